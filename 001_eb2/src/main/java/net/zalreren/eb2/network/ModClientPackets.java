/*
 * Client-side helpers that each build one new payload and send it to the server through Fabric's
 * client networking.
 */
package net.zalreren.eb2.network;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class ModClientPackets {
    public static void sendReload() {
        ClientPlayNetworking.send(new ReloadPayload());
    }
    public static void sendHorseArmorAbility() {
        ClientPlayNetworking.send(new HorseArmorAbilityPayload());
    }
}
