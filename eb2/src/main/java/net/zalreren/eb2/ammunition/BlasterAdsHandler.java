/*
 * Slows server players while they aim a blaster, by adding a movement-speed modifier with a fixed
 * id and tracking those players in a shared static set. setAiming adds the modifier and enrolls
 * the player. At the end of each server tick, tick removes the modifier from any tracked player
 * who can no longer aim, and the disconnect, respawn and server-stop hooks clear it outright.
 * register must run before any pruning happens, because it is the only place these hooks are
 * installed.
 */
package net.zalreren.eb2.ammunition;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public final class BlasterAdsHandler {
    /**
     * The fixed id lets setAiming detect a copy that is already present and lets removeModifier
     * find it again.
     */
    private static final class_2960 ADS_MODIFIER_ID = class_2960.method_60655("eb2", "blaster_ads_movement");
    private static final double ADS_MOVEMENT_REDUCTION = -0.30D;

    private static final class_1322 ADS_MODIFIER = new class_1322(
            ADS_MODIFIER_ID,
            ADS_MOVEMENT_REDUCTION,
            class_1322.class_1323.field_6331);

    /**
     * Holds player objects, not ids; a respawned player is a new object, which is why the respawn
     * hook clears both the old and the new one. Plain HashSet with no locking.
     */
    private static final Set<class_3222> AIMING_PLAYERS = new HashSet<>();

    /**
     * Guards register so repeated calls don't install the listeners twice.
     */
    private static boolean registered = false;

    private BlasterAdsHandler() {
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;

        ServerTickEvents.END_SERVER_TICK.register(server -> tick());

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                clear(handler.field_14140));

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            clear(oldPlayer);
            clear(newPlayer);
        });

        ServerLifecycleEvents.SERVER_STOPPED.register(server -> clearAll());
    }

    /**
     * Aiming needs a non-null, live, not-removed player for whom method_7325 is false and whose
     * method_6047 stack holds a BlasterWeapon.
     */
    private static boolean canAim(class_3222 player) {
        return player != null
                && player.method_5805()
                && !player.method_31481()
                && !player.method_7325()
                && player.method_6047().method_7909() instanceof BlasterWeapon;
    }

    public static void setAiming(class_3222 player, boolean aiming) {
        if (player == null) {
            return;
        }

        // Stopping aim and an ineligible player both go through clear, so the set and the modifier
        // stay in agreement.
        if (!aiming || !canAim(player)) {
            clear(player);
            return;
        }

        class_1324 movementSpeed =
                player.method_5996(class_5134.field_23719);

        if (movementSpeed == null) {
            clear(player);
            return;
        }

        // The id check stops a repeated setAiming(true) from stacking the modifier, and adding to
        // the set is idempotent as well.
        if (!movementSpeed.method_6196(ADS_MODIFIER_ID)) {
            movementSpeed.method_26835(ADS_MODIFIER);
        }

        AIMING_PLAYERS.add(player);
    }

    private static void tick() {
        if (AIMING_PLAYERS.isEmpty()) {
            return;
        }

        // An explicit iterator lets entries be removed during the walk without a
        // ConcurrentModificationException.
        Iterator<class_3222> iterator = AIMING_PLAYERS.iterator();
        while (iterator.hasNext()) {
            class_3222 player = iterator.next();

            if (!canAim(player)) {
                removeModifier(player);
                iterator.remove();
            }
        }
    }

    private static void removeModifier(class_3222 player) {
        if (player == null) {
            return;
        }

        class_1324 movementSpeed =
                player.method_5996(class_5134.field_23719);

        if (movementSpeed != null && movementSpeed.method_6196(ADS_MODIFIER_ID)) {
            movementSpeed.method_6200(ADS_MODIFIER_ID);
        }
    }

    public static void clear(class_3222 player) {
        if (player == null) {
            return;
        }

        AIMING_PLAYERS.remove(player);
        removeModifier(player);
    }

    /**
     * removeModifier never touches the set, so the loop can iterate it directly and one clear
     * afterwards empties it.
     */
    public static void clearAll() {
        for (class_3222 player : AIMING_PLAYERS) {
            removeModifier(player);
        }

        AIMING_PLAYERS.clear();
    }
}
