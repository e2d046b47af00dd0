// Stand-in for Minecraft's CraftingRecipe.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplay;

public interface CraftingRecipe {
    /** The ingredients to place, empty grid cells left out. */
    PlacementInfo placementInfo();

    List<RecipeDisplay> display();

    ItemStack assemble(CraftingInput input);

    default boolean isSpecial() {
        return false;
    }
}
