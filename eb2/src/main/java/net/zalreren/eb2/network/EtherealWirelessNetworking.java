/*
 * Registers the wireless payload types and the server-side handlers. A flag guards each method, so
 * repeated calls do nothing. registerPayloads must run first, because Fabric needs a payload type
 * registered before a receiver for it.
 */
package net.zalreren.eb2.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class EtherealWirelessNetworking {
    private static boolean payloadRegistered = false;
    private static boolean receiversRegistered = false;

    private EtherealWirelessNetworking() {}

    public static void registerPayloads() {
        if (payloadRegistered) return;

        PayloadTypeRegistry.playC2S().register(
                EtherealWirelessPayloads.WirelessActionPayload.ID,
                EtherealWirelessPayloads.WirelessActionPayload.CODEC
        );
        PayloadTypeRegistry.playS2C().register(
                WirelessBeamPayload.ID,
                WirelessBeamPayload.CODEC
        );
        payloadRegistered = true;
    }

    public static void registerReceivers() {
        if (receiversRegistered) return;

        // handle is scheduled through the server's execute, so it runs as a server task with the
        // sending player and the decoded action.
        ServerPlayNetworking.registerGlobalReceiver(
                EtherealWirelessPayloads.WirelessActionPayload.ID,
                (payload, context) -> context.server().execute(() ->
                        EtherealWirelessConnectionHandler.handle(
                                context.player(),
                                payload.action()
                        )
                )
        );

        // Dropping a departing player's selection keeps the static map from holding entries for
        // players who are no longer online.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                EtherealWirelessConnectionHandler.clearPlayer(handler.field_14140)
        );

        receiversRegistered = true;
    }
}
