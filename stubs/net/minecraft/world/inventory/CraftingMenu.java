// Stand-in for Minecraft's CraftingMenu: the crafting table's 3x3 grid.
package net.minecraft.world.inventory;

public class CraftingMenu extends RecipeBookMenu {
    public CraftingMenu() {
        super(3);
    }
}
