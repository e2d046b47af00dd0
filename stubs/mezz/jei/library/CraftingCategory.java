// Stand-in for JEI's own crafting category: keeps the extensions plug-ins register, per recipe class.
package mezz.jei.library;

import java.util.LinkedHashMap;
import java.util.Map;

import mezz.jei.api.recipe.category.extensions.vanilla.crafting.ICraftingCategoryExtension;
import mezz.jei.api.recipe.category.extensions.vanilla.crafting.IExtendableCraftingRecipeCategory;
import mezz.jei.api.registration.IVanillaCategoryExtensionRegistration;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public class CraftingCategory implements IVanillaCategoryExtensionRegistration, IExtendableCraftingRecipeCategory {
    private final Map<Class<?>, ICraftingCategoryExtension<?>> extensions = new LinkedHashMap<>();

    @Override
    public IExtendableCraftingRecipeCategory getCraftingCategory() {
        return this;
    }

    @Override
    public <R extends CraftingRecipe> void addExtension(Class<? extends R> recipeClass, ICraftingCategoryExtension<R> extension) {
        extensions.put(recipeClass, extension);
    }

    /** The extension registered for the recipe's class (or a superclass of it), or null. */
    @SuppressWarnings("unchecked")
    public ICraftingCategoryExtension<CraftingRecipe> extensionFor(RecipeHolder<?> recipe) {
        return (ICraftingCategoryExtension<CraftingRecipe>) extensions.entrySet().stream()
                .filter(e -> e.getKey().isInstance(recipe.value())).map(Map.Entry::getValue).findFirst().orElse(null);
    }
}
