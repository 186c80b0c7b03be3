/*
 * Tracks whether each player has a Vanguard charge armed. Starting a sprint while wearing the full
 * set arms it, stopping the sprint disarms it, and consumeCharge spends it once. The end-of-tick
 * update maintains two maps keyed by player UUID, and isChargeArmed, consumeCharge and resetCharge
 * read and write the same maps between ticks.
 */
package net.zalreren.eb2.event.armor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3222;

public class ArcaniteVanguardChargeHandler {
    /**
     * Sprint state seen on the previous tick, compared with the current one to detect the moment a
     * sprint begins.
     */
    private static final Map<UUID, Boolean> WAS_SPRINTING = new HashMap<>();
    private static final Map<UUID, Boolean> CHARGE_ARMED = new HashMap<>();

    private ArcaniteVanguardChargeHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                updatePlayer(player);
            }
        });
    }

    private static void updatePlayer(class_3222 player) {
        UUID playerId = player.method_5667();
        boolean hasFullSet = ArcaniteVanguardSetBonus.hasFullVanguardSet(player);

        // Dropping both entries when the set is incomplete means a player who re-equips starts
        // with nothing armed and must begin a new sprint.
        if (!hasFullSet) {
            WAS_SPRINTING.remove(playerId);
            CHARGE_ARMED.remove(playerId);
            return;
        }

        boolean isSprinting = player.method_5624();
        boolean wasSprinting = WAS_SPRINTING.getOrDefault(playerId, false);

        // Example: a tick without sprinting followed by a tick with sprinting arms the charge
        // once. After consumeCharge it stays false on later sprinting ticks, because wasSprinting
        // is already true, until the player stops and sprints again.
        if (isSprinting && !wasSprinting) {
            CHARGE_ARMED.put(playerId, true);
        }

        if (!isSprinting) {
            CHARGE_ARMED.put(playerId, false);
        }

        WAS_SPRINTING.put(playerId, isSprinting);
    }

    /**
     * Re-checks the set so that an armed flag left from the last tick is not honoured if the armor
     * came off in between.
     */
    public static boolean isChargeArmed(class_3222 player) {
        if (!ArcaniteVanguardSetBonus.hasFullVanguardSet(player)) {
            return false;
        }

        return CHARGE_ARMED.getOrDefault(player.method_5667(), false);
    }

    public static boolean consumeCharge(class_3222 player) {
        if (!isChargeArmed(player)) {
            return false;
        }

        CHARGE_ARMED.put(player.method_5667(), false);
        return true;
    }

    /**
     * Recording the current sprint state stops the next tick from treating an ongoing sprint as a
     * new one. A reset player must stop and restart sprinting to re-arm.
     */
    public static void resetCharge(class_3222 player) {
        UUID playerId = player.method_5667();
        CHARGE_ARMED.put(playerId, false);
        WAS_SPRINTING.put(playerId, player.method_5624());
    }
}
