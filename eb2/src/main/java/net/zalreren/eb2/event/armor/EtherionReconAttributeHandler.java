/*
 * At the end of each server tick, adds or removes one movement-speed modifier on every online
 * player, depending on whether EtherionReconSetBonus reports the full Recon set. The modifier is
 * matched by its identifier, so it is added only when absent and removed only when present. Taking
 * off any piece removes it on the next tick.
 */
package net.zalreren.eb2.event.armor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public class EtherionReconAttributeHandler {
    private static final class_2960 RECON_MOVEMENT_SPEED_MODIFIER_ID =
            class_2960.method_60655("eb2", "recon_movement_speed");

    /**
     * One modifier object is built once and shared by all players; its amount is
     * EtherionReconSetBonus.MOVEMENT_SPEED_BONUS, which is 0.10.
     */
    private static final class_1322 RECON_MOVEMENT_SPEED_MODIFIER =
            new class_1322(
                    RECON_MOVEMENT_SPEED_MODIFIER_ID,
                    EtherionReconSetBonus.MOVEMENT_SPEED_BONUS,
                    class_1322.class_1323.field_6331
            );

    private EtherionReconAttributeHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                updateMovementSpeed(player);
            }
        });
    }

    private static void updateMovementSpeed(class_3222 player) {
        class_1324 movementSpeed = player.method_5996(class_5134.field_23719);
        if (movementSpeed == null) {
            return;
        }

        boolean hasFullSet = EtherionReconSetBonus.hasFullReconSet(player);
        // Set state and modifier presence together select one of three outcomes: add, remove, or
        // leave the attribute alone.
        boolean hasModifier = movementSpeed.method_6196(RECON_MOVEMENT_SPEED_MODIFIER_ID);

        // When the two already agree, neither branch runs, so a steady state costs only the two
        // checks each tick.
        if (hasFullSet && !hasModifier) {
            movementSpeed.method_26835(RECON_MOVEMENT_SPEED_MODIFIER);
        } else if (!hasFullSet && hasModifier) {
            movementSpeed.method_6200(RECON_MOVEMENT_SPEED_MODIFIER_ID);
        }
    }
}
