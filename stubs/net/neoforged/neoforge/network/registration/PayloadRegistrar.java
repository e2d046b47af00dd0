// Stand-in for NeoForge's PayloadRegistrar and the network behind it: a payload sent to one side is encoded and
// decoded with its codec, then handed to the handler registered for its type on that side.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PayloadRegistrar {
    private static final Map<CustomPacketPayload.Type<?>, Handler<?>> TO_SERVER = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, Handler<?>> TO_CLIENT = new HashMap<>();

    public <T extends CustomPacketPayload> void playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        TO_SERVER.put(type, new Handler<>(codec, handler));
    }

    public <T extends CustomPacketPayload> void playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        TO_CLIENT.put(type, new Handler<>(codec, handler));
    }

    public static void clear() {
        TO_SERVER.clear();
        TO_CLIENT.clear();
    }

    /** Sends the payload to the server (from the client) or to the client, where receiver is the player on that side. */
    public static void deliver(boolean toServer, CustomPacketPayload payload, Player receiver) {
        Handler<?> handler = (toServer ? TO_SERVER : TO_CLIENT).get(payload.type());
        if (handler == null) throw new IllegalStateException("No handler registered for payload " + payload.type().id());
        handler.receive(payload, receiver);
    }

    private record Handler<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        @SuppressWarnings("unchecked")
        void receive(CustomPacketPayload payload, Player receiver) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
            codec.encode(buf, (T) payload);
            handler.accept(codec.decode(buf), new Context(receiver));
        }
    }

    private record Context(Player player) implements IPayloadContext {
        @Override
        public void enqueueWork(Runnable task) {
            task.run();
        }
    }
}
