/*
 * Supplies JEI's crafting category with the layout of shaped and shapeless recipes and can add a
 * chain-craft button to each one. The output comes from assembling the recipe with empty input,
 * and the grid comes from the recipe's first display. For extras, every JEI crafting recipe is
 * indexed by output item and wrapped into a RecipeProvider. A RecipeResolver, limited to the
 * configured depth, then tries to reach the target recipe from a snapshot of the player's
 * inventory. The button appears only when the resolved chain has more than one step, and it needs
 * a live player and level.
 */
package com.mivolia.chaincrafter.jei;

import com.mivolia.chaincrafter.ChainCrafterConfig;
import com.mivolia.chaincrafter.resolve.InventorySnapshot;
import com.mivolia.chaincrafter.resolve.MinecraftBridge;
import com.mivolia.chaincrafter.resolve.RecipeInfo;
import com.mivolia.chaincrafter.resolve.RecipeProvider;
import com.mivolia.chaincrafter.resolve.RecipeResolver;
import com.mivolia.chaincrafter.resolve.ResolutionResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.ICraftingGridHelper;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.extensions.vanilla.crafting.ICraftingCategoryExtension;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapedCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapelessCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public class CraftingChainExtension<R extends CraftingRecipe> implements ICraftingCategoryExtension<R> {

    @Override
    public void setRecipe(RecipeHolder<R> recipeHolder, IRecipeLayoutBuilder builder,
                          ICraftingGridHelper craftingGridHelper, IFocusGroup focuses) {
        CraftingRecipe recipe = recipeHolder.value();
        // Assembling with CraftingInput.EMPTY yields the recipe's result item, and copy() gives
        // JEI its own stack to show as the output.
        ItemStack resultItem = recipe.assemble(CraftingInput.EMPTY).copy();
        craftingGridHelper.createAndSetOutputs(builder, List.of(resultItem));

        craftingGridHelper.createAndSetIngredientsFromDisplays(
                builder,
                getIngredients(recipeHolder),
                getWidth(recipeHolder),
                getHeight(recipeHolder)
        );
    }

    @Override
    public List<SlotDisplay> getIngredients(RecipeHolder<R> recipeHolder) {
        // Ingredients are taken from the recipe's first display.
        CraftingRecipe recipe = recipeHolder.value();
        // Only the first display is used; with no displays the value is null, neither instanceof
        // matches, and the grid is empty.
        RecipeDisplay display = recipe.display().stream().findFirst().orElse(null);
        if (display instanceof ShapedCraftingRecipeDisplay d) {
            return d.ingredients();
        } else if (display instanceof ShapelessCraftingRecipeDisplay d) {
            return d.ingredients();
        }
        return List.of();
    }

    @Override
    public int getWidth(RecipeHolder<R> recipeHolder) {
        CraftingRecipe recipe = recipeHolder.value();
        // Shapeless recipes report 0 for both width and height.
        if (recipe instanceof ShapedRecipe shaped) {
            return shaped.getWidth();
        }
        return 0;
    }

    @Override
    public int getHeight(RecipeHolder<R> recipeHolder) {
        CraftingRecipe recipe = recipeHolder.value();
        if (recipe instanceof ShapedRecipe shaped) {
            return shaped.getHeight();
        }
        return 0;
    }

    @Override
    public boolean isHandled(RecipeHolder<R> recipeHolder) {
        // Recipes flagged as special are left out; every other recipe of the registered classes is
        // handled.
        return !recipeHolder.value().isSpecial();
    }

    @Override
    public void createRecipeExtras(RecipeHolder<R> recipe, IRecipeExtrasBuilder builder,
                                   ICraftingGridHelper craftingGridHelper, IFocusGroup focuses) {
        // Each early return here leaves the recipe with no extras: the feature is disabled, there
        // is no player, or there is no level.
        if (!ChainCrafterConfig.enabled()) return;
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return;
        RegistryAccess registries = level.registryAccess();

        // All crafting recipes known to JEI, indexed by output item.
        List<RecipeHolder<CraftingRecipe>> allRecipes = ChainCrafterJeiPlugin.craftingRecipes();
        // The index is rebuilt from the full recipe list each time extras are created, so it
        // matches the recipes JEI knows at that moment.
        Map<Item, List<RecipeHolder<CraftingRecipe>>> recipesByOutput =
                MinecraftBridge.indexRecipesByOutput(allRecipes, registries);

        // An item with no producing recipe maps to an empty list rather than null.
        Function<Item, List<RecipeHolder<CraftingRecipe>>> lookup =
                outputItem -> recipesByOutput.getOrDefault(outputItem, List.of());

        RecipeProvider recipeProvider = MinecraftBridge.wrappingRecipeLookup(lookup, registries);

        // The configured maximum chain depth caps how far the resolver searches for intermediate
        // recipes.
        RecipeResolver resolver = new RecipeResolver(recipeProvider, ChainCrafterConfig.maxChainDepth());
        RecipeInfo targetRecipe = MinecraftBridge.toRecipeInfo(recipe, registries);
        InventorySnapshot inventory = buildInventorySnapshot(player.getInventory());

        // Only offer the button when the chain needs more than one crafting step.
        ResolutionResult result = resolver.resolve(targetRecipe, inventory);
        // For example, a Resolved result with two steps (craft an intermediate, then the target)
        // adds the button at (56, 40). A one-step result, or any result that is not Resolved, adds
        // nothing.
        if (result instanceof ResolutionResult.Resolved resolved && resolved.steps().size() > 1) {
            CraftChainButtonWidget widget = new CraftChainButtonWidget(recipe, 56, 40);
            builder.addWidget(widget);
            // The widget is registered both as a drawn widget and as an event listener, so it is
            // rendered and also receives clicks.
            builder.addGuiEventListener(widget);
        }
    }

    /**
     * The snapshot totals item counts per item id across all slots of the player inventory. For
     * example, stacks of 64 and 10 of the same item give 74.
     */
    private static InventorySnapshot buildInventorySnapshot(Inventory inventory) {
        Map<Identifier, Integer> counts = new HashMap<>();
        for (int i = 0; i < inventory.getContainerSize(); ++i) {
            ItemStack stack = inventory.getItem(i);
            // Empty slots are skipped so they add no entry to the counts.
            if (stack.isEmpty()) continue;
            Identifier key = MinecraftBridge.itemKey(stack.getItem());
            counts.merge(key, stack.getCount(), Integer::sum);
        }
        return new InventorySnapshot(counts);
    }
}
