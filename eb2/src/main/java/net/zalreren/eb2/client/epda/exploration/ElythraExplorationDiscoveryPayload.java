/*
 * Network payload carrying one discovery as a type string and an id string. ID is built from "eb2"
 * and "elythra_exploration_discovery", and ElythraExplorationDiscoveryClient registers its
 * receiver against it and reads both fields.
 */
package net.zalreren.eb2.client.epda.exploration;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ElythraExplorationDiscoveryPayload(
        String discoveryType,
        String discoveryId
) implements class_8710 {
    public static final class_8710.class_9154<ElythraExplorationDiscoveryPayload> ID =
            new class_8710.class_9154<>(
                    class_2960.method_60655(
                            "eb2",
                            "elythra_exploration_discovery"
                    )
            );

    /**
     * The encoder writes the type and then the id, passing 16 and 256. The decoder reads them in
     * the same order with the same numbers, so changing either side alone would misread the
     * stream.
     */
    public static final class_9139<class_9129, ElythraExplorationDiscoveryPayload> CODEC =
            class_9139.method_56438(
                    (payload, buf) -> {
                        buf.method_10788(payload.discoveryType(), 16);
                        buf.method_10788(payload.discoveryId(), 256);
                    },
                    buf -> new ElythraExplorationDiscoveryPayload(
                            buf.method_10800(16),
                            buf.method_10800(256)
                    )
            );

    /**
     * Returns the static ID, so every instance reports the same channel.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
