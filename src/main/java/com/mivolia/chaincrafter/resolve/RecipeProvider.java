package com.mivolia.chaincrafter.resolve;

import java.util.List;

import net.minecraft.resources.Identifier;

/**
 * Provides the recipes usable for crafting an item.
 */
@FunctionalInterface
public interface RecipeProvider {
    /**
     * An empty list makes the resolver report the item as missing instead of crafting it.
     */
    List<RecipeInfo> recipesProducing(Identifier itemId);
}
