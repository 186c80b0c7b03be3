/*
 * Defines the integer action codes and the client-to-server record that carries one, identified as
 * eb2:wireless_action.
 */
package net.zalreren.eb2.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public final class EtherealWirelessPayloads {
    /**
     * EtherealWirelessConnectionHandler.handle dispatches on these values. The codec accepts any
     * other integer, and handle then ignores it.
     */
    public static final int ACTION_CONNECT = 0;
    public static final int ACTION_DISCONNECT = 1;
    public static final int ACTION_CYCLE_MODE = 2;

    private EtherealWirelessPayloads() {}

    public record WirelessActionPayload(int action) implements class_8710 {
        public static final class_8710.class_9154<WirelessActionPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("eb2", "wireless_action"));

        /**
         * The record's single int component is both written and read through
         * class_9135.field_48550, so the action is the whole wire content.
         */
        public static final class_9139<class_9129, WirelessActionPayload> CODEC = class_9139.method_56434(
                class_9135.field_48550, WirelessActionPayload::action,
                WirelessActionPayload::new
        );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
