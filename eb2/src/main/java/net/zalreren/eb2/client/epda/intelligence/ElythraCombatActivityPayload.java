/*
 * Carries a single int of combat points under the "eb2"/"elythra_combat_activity" identifier.
 */
package net.zalreren.eb2.client.epda.intelligence;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ElythraCombatActivityPayload(int points) implements class_8710 {

    public static final class_8710.class_9154<ElythraCombatActivityPayload> ID =
                     new class_8710.class_9154<>(class_2960.method_60655("eb2", "elythra_combat_activity"));

    /**
     * Encoding writes points with one buffer call and decoding reads it back with the paired call,
     * so the two must stay matched.
     */
    public static final class_9139<class_9129, ElythraCombatActivityPayload> CODEC =
                     class_9139.method_56438(
                                     (payload, buf) -> buf.method_10804(payload.points()),
                                     buf -> new ElythraCombatActivityPayload(buf.method_10816())
                     );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
