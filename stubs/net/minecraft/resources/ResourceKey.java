// Stand-in for Minecraft's ResourceKey: the key a recipe is registered under.
package net.minecraft.resources;

public record ResourceKey(Identifier identifier) {
}
