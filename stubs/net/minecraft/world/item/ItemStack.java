// Stand-in for Minecraft's ItemStack: an item and a count of at most 64 a slot.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    public static final int MAX_STACK_SIZE = 64;

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public void grow(int amount) {
        count += amount;
    }

    /** Takes up to amount items off this stack into a new one. */
    public ItemStack split(int amount) {
        int taken = Math.max(0, Math.min(amount, count));
        count -= taken;
        return new ItemStack(item, taken);
    }

    public ItemStack copy() {
        return new ItemStack(item, count);
    }

    public Component getHoverName() {
        return item.getName(this);
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : BuiltInRegistries.ITEM.getKey(item).path() + " x" + count;
    }
}
