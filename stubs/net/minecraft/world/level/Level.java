// Stand-in for Minecraft's Level: its recipes and registries; keeps the sounds played in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;

/**
 * playSound only appends the sound to a list, while Minecraft plays it to nearby players.
 */
public class Level {
    public final List<SoundEvent> sounds = new ArrayList<>();
    private final RecipeManager recipes;

    public Level(RecipeManager recipes) {
        this.recipes = recipes;
    }

    public RecipeManager recipeAccess() {
        return recipes;
    }

    public RegistryAccess registryAccess() {
        return new RegistryAccess() {};
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        sounds.add(sound);
    }
}
