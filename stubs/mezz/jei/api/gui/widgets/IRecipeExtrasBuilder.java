// Stand-in for JEI's IRecipeExtrasBuilder.
package mezz.jei.api.gui.widgets;

import mezz.jei.api.gui.inputs.IJeiGuiEventListener;

/**
 * JEI's builder has more methods than these.
 */
public interface IRecipeExtrasBuilder {
    void addWidget(IRecipeWidget widget);

    void addGuiEventListener(IJeiGuiEventListener listener);
}
