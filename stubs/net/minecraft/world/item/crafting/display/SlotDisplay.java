// Stand-in for Minecraft's SlotDisplay: the items a grid cell shows (none for an empty cell).
package net.minecraft.world.item.crafting.display;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public record SlotDisplay(List<Item> items) {
    public static final SlotDisplay EMPTY = new SlotDisplay(List.of());

    @Override
    public String toString() {
        return items.isEmpty() ? "-" : items.stream().map(i -> BuiltInRegistries.ITEM.getKey(i).path()).collect(Collectors.joining("|"));
    }
}
