// Stand-in for JEI's ICraftingCategoryExtension: lays out one class of crafting recipes and adds extras.
package mezz.jei.api.recipe.category.extensions.vanilla.crafting;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.ICraftingGridHelper;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.recipe.IFocusGroup;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.display.SlotDisplay;

/**
 * JEI gives several of these methods default bodies; here every one is abstract, so an
 * implementation must define all.
 */
public interface ICraftingCategoryExtension<R extends CraftingRecipe> {
    void setRecipe(RecipeHolder<R> recipeHolder, IRecipeLayoutBuilder builder, ICraftingGridHelper craftingGridHelper,
                   IFocusGroup focuses);

    List<SlotDisplay> getIngredients(RecipeHolder<R> recipeHolder);

    int getWidth(RecipeHolder<R> recipeHolder);

    int getHeight(RecipeHolder<R> recipeHolder);

    boolean isHandled(RecipeHolder<R> recipeHolder);

    void createRecipeExtras(RecipeHolder<R> recipe, IRecipeExtrasBuilder builder, ICraftingGridHelper craftingGridHelper,
                            IFocusGroup focuses);
}
