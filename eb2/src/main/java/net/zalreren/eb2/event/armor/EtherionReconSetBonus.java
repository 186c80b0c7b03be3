/*
 * Holds the Recon set-bonus tuning values and the check for whether a player wears the full set,
 * which the Recon handlers and tooltip call. A full set means the Recon helmet in the head slot
 * plus the Etherion chestplate, leggings and boots in their slots. Each getter returns its
 * constant only while the full set is worn, and 0 otherwise.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1304;
import net.minecraft.class_1657;

public class EtherionReconSetBonus {
    public static final double MOVEMENT_SPEED_BONUS = 0.10D;

    /**
     * Charge, glow and cooldown are in ticks. The Recon tooltip states them as 1, 3 and 5 seconds
     * as fixed text, so a change here also needs that text changed.
     */
    public static final int SENSOR_SWEEP_CHARGE_TICKS = 20;
    /**
     * Radius in blocks; the tooltip also gives 24 as fixed text.
     */
    public static final double SENSOR_SWEEP_RADIUS = 24.0D;
    public static final int SENSOR_SWEEP_GLOW_TICKS = 60;
    public static final int SENSOR_SWEEP_COOLDOWN_TICKS = 100;

    private EtherionReconSetBonus() {
    }

    /**
     * A null player counts as not wearing the set.
     */
    public static boolean hasFullReconSet(class_1657 player) {
        if (player == null) {
            return false;
        }

        // Of the four pieces, only the helmet is Recon-specific; the other three are the general
        // Etherion items, so the helmet decides whether they count as this set.
        boolean hasHelmet = player.method_6118(class_1304.field_6169)
                .method_31574(ModItems.ETHERION_RECON_HELMET);

        boolean hasChestplate = player.method_6118(class_1304.field_6174)
                .method_31574(ModItems.ETHERION_CHESTPLATE);

        boolean hasLeggings = player.method_6118(class_1304.field_6172)
                .method_31574(ModItems.ETHERION_LEGGINGS);

        boolean hasBoots = player.method_6118(class_1304.field_6166)
                .method_31574(ModItems.ETHERION_BOOTS);

        return hasHelmet
                && hasChestplate
                && hasLeggings
                && hasBoots;
    }

    /**
     * Each getter checks the set again on every call, so callers need no separate check.
     */
    public static double getMovementSpeedBonus(class_1657 player) {
        if (!hasFullReconSet(player)) {
            return 0.0D;
        }

        return MOVEMENT_SPEED_BONUS;
    }

    public static double getSensorSweepRadius(class_1657 player) {
        if (!hasFullReconSet(player)) {
            return 0.0D;
        }

        return SENSOR_SWEEP_RADIUS;
    }

    public static int getSensorSweepGlowTicks(class_1657 player) {
        if (!hasFullReconSet(player)) {
            return 0;
        }

        return SENSOR_SWEEP_GLOW_TICKS;
    }

    public static int getSensorSweepChargeTicks(class_1657 player) {
        if (!hasFullReconSet(player)) {
            return 0;
        }

        return SENSOR_SWEEP_CHARGE_TICKS;
    }

    public static int getSensorSweepCooldownTicks(class_1657 player) {
        if (!hasFullReconSet(player)) {
            return 0;
        }

        return SENSOR_SWEEP_COOLDOWN_TICKS;
    }

    /**
     * Gives the same result as hasFullReconSet.
     */
    public static boolean hasReconBonus(class_1657 player) {
        return hasFullReconSet(player);
    }
}
