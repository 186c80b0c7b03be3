/*
 * Client-side helpers that send payloads to the server. sendReload and sendHorseArmorAbility send
 * without checking, while sendBlasterAds first asks whether BlasterAdsPayload.ID can be sent and
 * returns false without sending if not, so callers know whether it went out.
 */
package net.zalreren.eb2.network;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class ModClientPackets {

    // Client-side methods to send packets to server
    public static void sendReload() {
        ClientPlayNetworking.send(new ReloadPayload());
    }

    public static void sendHorseArmorAbility() {
        ClientPlayNetworking.send(new HorseArmorAbilityPayload());
    }

    public static boolean sendBlasterAds(boolean aiming) {
        if (!ClientPlayNetworking.canSend(BlasterAdsPayload.ID)) return false;
        ClientPlayNetworking.send(new BlasterAdsPayload(aiming));
        return true;
    }
}
