/*
 * Keeps a movement-speed modifier on each player in step with
 * UltriniumReconSetBonus.hasFullReconSet, checked on every server tick rather than every twentieth
 * as in ReconAncientCityHandler. For each player, updateMovementSpeed compares the set state with
 * whether the modifier id is present. It then adds or removes the single shared modifier only when
 * the two disagree, so ticks with no change do nothing.
 */
package net.zalreren.eb2.event.armor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public class UltriniumReconAttributeHandler {

    private static final class_2960 ULTRINIUM_RECON_MOVEMENT_SPEED_MODIFIER_ID =
            class_2960.method_60655("eb2", "ultrinium_recon_movement_speed");

    /**
     * This modifier is one instance shared by all players, and its amount is
     * UltriniumReconSetBonus.MOVEMENT_SPEED_BONUS.
     */
    private static final class_1322 ULTRINIUM_RECON_MOVEMENT_SPEED_MODIFIER =
            new class_1322(
                    ULTRINIUM_RECON_MOVEMENT_SPEED_MODIFIER_ID,
                    UltriniumReconSetBonus.MOVEMENT_SPEED_BONUS,
                    class_1322.class_1323.field_6331
            );

    private UltriniumReconAttributeHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                updateMovementSpeed(player);
            }
        });
    }

    private static void updateMovementSpeed(class_3222 player) {
        class_1324 movementSpeed =
                player.method_5996(class_5134.field_23719);

        // Players without this attribute instance are skipped and get no modifier.
        if (movementSpeed == null) {
            return;
        }

        boolean hasFullSet = UltriniumReconSetBonus.hasFullReconSet(player);
        boolean hasModifier = movementSpeed.method_6196(ULTRINIUM_RECON_MOVEMENT_SPEED_MODIFIER_ID);

        // Only the two mismatched cases act, which keeps the id from being added twice and avoids
        // removing an id that is absent.
        if (hasFullSet && !hasModifier) {
            movementSpeed.method_26835(ULTRINIUM_RECON_MOVEMENT_SPEED_MODIFIER);
        } else if (!hasFullSet && hasModifier) {
            movementSpeed.method_6200(ULTRINIUM_RECON_MOVEMENT_SPEED_MODIFIER_ID);
        }
    }
}
