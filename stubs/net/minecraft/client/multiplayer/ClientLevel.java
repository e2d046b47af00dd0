// Stand-in for Minecraft's ClientLevel: the client's level and its game time in ticks.
package net.minecraft.client.multiplayer;

import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public long gameTime;

    public ClientLevel(RecipeManager recipes) {
        super(recipes);
    }

    public long getGameTime() {
        return gameTime;
    }
}
