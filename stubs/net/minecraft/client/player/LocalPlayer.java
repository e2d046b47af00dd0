// Stand-in for Minecraft's LocalPlayer: the client's player and its connection.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    /**
     * Unlike Minecraft's, built from a plain name, level and inventory.
     */
    public LocalPlayer(String name, Level level, Inventory inventory, ClientPacketListener connection) {
        super(name, level, inventory);
        this.connection = connection;
    }
}
