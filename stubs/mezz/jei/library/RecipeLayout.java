// Stand-in for JEI's recipe layout: records the output, grid and extras a category extension puts into it.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.ICraftingGridHelper;
import mezz.jei.api.gui.inputs.IJeiGuiEventListener;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.gui.widgets.IRecipeWidget;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public class RecipeLayout implements IRecipeLayoutBuilder, ICraftingGridHelper, IRecipeExtrasBuilder {
    public final List<ItemStack> outputs = new ArrayList<>();
    public final List<SlotDisplay> ingredients = new ArrayList<>();
    public int width;
    public int height;
    public final List<IRecipeWidget> widgets = new ArrayList<>();
    public final List<IJeiGuiEventListener> listeners = new ArrayList<>();

    @Override
    public void createAndSetOutputs(IRecipeLayoutBuilder builder, List<ItemStack> outputs) {
        // The builder is ignored and the outputs are only recorded, where JEI's grid helper adds
        // an output slot to the builder.
        this.outputs.addAll(outputs);
    }

    @Override
    public void createAndSetIngredientsFromDisplays(IRecipeLayoutBuilder builder, List<SlotDisplay> ingredients,
                                                    int width, int height) {
        // The builder is ignored here too; JEI's helper lays input slots out on it.
        this.ingredients.addAll(ingredients);
        this.width = width;
        this.height = height;
    }

    @Override
    public void addWidget(IRecipeWidget widget) {
        widgets.add(widget);
    }

    @Override
    public void addGuiEventListener(IJeiGuiEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public String toString() {
        return outputs + " from " + width + "x" + height + " " + ingredients;
    }
}
