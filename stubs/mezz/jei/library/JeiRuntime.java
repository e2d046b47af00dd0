// Stand-in for JEI's runtime: its recipe manager lists the crafting recipes it was given, less the hidden ones.
package mezz.jei.library;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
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
    public final Set<Object> hidden = new HashSet<>();

    public JeiRuntime(List<RecipeHolder<CraftingRecipe>> craftingRecipes) {
        this.craftingRecipes = craftingRecipes;
    }

    @Override
    public IRecipeManager getRecipeManager() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <R> IRecipeLookup<R> createRecipeLookup(IRecipeType<R> recipeType) {
        // Only the crafting type yields recipes here; JEI's manager answers for every registered
        // recipe type.
        List<R> recipes = recipeType.equals(RecipeTypes.CRAFTING) ? (List<R>) craftingRecipes : List.of();
        return new IRecipeLookup<>() {
            private boolean includeHidden;

            public IRecipeLookup<R> includeHidden() {
                includeHidden = true;
                return this;
            }

            public Stream<R> get() {
                return recipes.stream().filter(recipe -> includeHidden || !hidden.contains(recipe));
            }
        };
    }
}
