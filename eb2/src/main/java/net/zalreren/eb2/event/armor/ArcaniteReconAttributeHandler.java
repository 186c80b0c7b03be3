/*
 * Keeps a movement speed modifier on each online player in step with whether they wear the full
 * Arcanite Recon set. A handler registered for the end of every server tick passes each player to
 * updateMovementSpeed. That method compares ArcaniteReconSetBonus.hasFullReconSet with whether the
 * attribute already holds the modifier's identifier, and adds or removes it only when the two
 * disagree.
 */
package net.zalreren.eb2.event.armor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

/**
 * Applies and removes Arcanite Recon's movement speed bonus while the full set is worn.
 */
public class ArcaniteReconAttributeHandler {

    private static final class_2960 ARCANITE_RECON_MOVEMENT_SPEED_MODIFIER_ID =
            class_2960.method_60655("eb2", "arcanite_recon_movement_speed");

    /**
     * One instance is shared by all players and built from MOVEMENT_SPEED_BONUS (0.15). It is
     * matched and removed by its identifier, which must stay unique to this bonus.
     */
    private static final class_1322 ARCANITE_RECON_MOVEMENT_SPEED_MODIFIER =
            new class_1322(
                    ARCANITE_RECON_MOVEMENT_SPEED_MODIFIER_ID,
                    ArcaniteReconSetBonus.MOVEMENT_SPEED_BONUS,
                    class_1322.class_1323.field_6331
            );

    private ArcaniteReconAttributeHandler() {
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

        if (movementSpeed == null) {
            return;
        }

        boolean hasFullSet = ArcaniteReconSetBonus.hasFullReconSet(player);
        boolean hasModifier = movementSpeed.method_6196(ARCANITE_RECON_MOVEMENT_SPEED_MODIFIER_ID);

        // When both flags agree, nothing is done, so a player keeping the set on is not touched
        // again tick after tick.
        if (hasFullSet && !hasModifier) {
            movementSpeed.method_26835(ARCANITE_RECON_MOVEMENT_SPEED_MODIFIER);
        } else if (!hasFullSet && hasModifier) {
            movementSpeed.method_6200(ARCANITE_RECON_MOVEMENT_SPEED_MODIFIER_ID);
        }
    }
}
