/*
 * Arms a vanguard charge on the tick a full-set player starts sprinting and disarms it when they
 * stop, by comparing each tick's sprint state with the one before. consumeCharge lets other code
 * spend the armed charge once. resetCharge disarms it and prevents a re-arm until sprinting stops
 * and starts again.
 */
package net.zalreren.eb2.event.armor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3222;

public class UltriniumVanguardChargeHandler {
    private static final Map<UUID, Boolean> WAS_SPRINTING = new HashMap<>();
    private static final Map<UUID, Boolean> CHARGE_ARMED = new HashMap<>();

    private UltriniumVanguardChargeHandler() {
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
        boolean hasFullSet = UltriniumVanguardSetBonus.hasFullVanguardSet(player);

        // Entries are removed here, so after re-equipping the set the previous sprint state
        // defaults to false, and a player already sprinting is armed on that first tick.
        if (!hasFullSet) {
            WAS_SPRINTING.remove(playerId);
            CHARGE_ARMED.remove(playerId);
            return;
        }

        boolean isSprinting = player.method_5624();
        boolean wasSprinting = WAS_SPRINTING.getOrDefault(playerId, false);

        // Only the rising edge arms. Sprinting for many ticks keeps the charge armed, but a charge
        // spent mid-sprint is not re-armed until the player stops and starts again.
        if (isSprinting && !wasSprinting) {
            CHARGE_ARMED.put(playerId, true);
        }

        if (!isSprinting) {
            CHARGE_ARMED.put(playerId, false);
        }

        WAS_SPRINTING.put(playerId, isSprinting);
    }

    public static boolean isChargeArmed(class_3222 player) {
        // The set check runs again here, so a stale armed entry reads false if the set came off
        // since the last tick.
        if (!UltriniumVanguardSetBonus.hasFullVanguardSet(player)) {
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

    public static void resetCharge(class_3222 player) {
        UUID playerId = player.method_5667();
        CHARGE_ARMED.put(playerId, false);
        // Storing the current sprint state as the previous one stops the next tick from seeing a
        // fresh sprint start.
        WAS_SPRINTING.put(playerId, player.method_5624());
    }
}
