// Stand-in for Minecraft's Inventory: the player's 36 slots.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    /** Fills stacks of the same item, then empty slots. False, with the rest left in the stack, when not all fits. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
            ItemStack slot = items[i];
            if (!slot.isEmpty() && slot.getItem() == stack.getItem()) {
                slot.grow(stack.split(ItemStack.MAX_STACK_SIZE - slot.getCount()).getCount());
            }
        }
        for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) items[i] = stack.split(ItemStack.MAX_STACK_SIZE);
        }
        return stack.isEmpty();
    }

    @Override
    public String toString() {
        return Arrays.stream(items).filter(s -> !s.isEmpty()).map(ItemStack::toString).collect(Collectors.joining(", "));
    }
}
