/*
 * Carries one environment key string under the "eb2"/"elythra_exploration_activity" identifier.
 */
package net.zalreren.eb2.client.epda.intelligence;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ElythraExplorationActivityPayload(String environmentKey) implements class_8710 {

    public static final class_8710.class_9154<ElythraExplorationActivityPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("eb2", "elythra_exploration_activity"));

    /**
     * Both directions cap the string at 256, so keys longer than that cannot be written and such
     * input is refused when read.
     */
    public static final class_9139<class_9129, ElythraExplorationActivityPayload> CODEC =
            class_9139.method_56438(
                    (payload, buf) -> buf.method_10788(payload.environmentKey(), 256),
                    buf -> new ElythraExplorationActivityPayload(buf.method_10800(256))
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
