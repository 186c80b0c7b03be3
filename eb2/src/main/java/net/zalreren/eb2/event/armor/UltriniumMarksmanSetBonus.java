/*
 * Boosts a player's ranged output and reduces incoming projectile damage while they wear the full
 * Ultrinium Marksman set. Every helper calls hasFullMarksmanSet on each use and returns its input
 * unchanged without the set. No state is kept. The float and double overloads share the same float
 * multipliers, except hitscan range, which exists only as a double.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1304;
import net.minecraft.class_1657;

public class UltriniumMarksmanSetBonus {

    /**
     * Multiplier on damage dealt: 10.0f becomes 12.0f.
     */
    public static final float RANGED_DAMAGE_MULTIPLIER = 1.20f;
    /**
     * Multiplier on launch speed: 3.0f becomes 3.75f.
     */
    public static final float PROJECTILE_VELOCITY_MULTIPLIER = 1.25f;
    /**
     * A double constant, so 20.0 becomes exactly 25.0.
     */
    public static final double HITSCAN_RANGE_MULTIPLIER = 1.25;
    /**
     * Below 1, so this shrinks damage taken: 8.0f becomes 6.0f.
     */
    public static final float PROJECTILE_DAMAGE_TAKEN_MULTIPLIER = 0.75f;

    private UltriniumMarksmanSetBonus() {
    }

    /**
     * Requires the Marksman helmet with the Ultrinium chestplate, leggings and boots, the same
     * three pieces the Bastion set uses. A null player gives false.
     */
    public static boolean hasFullMarksmanSet(class_1657 player) {
        if (player == null) return false;

        boolean hasHelmet = player.method_6118(class_1304.field_6169)
                .method_31574(ModItems.ULTRINIUM_MARKSMAN_HELMET);

        boolean hasChestplate = player.method_6118(class_1304.field_6174)
                .method_31574(ModItems.ULTRINIUM_CHESTPLATE);

        boolean hasLeggings = player.method_6118(class_1304.field_6172)
                .method_31574(ModItems.ULTRINIUM_LEGGINGS);

        boolean hasBoots = player.method_6118(class_1304.field_6166)
                .method_31574(ModItems.ULTRINIUM_BOOTS);

        return hasHelmet && hasChestplate && hasLeggings && hasBoots;
    }

    public static float applyRangedDamageBonus(class_1657 player, float originalDamage) {
        if (!hasFullMarksmanSet(player)) return originalDamage;
        return originalDamage * RANGED_DAMAGE_MULTIPLIER;
    }

    public static double applyRangedDamageBonus(class_1657 player, double originalDamage) {
        if (!hasFullMarksmanSet(player)) return originalDamage;
        return originalDamage * RANGED_DAMAGE_MULTIPLIER;
    }

    public static float applyProjectileVelocityBonus(class_1657 player, float originalVelocity) {
        if (!hasFullMarksmanSet(player)) return originalVelocity;
        return originalVelocity * PROJECTILE_VELOCITY_MULTIPLIER;
    }

    public static double applyProjectileVelocityBonus(class_1657 player, double originalVelocity) {
        if (!hasFullMarksmanSet(player)) return originalVelocity;
        return originalVelocity * PROJECTILE_VELOCITY_MULTIPLIER;
    }

    /**
     * Has only a double overload, multiplied by a double constant, so no float rounding enters the
     * result.
     */
    public static double applyHitscanRangeBonus(class_1657 player, double originalRange) {
        if (!hasFullMarksmanSet(player)) return originalRange;
        return originalRange * HITSCAN_RANGE_MULTIPLIER;
    }

    /**
     * Applies to damage the wearer receives, unlike the other helpers here, which scale what the
     * wearer deals.
     */
    public static float applyProjectileResistance(class_1657 player, float originalDamage) {
        if (!hasFullMarksmanSet(player)) return originalDamage;
        return originalDamage * PROJECTILE_DAMAGE_TAKEN_MULTIPLIER;
    }

    public static double applyProjectileResistance(class_1657 player, double originalDamage) {
        if (!hasFullMarksmanSet(player)) return originalDamage;
        return originalDamage * PROJECTILE_DAMAGE_TAKEN_MULTIPLIER;
    }

    public static boolean hasMarksmanBonus(class_1657 player) {
        return hasFullMarksmanSet(player);
    }
}
