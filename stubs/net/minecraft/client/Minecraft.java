// Stand-in for Minecraft's client: the one game instance with its player, level, mouse, font and gui.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public final MouseHandler mouseHandler = new MouseHandler();
    public final Font font = new Font();
    public final Gui gui = new Gui();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** The player's connection to the server, or null when no world is joined. */
    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }
}
