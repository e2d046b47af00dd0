// Stand-in for Minecraft's Player: name, level, inventory and open menu; keeps the chat it is sent and what it drops.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Prediction;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player {
    public AbstractContainerMenu containerMenu;
    public final List<String> chat = new ArrayList<>();
    public final List<ItemStack> dropped = new ArrayList<>();

    private final String name;
    private final Level level;
    private final Inventory inventory;

    protected Player(String name, Level level, Inventory inventory) {
        this.name = name;
        this.level = level;
        this.inventory = inventory;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public Level level() {
        return level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Fixed at 0, 64, 0, not the entity's position.
     */
    public double getX() {
        return 0;
    }

    public double getY() {
        return 64;
    }

    public double getZ() {
        return 0;
    }

    public void sendSystemMessage(Component message) {
        chat.add(message.getString());
    }

    /**
     * Only records the stack: no item entity is spawned and both flags are ignored.
     */
    public void drop(ItemStack stack, boolean randomly, Prediction prediction) {
        dropped.add(stack);
    }
}
