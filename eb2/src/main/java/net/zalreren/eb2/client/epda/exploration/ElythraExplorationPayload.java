/*
 * Network payload that carries one exploration snapshot string under the id
 * "eb2"/"elythra_exploration_sync". The codec writes and reads that string with a 32767-character
 * cap on both sides, which is why ElythraExplorationServer refuses to send longer snapshots.
 */
package net.zalreren.eb2.client.epda.exploration;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ElythraExplorationPayload(String explorationData) implements class_8710 {
    public static final class_8710.class_9154<ElythraExplorationPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("eb2", "elythra_exploration_sync"));

    public static final class_9139<class_9129, ElythraExplorationPayload> CODEC =
            class_9139.method_56438(
                    (ElythraExplorationPayload payload, class_9129 buf) -> buf.method_10788(payload.explorationData(), 32767),
                    (class_9129 buf) -> new ElythraExplorationPayload(buf.method_10800(32767))
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
