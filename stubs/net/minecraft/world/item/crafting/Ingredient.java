// Stand-in for Minecraft's Ingredient: any of its items fills the slot.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public final class Ingredient {
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient of(Item... items) {
        // Accepts no items, where Minecraft's rejects an empty ingredient.
        return new Ingredient(List.of(items));
    }

    public Stream<Holder<Item>> items() {
        return items.stream().map(Holder::new);
    }

    public boolean test(ItemStack stack) {
        return items.contains(stack.getItem());
    }

    public SlotDisplay display() {
        return new SlotDisplay(items);
    }
}
