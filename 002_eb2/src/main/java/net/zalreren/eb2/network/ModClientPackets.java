package net.zalreren.eb2.network;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class ModClientPackets {
    /**
     * The payload is empty, so the server picks what to reload from the player's held stack.
     */
    public static void sendReload() {
        // Build payload and send it to the server
        ClientPlayNetworking.send(new ReloadPayload());
    }
}
