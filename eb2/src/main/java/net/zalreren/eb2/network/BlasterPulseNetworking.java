/*
 * Registers the pulse payload as a server-to-client type and broadcasts pulse visuals to players
 * near a beam. register is guarded by a static flag, so repeat calls do nothing. sendPulse only
 * sends to players whose connection reports it can take BlasterPulsePayload.ID.
 */
package net.zalreren.eb2.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class BlasterPulseNetworking {
    private static final double VIEW_DISTANCE = 80.0;
    /**
     * Squared once so each player check compares squared values without a root; 80 gives 6400.
     */
    private static final double VIEW_DISTANCE_SQUARED = VIEW_DISTANCE * VIEW_DISTANCE;
    private static boolean registered;

    private BlasterPulseNetworking() {}

    public static void register() {
        if (registered) return;
        registered = true;
        PayloadTypeRegistry.playS2C().register(BlasterPulsePayload.ID, BlasterPulsePayload.CODEC);
    }

    public static void sendPulse(class_3218 world, class_243 start, class_243 end, int visualType, boolean overcharged) {
        // A null argument or a start.method_1025(end) result under 0.0001 makes the call return
        // without building or sending anything.
        if (world == null || start == null || end == null || start.method_1025(end) < 0.0001) return;
        BlasterPulsePayload payload = new BlasterPulsePayload(start, end, visualType, overcharged);
        for (class_3222 player : world.method_18456()) {
            // A player is skipped only when both ends are out of range; e.g. start at 100 blocks
            // and end at 50 gives 2500, under 6400, so the pulse is still sent.
            if (player.method_5707(start) > VIEW_DISTANCE_SQUARED && player.method_5707(end) > VIEW_DISTANCE_SQUARED) continue;
            if (ServerPlayNetworking.canSend(player, BlasterPulsePayload.ID)) ServerPlayNetworking.send(player, payload);
        }
    }
}
