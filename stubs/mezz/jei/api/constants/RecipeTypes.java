// Stand-in for JEI's RecipeTypes: the crafting category's recipe type.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.IRecipeType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class RecipeTypes {
    /**
     * Unlike JEI's, holds no recipe class.
     */
    public static final IRecipeType<RecipeHolder<CraftingRecipe>> CRAFTING = new IRecipeType<>(Identifier.withDefaultNamespace("crafting"));

    private RecipeTypes() {}
}
