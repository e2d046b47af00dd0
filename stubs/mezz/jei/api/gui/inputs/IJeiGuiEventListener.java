// Stand-in for JEI's IJeiGuiEventListener: mouse events in recipe coordinates.
package mezz.jei.api.gui.inputs;

import net.minecraft.client.gui.navigation.ScreenRectangle;

public interface IJeiGuiEventListener {
    ScreenRectangle getArea();

    boolean mouseClicked(double mouseX, double mouseY, int button);

    boolean mouseReleased(double mouseX, double mouseY, int button);
}
