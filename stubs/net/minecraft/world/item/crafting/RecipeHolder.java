// Stand-in for Minecraft's RecipeHolder: a recipe and its key.
package net.minecraft.world.item.crafting;

public record RecipeHolder<T>(net.minecraft.resources.ResourceKey id, T value) {
}
