/*
 * Carries one Resonite energy reading from server to client, tagged with the comparator position
 * it was taken for. The server builds it from a ResoniteEnergyInfo and a position through
 * fromInfo. The codec writes it to a packet buffer, and the receiving side can rebuild the
 * ResoniteEnergyInfo with toInfo.
 */
package net.zalreren.eb2.network;

import net.zalreren.eb2.energy.ResoniteEnergyInfo;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ResoniteHudDataPayload(
        class_2338 comparatorPos,
        String machineName,
        int storedRE,
        int maxRE,
        String fuelName,
        int fuelCount,
        int reserveRE
) implements class_8710 {

    /**
     * The identifier eb2:resonite_hud_data links this payload type to its registered codec.
     */
    public static final class_8710.class_9154<ResoniteHudDataPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("eb2", "resonite_hud_data"));

    /**
     * The encoder and decoder must handle the fields in the same order: position, machine name,
     * stored, max, fuel name, fuel count, reserve. The ints are fixed four-byte values. Both
     * strings are read with a 128-character limit, so a longer name written here would make
     * decoding fail.
     */
    public static final class_9139<class_9129, ResoniteHudDataPayload> CODEC =
            class_9139.method_56438(
                    (value, buf) -> {
                        buf.method_10807(value.comparatorPos);
                        buf.method_10814(value.machineName);
                        buf.method_53002(value.storedRE);
                        buf.method_53002(value.maxRE);
                        buf.method_10814(value.fuelName);
                        buf.method_53002(value.fuelCount);
                        buf.method_53002(value.reserveRE);
                    },
                    buf -> new ResoniteHudDataPayload(
                            buf.method_10811(),
                            buf.method_10800(128),
                            buf.readInt(),
                            buf.readInt(),
                            buf.method_10800(128),
                            buf.readInt(),
                            buf.readInt()
                    )
            );

    public static ResoniteHudDataPayload fromInfo(class_2338 pos, ResoniteEnergyInfo info) {
        return new ResoniteHudDataPayload(
                pos,
                info.machineName(),
                info.storedRE(),
                info.maxRE(),
                info.fuelName(),
                info.fuelCount(),
                info.reserveRE()
        );
    }

    /**
     * The position is not part of ResoniteEnergyInfo, so it is dropped here; callers needing it
     * read comparatorPos from the payload.
     */
    public ResoniteEnergyInfo toInfo() {
        return new ResoniteEnergyInfo(machineName, storedRE, maxRE, fuelName, fuelCount, reserveRE);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
