// Stand-in for Fabric API's ServerLifecycleEvents: the server-stopped event (fired by the host's server).
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;

/**
 * Only SERVER_STOPPED exists here; Fabric API also has the starting, started and stopping events.
 */
public final class ServerLifecycleEvents {
    private ServerLifecycleEvents() {
    }

    public static final Event<ServerStopped> SERVER_STOPPED = EventFactory.createArrayBacked(ServerStopped.class, listeners -> server -> {
        for (ServerStopped listener : listeners) {
            listener.onServerStopped(server);
        }
    });

    @FunctionalInterface
    public interface ServerStopped {
        void onServerStopped(MinecraftServer server);
    }
}
