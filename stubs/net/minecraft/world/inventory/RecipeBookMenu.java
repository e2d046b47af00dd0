// Stand-in for Minecraft's RecipeBookMenu: a menu with a square crafting grid that the recipe book fills.
package net.minecraft.world.inventory;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

public abstract class RecipeBookMenu extends AbstractContainerMenu {
    private final int gridSize;
    /** The crafting grid, row by row. */
    public final ItemStack[] craftSlots;

    protected RecipeBookMenu(int gridSize) {
        this.gridSize = gridSize;
        this.craftSlots = new ItemStack[gridSize * gridSize];
        Arrays.fill(craftSlots, ItemStack.EMPTY);
    }

    /**
     * As the recipe book does: returns the grid to the inventory, then, when the recipe fits the grid and the
     * inventory holds all its ingredients, moves one item per ingredient into the recipe's cells.
     */
    public void handlePlacement(boolean useMaxItems, boolean creative, RecipeHolder<?> holder, Level level,
                                Inventory inventory) {
        CraftingRecipe recipe = (CraftingRecipe) holder.value();
        List<Optional<Ingredient>> cells = recipe instanceof ShapedRecipe shaped ? shaped.getIngredients()
                : recipe.placementInfo().ingredients().stream().map(Optional::of).toList();
        int width = recipe instanceof ShapedRecipe shaped ? shaped.getWidth() : gridSize;
        if (width > gridSize || (cells.size() + width - 1) / width > gridSize) return;
        for (int i = 0; i < craftSlots.length; i++) {
            inventory.add(craftSlots[i]);
            craftSlots[i] = ItemStack.EMPTY;
        }
        int[] taken = new int[inventory.getContainerSize()];
        int[] source = new int[cells.size()];
        for (int cell = 0; cell < cells.size(); cell++) {
            source[cell] = -1;
            if (cells.get(cell).isEmpty()) continue;
            for (int slot = 0; slot < taken.length && source[cell] < 0; slot++) {
                ItemStack stack = inventory.getItem(slot);
                if (!stack.isEmpty() && stack.getCount() > taken[slot] && cells.get(cell).get().test(stack)) {
                    taken[slot]++;
                    source[cell] = slot;
                }
            }
            if (source[cell] < 0) return;
        }
        for (int cell = 0; cell < cells.size(); cell++) {
            if (source[cell] >= 0) craftSlots[cell / width * gridSize + cell % width] = inventory.getItem(source[cell]).split(1);
        }
    }
}
