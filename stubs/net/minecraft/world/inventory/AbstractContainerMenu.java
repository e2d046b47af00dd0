// Stand-in for Minecraft's AbstractContainerMenu: a menu the player has open.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
