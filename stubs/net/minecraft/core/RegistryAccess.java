// Stand-in for Minecraft's RegistryAccess: the registries of a level, passed along as a HolderLookup.Provider.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
}
