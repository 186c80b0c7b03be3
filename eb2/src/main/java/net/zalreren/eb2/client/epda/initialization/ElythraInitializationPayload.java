/*
 * Defines the server-to-client message that tells the client whether its player has finished
 * initialization.
 */
package net.zalreren.eb2.client.epda.initialization;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ElythraInitializationPayload(boolean initialized) implements class_8710 {
    public static final class_8710.class_9154<ElythraInitializationPayload> ID = new class_8710.class_9154<>(
            class_2960.method_60655("eb2", "elythra_initialization")
    );

    /**
     * Writes the single initialized component with class_9135.field_48547 and rebuilds the record
     * through its constructor, so the client and server share this one-field layout.
     */
    public static final class_9139<class_9129, ElythraInitializationPayload> CODEC = class_9139.method_56434(
            class_9135.field_48547,
            ElythraInitializationPayload::initialized,
            ElythraInitializationPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
