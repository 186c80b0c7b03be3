/*
 * Empty serverbound record identified as eb2:reload. Its codec writes no bytes and decodes to a
 * fresh instance, so only the ID carries meaning.
 */
package net.zalreren.eb2.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record ReloadPayload() implements class_8710 {

    public static final class_8710.class_9154<ReloadPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("eb2", "reload"));

    // Codec that encodes nothing and decodes nothing
    public static final class_9139<class_2540, ReloadPayload> CODEC =
            class_9139.method_56438(
                    (payload, buf) -> {},        // encode: write nothing
                    buf -> new ReloadPayload()   // decode: create empty instance
            );

    /**
     * Returns the shared ID so the networking layer can match this payload to the codec registered
     * for it.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
