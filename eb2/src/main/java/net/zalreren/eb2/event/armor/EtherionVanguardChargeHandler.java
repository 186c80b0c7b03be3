/*
 * Tracks a per-player sprint charge for the full Vanguard set. Each server tick, updatePlayer arms
 * the charge on the tick sprinting starts and disarms it when sprinting stops. Other code reads
 * the charge with isChargeArmed or spends it with consumeCharge, which allows at most one use per
 * sprint start. resetCharge disarms the charge and records the current sprint state.
 */
package net.zalreren.eb2.event.armor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3222;

public class EtherionVanguardChargeHandler {
    /**
     * Holds the sprint state from the previous tick, used to detect the tick on which sprinting
     * starts.
     */
    private static final Map<UUID, Boolean> WAS_SPRINTING = new HashMap<>();
    /**
     * Whether a charge is available; losing the set removes the entry, which reads as false.
     */
    private static final Map<UUID, Boolean> CHARGE_ARMED = new HashMap<>();

    private EtherionVanguardChargeHandler() {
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
        boolean hasFullSet = EtherionVanguardSetBonus.hasFullVanguardSet(player);

        if (!hasFullSet) {
            WAS_SPRINTING.remove(playerId);
            CHARGE_ARMED.remove(playerId);
            return;
        }

        boolean isSprinting = player.method_5624();
        boolean wasSprinting = WAS_SPRINTING.getOrDefault(playerId, false);

        // Only the start of a sprint arms the charge, so holding sprint after consumeCharge does
        // not re-arm it.
        if (isSprinting && !wasSprinting) {
            CHARGE_ARMED.put(playerId, true);
        }

        // Stopping the sprint disarms the charge, so it cannot be saved for later.
        if (!isSprinting) {
            CHARGE_ARMED.put(playerId, false);
        }

        WAS_SPRINTING.put(playerId, isSprinting);
    }

    public static boolean isChargeArmed(class_3222 player) {
        if (!EtherionVanguardSetBonus.hasFullVanguardSet(player)) {
            return false;
        }

        return CHARGE_ARMED.getOrDefault(player.method_5667(), false);
    }

    /**
     * Returns true at most once per armed charge, and always false while the full set is not worn.
     */
    public static boolean consumeCharge(class_3222 player) {
        if (!isChargeArmed(player)) {
            return false;
        }

        CHARGE_ARMED.put(player.method_5667(), false);
        return true;
    }

    /**
     * Recording the current sprint state stops a sprint already in progress from counting as a new
     * start on the next tick.
     */
    public static void resetCharge(class_3222 player) {
        CHARGE_ARMED.put(player.method_5667(), false);
        WAS_SPRINTING.put(player.method_5667(), player.method_5624());
    }
}
