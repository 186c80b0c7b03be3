/*
 * Routes three server-sent payload types to ClientBlasterPulseManager on the client. A legacy
 * pulse has a fixed start and end, a photonic launch creates a projectile tracked by id, and a
 * termination cuts one of those short. register installs all three receivers, and the registered
 * flag makes repeated calls do nothing.
 */
package net.zalreren.eb2.client.network;

import net.zalreren.eb2.client.render.blaster.ClientBlasterPulseManager;
import net.zalreren.eb2.network.BlasterPulsePayload;
import net.zalreren.eb2.network.PhotonicLaunchPayload;
import net.zalreren.eb2.network.PhotonicTerminationPayload;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class BlasterPulseClientNetworking {
    /**
     * This is set before any receiver is installed, so a second call returns early even if an
     * earlier registration threw partway.
     */
    private static boolean registered = false;

    private BlasterPulseClientNetworking() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        registered = true;

        registerLegacyPulseReceiver();
        registerPhotonicLaunchReceiver();
        registerPhotonicTerminationReceiver();
    }

    private static void registerLegacyPulseReceiver() {
        // Payload fields are passed straight through. Finite-vector, speed, range and duplicate-id
        // checks all happen in ClientBlasterPulseManager.
        ClientPlayNetworking.registerGlobalReceiver(
                BlasterPulsePayload.ID,
                (payload, context) -> ClientBlasterPulseManager.addPulse(
                        payload.start(),
                        payload.end(),
                        payload.visualType(),
                        payload.overcharged()
                )
        );
    }

    private static void registerPhotonicLaunchReceiver() {
        ClientPlayNetworking.registerGlobalReceiver(
                PhotonicLaunchPayload.ID,
                (payload, context) -> ClientBlasterPulseManager.addPhotonicProjectile(
                        payload.projectileId(),
                        payload.origin(),
                        payload.direction(),
                        payload.speed(),
                        payload.maxRange(),
                        payload.visualType(),
                        payload.overcharged()
                )
        );
    }

    private static void registerPhotonicTerminationReceiver() {
        // Matching is by projectileId alone, and an id with no active pulse is ignored by the
        // manager.
        ClientPlayNetworking.registerGlobalReceiver(
                PhotonicTerminationPayload.ID,
                (payload, context) -> ClientBlasterPulseManager.terminatePhotonicProjectile(
                        payload.projectileId(),
                        payload.position(),
                        payload.terminationType()
                )
        );
    }
}
