// Stand-in for NeoForge's IPayloadContext: who a payload came from, and the receiving side's main thread.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    void enqueueWork(Runnable task);
}
