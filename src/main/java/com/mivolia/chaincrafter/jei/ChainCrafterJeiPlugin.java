/*
 * Holds a static handle to JEI's recipe manager for as long as the JEI runtime is live, and
 * attaches a CraftingChainExtension to the crafting category for shaped and shapeless recipes. The
 * extension calls craftingRecipes() to get every crafting recipe through that handle. Before
 * onRuntimeAvailable runs, and after onRuntimeUnavailable, craftingRecipes() returns an empty
 * list.
 */
package com.mivolia.chaincrafter.jei;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.category.extensions.vanilla.crafting.IExtendableCraftingRecipeCategory;
import mezz.jei.api.registration.IVanillaCategoryExtensionRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;

/**
 * JEI entry point. Registers the chain-craft extension for every
 * {@link ShapedRecipe} and {@link ShapelessRecipe} in the JEI crafting
 * category.
 */
@JeiPlugin
public class ChainCrafterJeiPlugin implements IModPlugin {

    private static final Identifier PLUGIN_ID = Identifier.fromNamespaceAndPath("chain_crafter", "main");

    /**
     * Static, so it is shared by every caller of craftingRecipes(); it is null outside the window
     * between the two runtime callbacks.
     */
    private static IRecipeManager runtimeRecipeManager;

    @Override
    public Identifier getPluginUid() {
        return PLUGIN_ID;
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        runtimeRecipeManager = jeiRuntime.getRecipeManager();
    }

    @Override
    public void onRuntimeUnavailable() {
        // Clearing the handle makes later lookups return an empty list instead of querying a
        // manager from an ended runtime.
        runtimeRecipeManager = null;
    }

    /**
     * All crafting recipes registered in JEI, including hidden ones.
     * Empty when the JEI runtime hasn't connected yet.
     */
    public static List<RecipeHolder<CraftingRecipe>> craftingRecipes() {
        if (runtimeRecipeManager == null) return List.of();
        // includeHidden() adds recipes that JEI hides from view, and each call builds a new list
        // from the lookup stream.
        return runtimeRecipeManager.createRecipeLookup(RecipeTypes.CRAFTING)
                .includeHidden()
                .get()
                .toList();
    }

    @Override
    public void registerVanillaCategoryExtensions(IVanillaCategoryExtensionRegistration registration) {
        IExtendableCraftingRecipeCategory craftingCategory = registration.getCraftingCategory();
        // Each recipe class gets its own extension instance; the generic extension does not depend
        // on whether a recipe is shaped or shapeless.
        craftingCategory.addExtension(ShapedRecipe.class, new CraftingChainExtension<>());
        craftingCategory.addExtension(ShapelessRecipe.class, new CraftingChainExtension<>());
    }
}
