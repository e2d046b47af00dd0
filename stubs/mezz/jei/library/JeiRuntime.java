// Stand-in for JEI's runtime: its recipe manager lists the crafting recipes it was given.
package mezz.jei.library;

import java.util.List;
import java.util.stream.Stream;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.IRecipeLookup;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.IRecipeType;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public class JeiRuntime implements IJeiRuntime, IRecipeManager {
    private final List<RecipeHolder<CraftingRecipe>> craftingRecipes;

    public JeiRuntime(List<RecipeHolder<CraftingRecipe>> craftingRecipes) {
        this.craftingRecipes = craftingRecipes;
    }

    @Override
    public IRecipeManager getRecipeManager() {
        return this;
    }

    /** Nothing is hidden here, so includeHidden keeps the same list. */
    @Override
    @SuppressWarnings("unchecked")
    public <R> IRecipeLookup<R> createRecipeLookup(IRecipeType<R> recipeType) {
        List<R> recipes = recipeType.equals(RecipeTypes.CRAFTING) ? (List<R>) craftingRecipes : List.of();
        return new IRecipeLookup<>() {
            public IRecipeLookup<R> includeHidden() { return this; }
            public Stream<R> get() { return recipes.stream(); }
        };
    }
}
