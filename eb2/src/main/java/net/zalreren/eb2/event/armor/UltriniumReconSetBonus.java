/*
 * Decides whether a player wears the full Ultrinium recon set and returns the recon bonus values,
 * or neutral zeros when the set is incomplete. The sweep and vision handlers call hasFullReconSet
 * each tick. The sweep handler reads the charge, radius, glow and cooldown constants directly
 * rather than through the per-player getters.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1304;
import net.minecraft.class_1657;

public class UltriniumReconSetBonus {
    public static final double MOVEMENT_SPEED_BONUS = 0.20D;
    /**
     * Tick counts: at 20 ticks per second, these give half a second of charge, 5 seconds of effect
     * and 3 seconds of cooldown.
     */
    public static final int SENSOR_SWEEP_CHARGE_TICKS = 10;
    public static final double SENSOR_SWEEP_RADIUS = 40.0D;
    public static final int SENSOR_SWEEP_GLOW_TICKS = 100;
    public static final int SENSOR_SWEEP_COOLDOWN_TICKS = 60;

    private UltriniumReconSetBonus() {
    }

    /**
     * A null player counts as not wearing the set. Only the helmet is recon-specific; the
     * chestplate, leggings and boots are the same item constants that hasFullVanguardSet checks,
     * so the two sets differ by helmet alone.
     */
    public static boolean hasFullReconSet(class_1657 player) {
        if (player == null) {
            return false;
        }

        boolean hasHelmet = player.method_6118(class_1304.field_6169)
                .method_31574(ModItems.ULTRINIUM_RECON_HELMET);

        boolean hasChestplate = player.method_6118(class_1304.field_6174)
                .method_31574(ModItems.ULTRINIUM_CHESTPLATE);

        boolean hasLeggings = player.method_6118(class_1304.field_6172)
                .method_31574(ModItems.ULTRINIUM_LEGGINGS);

        boolean hasBoots = player.method_6118(class_1304.field_6166)
                .method_31574(ModItems.ULTRINIUM_BOOTS);

        return hasHelmet && hasChestplate && hasLeggings && hasBoots;
    }

    /**
     * Each getter repeats the full-set check and returns 0 when it fails.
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

    public static boolean hasReconBonus(class_1657 player) {
        return hasFullReconSet(player);
    }
}
