/*
 * A client-to-server request naming the comparator whose energy data the player wants shown. The
 * codec writes just that one block position, and the ID eb2:resonite_hud_request ties the payload
 * to it.
 */
package net.zalreren.eb2.network;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ResoniteHudRequestPayload(class_2338 comparatorPos)
        implements class_8710 {

    public static final class_8710.class_9154<ResoniteHudRequestPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("eb2", "resonite_hud_request"));

    public static final class_9139<class_9129, ResoniteHudRequestPayload> CODEC =
            class_9139.method_56438(
                    (value, buf) -> buf.method_10807(value.comparatorPos),
                    buf -> new ResoniteHudRequestPayload(buf.method_10811())
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
