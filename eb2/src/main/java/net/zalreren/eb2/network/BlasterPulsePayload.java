/*
 * Carries a beam's two end points, a visual type number and an overcharged flag under the
 * eb2:blaster_pulse id. The encoder writes six doubles, start then end, followed by the type and
 * the flag, and the decoder reads them back in exactly that order. Any change to one lambda must
 * be mirrored in the other, or every later value is read from the wrong bytes.
 */
package net.zalreren.eb2.network;

import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BlasterPulsePayload(class_243 start, class_243 end, int visualType, boolean overcharged) implements class_8710 {
    public static final class_8710.class_9154<BlasterPulsePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("eb2", "blaster_pulse"));

    public static final class_9139<class_9129, BlasterPulsePayload> CODEC = class_9139.method_56438(
            (p, b) -> {
                // Coordinates go out as field_1352, field_1351, field_1350; Java evaluates
                // constructor arguments left to right, so the three reads on decode return to the
                // same positions in that constructor.
                b.method_52940(p.start().field_1352);
                b.method_52940(p.start().field_1351);
                b.method_52940(p.start().field_1350);
                b.method_52940(p.end().field_1352);
                b.method_52940(p.end().field_1351);
                b.method_52940(p.end().field_1350);
                // Written with method_10804 and read back with method_10816, a pair that must stay
                // matched.
                b.method_10804(p.visualType());
                b.method_52964(p.overcharged());
            },
            b -> new BlasterPulsePayload(
                    new class_243(b.readDouble(), b.readDouble(), b.readDouble()),
                    new class_243(b.readDouble(), b.readDouble(), b.readDouble()),
                    b.method_10816(),
                    b.readBoolean()
            )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
