/*
 * Carries the launch of a photonic projectile from server to client: its id, start point,
 * direction, speed, range, visual type and overcharged flag, encoded by a hand-written codec. ID
 * names it eb2:photonic_launch, and method_56479 returns that ID so the networking layer can pick
 * this codec.
 */
package net.zalreren.eb2.network;

import java.util.UUID;

import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record PhotonicLaunchPayload(
        UUID projectileId,
        class_243 origin,
        class_243 direction,
        double speed,
        double maxRange,
        int visualType,
        boolean overcharged
) implements class_8710 {
    public static final class_8710.class_9154<PhotonicLaunchPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("eb2", "photonic_launch"));

    /**
     * Writer and reader must keep the same field order: the UUID, origin x/y/z, direction x/y/z,
     * speed and maxRange, then visualType and the overcharged flag. Reordering one side alone
     * would shift every later field.
     */
    public static final class_9139<class_9129, PhotonicLaunchPayload> CODEC = class_9139.method_56438(
            (payload, buffer) -> {
                buffer.method_10797(payload.projectileId);
                buffer.method_52940(payload.origin.field_1352);
                buffer.method_52940(payload.origin.field_1351);
                buffer.method_52940(payload.origin.field_1350);
                buffer.method_52940(payload.direction.field_1352);
                buffer.method_52940(payload.direction.field_1351);
                buffer.method_52940(payload.direction.field_1350);
                buffer.method_52940(payload.speed);
                buffer.method_52940(payload.maxRange);
                buffer.method_10804(payload.visualType);
                buffer.method_52964(payload.overcharged);
            },
            buffer -> new PhotonicLaunchPayload(
                    buffer.method_10790(),
                    new class_243(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()),
                    new class_243(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()),
                    buffer.readDouble(),
                    buffer.readDouble(),
                    buffer.method_10816(),
                    buffer.readBoolean()
            )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
