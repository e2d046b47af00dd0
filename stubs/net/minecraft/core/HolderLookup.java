// Stand-in for Minecraft's HolderLookup: the recipe code only passes a Provider along.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
