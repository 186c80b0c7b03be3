/*
 * Describes a wireless beam between two block positions, with a tier index and an active flag, as
 * a network payload. Its codec is built field by field from the record's components.
 */
package net.zalreren.eb2.network;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record WirelessBeamPayload(class_2338 sourcePos, class_2338 targetPos, int tierIndex, boolean active)
        implements class_8710 {

    public static final class_8710.class_9154<WirelessBeamPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("eb2", "wireless_beam"));

    /**
     * The tuple codec writes sourcePos, targetPos, tierIndex and active in that order. It rebuilds
     * the record through the canonical constructor, so any change to the record's components must
     * be matched here in the same order.
     */
    public static final class_9139<class_9129, WirelessBeamPayload> CODEC =
            class_9139.method_56905(
                    class_2338.field_48404,
                    WirelessBeamPayload::sourcePos,
                    class_2338.field_48404,
                    WirelessBeamPayload::targetPos,
                    class_9135.field_48550,
                    WirelessBeamPayload::tierIndex,
                    class_9135.field_48547,
                    WirelessBeamPayload::active,
                    WirelessBeamPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
