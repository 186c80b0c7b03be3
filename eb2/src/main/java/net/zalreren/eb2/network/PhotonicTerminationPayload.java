/*
 * Carries the end of a photonic projectile from server to client: its id, final position, how it
 * ended and its age in ticks. ID names it eb2:photonic_termination, and method_56479 returns that
 * ID so the networking layer can pick this codec.
 */
package net.zalreren.eb2.network;

import java.util.UUID;

import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record PhotonicTerminationPayload(
        UUID projectileId,
        class_243 position,
        int terminationType,
        int ageTicks
) implements class_8710 {
    /**
     * Values for terminationType. Neither the record nor the codec checks that terminationType is
     * one of them; any int is sent as given.
     */
    public static final int RANGE_EXPIRED = 0;
    public static final int BLOCK_COLLISION = 1;
    public static final int ENTITY_COLLISION = 2;
    public static final int CANCELLED = 3;

    public static final class_8710.class_9154<PhotonicTerminationPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("eb2", "photonic_termination"));

    /**
     * Writer and reader must keep the field order UUID, position x/y/z, terminationType, then
     * ageTicks. The reader's constructor arguments are evaluated left to right, so its reads
     * follow that same order.
     */
    public static final class_9139<class_9129, PhotonicTerminationPayload> CODEC = class_9139.method_56438(
            (payload, buffer) -> {
                buffer.method_10797(payload.projectileId);
                buffer.method_52940(payload.position.field_1352);
                buffer.method_52940(payload.position.field_1351);
                buffer.method_52940(payload.position.field_1350);
                buffer.method_10804(payload.terminationType);
                buffer.method_10804(payload.ageTicks);
            },
            buffer -> new PhotonicTerminationPayload(
                    buffer.method_10790(),
                    new class_243(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()),
                    buffer.method_10816(),
                    buffer.method_10816()
            )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
