// Stand-in for Minecraft's ShapelessRecipe: ingredients in any cells.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapelessCraftingRecipeDisplay;

public class ShapelessRecipe implements CraftingRecipe {
    private final List<Ingredient> ingredients;
    private final ItemStack result;

    public ShapelessRecipe(ItemStack result, Ingredient... ingredients) {
        this.ingredients = List.of(ingredients);
        this.result = result;
    }

    @Override
    public PlacementInfo placementInfo() {
        return new PlacementInfo(ingredients);
    }

    @Override
    public List<RecipeDisplay> display() {
        // Only ingredients; Minecraft's display also carries the result and crafting station.
        return List.of(new ShapelessCraftingRecipeDisplay(ingredients.stream().map(Ingredient::display).toList()));
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return result.copy();
    }
}
