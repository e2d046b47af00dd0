// Stand-in for NeoForge's RegisterPayloadHandlersEvent, posted on the mod bus; each one starts the network afresh.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    public RegisterPayloadHandlersEvent() {
        PayloadRegistrar.clear();
    }

    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
