// Stand-in for JEI's IRecipeLayoutBuilder: the layout a grid helper fills.
package mezz.jei.api.gui.builder;

public interface IRecipeLayoutBuilder {
}
