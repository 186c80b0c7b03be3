/*
 * Decides whether a player wears the full Arcanite Recon set and holds the numbers the Recon
 * handlers use. Each get method returns its constant only when hasFullReconSet passes and 0
 * otherwise, so a null player or a partial set reads as no bonus. ArcaniteReconAttributeHandler
 * and ArcaniteReconSensorSweepHandler read the constants directly and call hasFullReconSet
 * themselves.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1304;
import net.minecraft.class_1657;

/**
 * Arcanite Recon mobility and scouting set bonus.
 * <p>
 * Requires: Arcanite Recon Helmet, Chestplate, Leggings, and Boots.
 */
public class ArcaniteReconSetBonus {

    public static final double MOVEMENT_SPEED_BONUS = 0.15;

    /**
     * At 20 server ticks per second, 15 ticks of crouching is 0.75 s, and the 80-tick glow and
     * cooldown last 4 s each.
     */
    public static final int SENSOR_SWEEP_CHARGE_TICKS = 15;
    /**
     * The sweep front reaches this radius in steps of 1.6 blocks per tick.
     */
    public static final double SENSOR_SWEEP_RADIUS = 32.0;
    public static final int SENSOR_SWEEP_GLOW_TICKS = 80;
    public static final int SENSOR_SWEEP_COOLDOWN_TICKS = 80;

    private ArcaniteReconSetBonus() {
    }

    /**
     * The chestplate, leggings and boots are the same items the Bastion and Marksman checks use,
     * so only the Recon helmet sets this set apart.
     */
    public static boolean hasFullReconSet(class_1657 player) {
        if (player == null) {
            return false;
        }

        boolean hasHelmet = player.method_6118(class_1304.field_6169)
                .method_31574(ModItems.ARCANITE_RECON_HELMET);

        boolean hasChestplate = player.method_6118(class_1304.field_6174)
                .method_31574(ModItems.ARCANITE_CHESTPLATE);

        boolean hasLeggings = player.method_6118(class_1304.field_6172)
                .method_31574(ModItems.ARCANITE_LEGGINGS);

        boolean hasBoots = player.method_6118(class_1304.field_6166)
                .method_31574(ModItems.ARCANITE_BOOTS);

        return hasHelmet && hasChestplate && hasLeggings && hasBoots;
    }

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
