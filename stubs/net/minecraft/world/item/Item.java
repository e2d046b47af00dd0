// Stand-in for Minecraft's Item: named by its registry key, with an optional crafting remainder.
package net.minecraft.world.item;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public class Item {
    private final Item craftingRemainder;

    public Item() {
        this(null);
    }

    public Item(Item craftingRemainder) {
        this.craftingRemainder = craftingRemainder;
    }

    /** "oak_planks" gives "Oak Planks", as en_us names them. */
    public Component getName(ItemStack stack) {
        return Component.literal(Arrays.stream(BuiltInRegistries.ITEM.getKey(this).path().split("_"))
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" ")));
    }

    /** What stays behind when this item is used in a craft, or null. */
    public ItemStackTemplate getCraftingRemainder() {
        return craftingRemainder == null ? null : new ItemStackTemplate(craftingRemainder);
    }
}
