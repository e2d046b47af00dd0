// Stand-in for JEI's IFocusGroup: the focus a recipe is shown for; the mod does not read it.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
