// Stand-in for Fabric API's PayloadTypeRegistry: keeps the packet codec of each play payload id, one registry per direction.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Only the play directions exist here; Fabric API also has configuration-phase registries.
 */
public final class PayloadTypeRegistry<B extends class_2540> {
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>();

    private final Map<class_8710.class_9154<?>, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();

    private PayloadTypeRegistry() {
    }

    /** Server to client payloads. */
    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    /** Client to server payloads. */
    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    /**
     * Returns nothing here, while Fabric API's register returns the payload type it creates.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id, codec) != null) {
            throw new IllegalArgumentException("Payload type " + id + " is already registered");
        }
    }

    /**
     * Stand-in hook for in-process delivery: writes the payload with its registered codec into a fresh buffer and
     * reads it back, as the wire would. Throws if the payload's id was never registered in this direction.
     */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T roundTrip(T payload) {
        class_9139<? super B, T> codec = (class_9139<? super B, T>) codecs.get(payload.method_56479());
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + payload.method_56479() + " is not registered");
        }
        B buffer = (B) new class_9129(Unpooled.buffer());
        codec.encode(buffer, payload);
        return codec.decode(buffer);
    }
}
