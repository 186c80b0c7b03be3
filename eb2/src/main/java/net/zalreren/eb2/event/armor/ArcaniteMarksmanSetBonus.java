/*
 * Decides whether a player wears the full Arcanite Marksman set and scales outgoing and incoming
 * numbers by that. Each apply method calls hasFullMarksmanSet first and returns its input
 * untouched when the check fails, including for a null player. Otherwise it multiplies by one
 * constant. With the set on, 10 ranged damage becomes about 11.5, a velocity of 3.0 about 3.6, a
 * range of 50 about 60, and 10 incoming projectile damage about 8.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1304;
import net.minecraft.class_1657;

/**
 * Arcanite Marksman ranged-focused set bonus.
 * <p>
 * Requires: Arcanite Marksman Helmet, Chestplate, Leggings, and Boots.
 */
public class ArcaniteMarksmanSetBonus {

    public static final float RANGED_DAMAGE_MULTIPLIER = 1.15F;
    public static final float PROJECTILE_VELOCITY_MULTIPLIER = 1.20F;
    public static final double HITSCAN_RANGE_MULTIPLIER = 1.20;
    public static final float PROJECTILE_DAMAGE_TAKEN_MULTIPLIER = 0.80F;

    private ArcaniteMarksmanSetBonus() {
    }

    /**
     * The chestplate, leggings and boots items are shared with the Bastion and Recon checks, so
     * the helmet alone decides which of those sets counts. All four slots must match.
     */
    public static boolean hasFullMarksmanSet(class_1657 player) {
        if (player == null) {
            return false;
        }

        boolean hasHelmet = player.method_6118(class_1304.field_6169)
                .method_31574(ModItems.ARCANITE_MARKSMAN_HELMET);

        boolean hasChestplate = player.method_6118(class_1304.field_6174)
                .method_31574(ModItems.ARCANITE_CHESTPLATE);

        boolean hasLeggings = player.method_6118(class_1304.field_6172)
                .method_31574(ModItems.ARCANITE_LEGGINGS);

        boolean hasBoots = player.method_6118(class_1304.field_6166)
                .method_31574(ModItems.ARCANITE_BOOTS);

        return hasHelmet && hasChestplate && hasLeggings && hasBoots;
    }

    public static float applyRangedDamageBonus(class_1657 player, float damageAmount) {
        if (!hasFullMarksmanSet(player)) {
            return damageAmount;
        }

        return damageAmount * RANGED_DAMAGE_MULTIPLIER;
    }

    /**
     * The float constant 1.15F is widened to double, so the factor is the float nearest 1.15
     * rather than the exact double 1.15.
     */
    public static double applyRangedDamageBonus(class_1657 player, double damageAmount) {
        if (!hasFullMarksmanSet(player)) {
            return damageAmount;
        }

        return damageAmount * RANGED_DAMAGE_MULTIPLIER;
    }

    public static float applyProjectileVelocityBonus(class_1657 player, float velocity) {
        if (!hasFullMarksmanSet(player)) {
            return velocity;
        }

        return velocity * PROJECTILE_VELOCITY_MULTIPLIER;
    }

    public static double applyProjectileVelocityBonus(class_1657 player, double velocity) {
        if (!hasFullMarksmanSet(player)) {
            return velocity;
        }

        return velocity * PROJECTILE_VELOCITY_MULTIPLIER;
    }

    /**
     * Range has only a double overload and multiplies by a double constant, so no widening from
     * float takes place.
     */
    public static double applyHitscanRangeBonus(class_1657 player, double range) {
        if (!hasFullMarksmanSet(player)) {
            return range;
        }

        return range * HITSCAN_RANGE_MULTIPLIER;
    }

    /**
     * The scaling applies to whatever amount the caller passes. This method does not itself look
     * at where the damage came from.
     */
    public static float applyProjectileResistance(class_1657 player, float damageAmount) {
        if (!hasFullMarksmanSet(player)) {
            return damageAmount;
        }

        return damageAmount * PROJECTILE_DAMAGE_TAKEN_MULTIPLIER;
    }

    public static double applyProjectileResistance(class_1657 player, double damageAmount) {
        if (!hasFullMarksmanSet(player)) {
            return damageAmount;
        }

        return damageAmount * PROJECTILE_DAMAGE_TAKEN_MULTIPLIER;
    }

    public static boolean hasMarksmanBonus(class_1657 player) {
        return hasFullMarksmanSet(player);
    }
}
