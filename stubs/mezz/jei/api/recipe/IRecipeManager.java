// Stand-in for JEI's IRecipeManager.
package mezz.jei.api.recipe;

public interface IRecipeManager {
    <R> IRecipeLookup<R> createRecipeLookup(IRecipeType<R> recipeType);
}
