// Stand-in for Fabric API's ClientPlayNetworking: client receivers and in-process sending to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    /** Registers the receiver of a server-to-client payload; false if the id already had one. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /** The ids this side has receivers for (what the server may send to the local client). */
    public static Set<class_8710.class_9154<?>> getGlobalReceivers() {
        return Collections.unmodifiableSet(RECEIVERS.keySet());
    }

    /** Whether the client is connected and the server has a receiver for the id. */
    public static boolean canSend(class_8710.class_9154<?> type) {
        return ServerPlayNetworking.localClientPlayer != null && ServerPlayNetworking.getGlobalReceivers().contains(type);
    }

    /** Encodes and decodes the payload with its registered codec, then hands it to the server receiver. */
    public static void send(class_8710 payload) {
        // There is no in-game check here, so this sends even with no client connected. Fabric API
        // throws IllegalStateException when the client is not in a game.
        class_8710 received = PayloadTypeRegistry.playC2S().roundTrip(payload);
        ServerPlayNetworking.receive(received);
    }

    /** Stand-in hook: hands a decoded server payload to its client receiver, if any, with the local client. */
    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler != null) {
            class_310 client = class_310.method_1551();
            handler.receive(payload, new Context(client, client.field_1724));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /** What a client receiver knows: the client and its player. */
    public record Context(class_310 client, class_746 player) {
    }
}
