// Stand-in for Minecraft's SoundEvents: the two sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = new SoundEvent(Identifier.withDefaultNamespace("entity.experience_orb.pickup"));
    public static final SoundEvent PLAYER_LEVELUP = new SoundEvent(Identifier.withDefaultNamespace("entity.player.levelup"));

    private SoundEvents() {}
}
