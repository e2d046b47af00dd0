// Stand-in for Minecraft's ShapedCraftingRecipeDisplay.
package net.minecraft.world.item.crafting.display;

import java.util.List;

/**
 * Only ingredients; Minecraft's also has size, result and station.
 */
public record ShapedCraftingRecipeDisplay(List<SlotDisplay> ingredients) implements RecipeDisplay {
}
