// Stand-in for Fabric API's ServerPlayNetworking: server receivers and in-process sending to the single local client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    /**
     * Stand-in hook: the server-side player whose connection is the single local client (set by the host when the
     * client joins, null when it is not connected). Payloads sent to any other player are encoded and then dropped.
     */
    public static class_3222 localClientPlayer;

    private ServerPlayNetworking() {
    }

    /** Registers the receiver of a client-to-server payload; false if the id already had one. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        // Nothing checks that the id has a codec in the client-to-server registry; Fabric API
        // throws when it is missing.
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /** The ids this side has receivers for (what the local client may send). */
    public static Set<class_8710.class_9154<?>> getGlobalReceivers() {
        // Fabric API returns the channel identifiers here, not the payload ids.
        return Collections.unmodifiableSet(RECEIVERS.keySet());
    }

    /** Whether the player's client is connected and has a receiver for the id. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        return player != null && player == localClientPlayer && ClientPlayNetworking.getGlobalReceivers().contains(type);
    }

    /** Encodes and decodes the payload with its registered codec, then hands it to the local client's receiver. */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playS2C().roundTrip(payload);
        if (player == localClientPlayer) {
            ClientPlayNetworking.receive(received);
        }
    }

    /** Stand-in hook: hands a decoded client payload to its server receiver, if any, with the local client's player. */
    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler != null && localClientPlayer != null) {
            handler.receive(payload, new Context(localClientPlayer));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /** What a server receiver knows about the payload: the player who sent it. */
    public record Context(class_3222 player) {
        public MinecraftServer server() {
            return player.method_5682();
        }
    }
}
