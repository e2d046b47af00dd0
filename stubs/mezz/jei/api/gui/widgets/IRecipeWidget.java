// Stand-in for JEI's IRecipeWidget: drawn with mouse coordinates relative to its position.
package mezz.jei.api.gui.widgets;

import mezz.jei.api.gui.builder.ITooltipBuilder;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.navigation.ScreenRectangle;

public interface IRecipeWidget {
    ScreenPosition getPosition();

    ScreenRectangle getScreenRectangle();

    void drawWidget(GuiGraphicsExtractor graphics, double mouseX, double mouseY);

    void getTooltip(ITooltipBuilder tooltip, double mouseX, double mouseY);
}
