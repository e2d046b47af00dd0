// Stand-in for Minecraft's ItemStackTemplate: makes a one-item stack.
package net.minecraft.world.item;

public record ItemStackTemplate(Item item) {
    public ItemStack create() {
        return new ItemStack(item, 1);
    }
}
