/*
 * Registers the photonic projectile system on Fabric server events once. PhotonicProjectileManager
 * ticks at the end of each world tick, clears a world's projectiles when that world unloads, and
 * clears all of them when the server stops. The test command is registered in the same call.
 */
package net.zalreren.eb2.combat.photonic;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;

/**
 * Fabric event registration for all photonic projectiles.
 */
public final class PhotonicProjectileEvents {
    private static boolean registered = false;

    private PhotonicProjectileEvents() {
    }

    public static void register() {
        // Repeated calls return early, so each handler is registered only once.
        if (registered) {
            return;
        }

        registered = true;

        ServerTickEvents.END_WORLD_TICK.register(PhotonicProjectileManager::tick);
        ServerWorldEvents.UNLOAD.register((server, world) -> PhotonicProjectileManager.clear(world));
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> PhotonicProjectileManager.clearAll());
        PhotonicProjectileTestCommand.register();
    }
}
