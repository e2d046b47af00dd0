// Stand-in for Minecraft's Screen: onClose closes it.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;

public class Screen {
    public void onClose() {
        Minecraft.getInstance().gui.setScreen(null);
    }
}
