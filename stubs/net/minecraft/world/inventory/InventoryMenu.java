// Stand-in for Minecraft's InventoryMenu: the player's own 2x2 grid.
package net.minecraft.world.inventory;

public class InventoryMenu extends RecipeBookMenu {
    public InventoryMenu() {
        super(2);
    }
}
