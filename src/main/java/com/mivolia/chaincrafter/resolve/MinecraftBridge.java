package com.mivolia.chaincrafter.resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * Bridges the resolver to the real game's items and recipes:
 * item to identifier, turning a native {@link RecipeHolder} into {@link RecipeInfo}, and building a
 * {@link RecipeProvider} from a recipe lookup.
 */
public final class MinecraftBridge {

    private MinecraftBridge() {
    }

    /** Minecraft identifier of an item (the item-to-key mapping). */
    public static Identifier itemKey(Item item) {
        return BuiltInRegistries.ITEM.getKey(item);
    }

    /** All inputs that can fill an {@link Ingredient} slot (any accepted item). */
    public static Set<Identifier> ingredientToKeys(Ingredient ingredient) {
        Set<Identifier> keys = new LinkedHashSet<>();
        // LinkedHashSet keeps the ingredient's item order, which the resolver's first-pick and
        // preference scans follow. Repeated items collapse into one entry.
        ingredient.items().forEach(holder -> keys.add(itemKey(holder.value())));
        return keys;
    }

    /** Converts a native crafting recipe into an {@link RecipeInfo} for the resolver. */
    public static RecipeInfo toRecipeInfo(RecipeHolder<? extends CraftingRecipe> holder, HolderLookup.Provider registries) {
        CraftingRecipe recipe = holder.value();
        List<Set<Identifier>> slots = new ArrayList<>();
        // Each placement ingredient becomes one slot, in placement order.
        for (Ingredient ingredient : recipe.placementInfo().ingredients()) {
            slots.add(ingredientToKeys(ingredient));
        }
        // The result is assembled from an empty input. Only the item and count returned for that
        // input become the output item and the per-craft yield.
        ItemStack result = recipe.assemble(CraftingInput.EMPTY);
        Identifier outputItem = itemKey(result.getItem());
        return new RecipeInfo(holder.id().identifier(), slots, outputItem, result.getCount());
    }

    /**
     * Builds a {@link RecipeProvider} from a "which recipes produce this item" query. The
     * lookup function answers: for a given output item, which recipes produce it?
     */
    public static RecipeProvider wrappingRecipeLookup(
            Function<Item, List<RecipeHolder<CraftingRecipe>>> lookup,
            HolderLookup.Provider registries) {
        return outputItem -> {
            // The identifier is mapped back to a registry item before querying, because the lookup
            // is keyed by Item.
            Item item = BuiltInRegistries.ITEM.getValue(outputItem);
            List<RecipeHolder<CraftingRecipe>> recipes = lookup.apply(item);
            // Recipes are converted on every call. Nothing is cached.
            return recipes.stream().map(holder -> toRecipeInfo(holder, registries)).toList();
        };
    }

    /**
     * Builds an index item to recipes from an arbitrary list of recipes.
     */
    public static Map<Item, List<RecipeHolder<CraftingRecipe>>> indexRecipesByOutput(
            List<RecipeHolder<CraftingRecipe>> recipes, HolderLookup.Provider registries) {
        Map<Item, List<RecipeHolder<CraftingRecipe>>> index = new HashMap<>();
        for (RecipeHolder<CraftingRecipe> holder : recipes) {
            // The output is taken from the same empty-input assembly as toRecipeInfo, so the index
            // keys agree with the outputItem the resolver sees. Recipes with the same output share
            // one list in input order.
            Item output = holder.value().assemble(CraftingInput.EMPTY).getItem();
            index.computeIfAbsent(output, k -> new ArrayList<>()).add(holder);
        }
        return index;
    }
}
