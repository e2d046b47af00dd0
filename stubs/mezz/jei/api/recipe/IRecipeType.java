// Stand-in for JEI's IRecipeType: the type of the recipes in one category.
package mezz.jei.api.recipe;

import net.minecraft.resources.Identifier;

public record IRecipeType<T>(Identifier uid) {
}
