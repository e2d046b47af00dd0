// Stand-in for JEI's ICraftingGridHelper: puts a crafting recipe's output and grid into a layout.
package mezz.jei.api.gui.ingredient;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public interface ICraftingGridHelper {
    void createAndSetOutputs(IRecipeLayoutBuilder builder, List<ItemStack> outputs);

    void createAndSetIngredientsFromDisplays(IRecipeLayoutBuilder builder, List<SlotDisplay> ingredients, int width,
                                             int height);
}
