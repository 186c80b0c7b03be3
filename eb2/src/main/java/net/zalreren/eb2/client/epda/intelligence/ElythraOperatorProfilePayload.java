/*
 * Carries a player's four activity scores (exploration, combat, research, survival) as a custom
 * payload under the eb2:elythra_operator_profile id, which ElythraOperatorProfileServer registers
 * for server-to-client play and sends from sync.
 */
package net.zalreren.eb2.client.epda.intelligence;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ElythraOperatorProfilePayload(
        int exploration,
        int combat,
        int research,
        int survival
) implements class_8710 {
    public static final class_8710.class_9154<ElythraOperatorProfilePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("eb2", "elythra_operator_profile"));

    /**
     * The encoder writes the four scores in record-field order, and the decoder passes four reads
     * straight into the constructor in that same order, so any change to the fields or their order
     * must be made on both sides together.
     */
    public static final class_9139<class_9129, ElythraOperatorProfilePayload> CODEC =
            class_9139.method_56438(
                    (payload, buf) -> {
                        buf.method_10804(payload.exploration());
                        buf.method_10804(payload.combat());
                        buf.method_10804(payload.research());
                        buf.method_10804(payload.survival());
                    },
                    buf -> new ElythraOperatorProfilePayload(
                            buf.method_10816(),
                            buf.method_10816(),
                            buf.method_10816(),
                            buf.method_10816()
                    )
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
