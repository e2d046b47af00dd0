// Stand-in for Minecraft's ShapedRecipe: a width x height pattern of ingredients (null for an empty cell).
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapedCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public class ShapedRecipe implements CraftingRecipe {
    private final int width;
    private final int height;
    private final List<Optional<Ingredient>> pattern;
    private final ItemStack result;

    public ShapedRecipe(int width, int height, ItemStack result, Ingredient... pattern) {
        this.width = width;
        this.height = height;
        this.pattern = Arrays.stream(pattern).map(Optional::ofNullable).toList();
        this.result = result;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<Optional<Ingredient>> getIngredients() {
        return pattern;
    }

    @Override
    public PlacementInfo placementInfo() {
        return new PlacementInfo(pattern.stream().flatMap(Optional::stream).toList());
    }

    @Override
    public List<RecipeDisplay> display() {
        // Only the cells; Minecraft's display also carries width, height, result and crafting
        // station.
        return List.of(new ShapedCraftingRecipeDisplay(
                pattern.stream().map(i -> i.map(Ingredient::display).orElse(SlotDisplay.EMPTY)).toList()));
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return result.copy();
    }
}
