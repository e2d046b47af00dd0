// Stand-in for Minecraft's Prediction: who predicts a drop.
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY
}
