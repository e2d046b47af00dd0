// Stand-in for Minecraft's RecipeDisplay: what a recipe shows.
package net.minecraft.world.item.crafting.display;

public interface RecipeDisplay {
}
