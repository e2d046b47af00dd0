// Stand-in for Minecraft's CraftingInput: the recipes here give their result for any input.
package net.minecraft.world.item.crafting;

public final class CraftingInput {
    public static final CraftingInput EMPTY = new CraftingInput();

    private CraftingInput() {}
}
