/*
 * Defines the empty client-to-server message that asks the server to record a finished
 * initialization. It has no fields, so its codec always yields the same single instance, and ID
 * names it for registration and sending.
 */
package net.zalreren.eb2.client.epda.initialization;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ElythraInitializationCompletePayload() implements class_8710 {
    public static final class_8710.class_9154<ElythraInitializationCompletePayload> ID = new class_8710.class_9154<>(
            class_2960.method_60655("eb2", "elythra_initialization_complete")
    );

    public static final class_9139<class_9129, ElythraInitializationCompletePayload> CODEC = class_9139.method_56431(
            new ElythraInitializationCompletePayload()
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
