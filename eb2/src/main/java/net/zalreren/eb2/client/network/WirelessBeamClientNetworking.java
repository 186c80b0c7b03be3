/*
 * Forwards each WirelessBeamPayload to ClientWirelessBeamManager.updateConnection, queued through
 * the client's execute rather than run inside the receiver callback. Leaving a server clears the
 * beam store, so links from one session don't carry into the next.
 */
package net.zalreren.eb2.client.network;

import net.zalreren.eb2.client.render.energy.ClientWirelessBeamManager;
import net.zalreren.eb2.network.WirelessBeamPayload;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class WirelessBeamClientNetworking {

    private WirelessBeamClientNetworking() {
    }

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(WirelessBeamPayload.ID, (payload, context) ->
                context.client().execute(() -> ClientWirelessBeamManager.updateConnection(
                        payload.sourcePos(),
                        payload.targetPos(),
                        payload.tierIndex(),
                        payload.active()
                ))
        );

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientWirelessBeamManager.clear());
    }
}
