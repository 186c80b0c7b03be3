/*
 * Holds the Etherion Marksman numbers and the helpers that raise ranged damage, projectile
 * velocity and hitscan range and lower projectile damage taken. Each helper applies its factor
 * only while the full set is worn. Every helper checks hasFullMarksmanSet and otherwise returns
 * its input unchanged. The float and double overloads apply the same factor, so callers can pass
 * either type.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1304;
import net.minecraft.class_1657;

public final class EtherionMarksmanSetBonus {
    /**
     * Factors: 1.10 and 1.15 raise a value by 10% and 15%, and 0.85 cuts projectile damage taken
     * by 15%.
     */
    public static final float RANGED_DAMAGE_MULTIPLIER = 1.10F;
    public static final float PROJECTILE_VELOCITY_MULTIPLIER = 1.15F;
    public static final double HITSCAN_RANGE_MULTIPLIER = 1.15;
    public static final float PROJECTILE_DAMAGE_TAKEN_MULTIPLIER = 0.85F;

    /**
     * The chestplate, leggings and boots are the same items the Bastion set checks, so only the
     * helmet tells the two sets apart. A null player has no set.
     */
    public static boolean hasFullMarksmanSet(class_1657 player) {
        if (player == null) {
            return false;
        }

        boolean hasHelmet = player.method_6118(class_1304.field_6169)
                .method_31574(ModItems.ETHERION_MARKSMAN_HELMET);

        boolean hasChestplate = player.method_6118(class_1304.field_6174)
                .method_31574(ModItems.ETHERION_CHESTPLATE);

        boolean hasLeggings = player.method_6118(class_1304.field_6172)
                .method_31574(ModItems.ETHERION_LEGGINGS);

        boolean hasBoots = player.method_6118(class_1304.field_6166)
                .method_31574(ModItems.ETHERION_BOOTS);

        return hasHelmet && hasChestplate && hasLeggings && hasBoots;
    }

    /**
     * Example: 10.0 ranged damage becomes 11.0 with the set.
     */
    public static float applyRangedDamageBonus(class_1657 player, float originalDamage) {
        if (!hasFullMarksmanSet(player)) {
            return originalDamage;
        }

        return originalDamage * RANGED_DAMAGE_MULTIPLIER;
    }

    public static double applyRangedDamageBonus(class_1657 player, double originalDamage) {
        if (!hasFullMarksmanSet(player)) {
            return originalDamage;
        }

        return originalDamage * RANGED_DAMAGE_MULTIPLIER;
    }

    /**
     * Example: a velocity of 3.0 becomes 3.45 with the set.
     */
    public static float applyProjectileVelocityBonus(class_1657 player, float originalVelocity) {
        if (!hasFullMarksmanSet(player)) {
            return originalVelocity;
        }

        return originalVelocity * PROJECTILE_VELOCITY_MULTIPLIER;
    }

    public static double applyProjectileVelocityBonus(class_1657 player, double originalVelocity) {
        if (!hasFullMarksmanSet(player)) {
            return originalVelocity;
        }

        return originalVelocity * PROJECTILE_VELOCITY_MULTIPLIER;
    }

    /**
     * Example: a range of 100.0 becomes 115.0 with the set.
     */
    public static double applyHitscanRangeBonus(class_1657 player, double originalRange) {
        if (!hasFullMarksmanSet(player)) {
            return originalRange;
        }

        return originalRange * HITSCAN_RANGE_MULTIPLIER;
    }

    public static float applyHitscanRangeBonus(class_1657 player, float originalRange) {
        if (!hasFullMarksmanSet(player)) {
            return originalRange;
        }

        // The double constant is narrowed to float so the product stays a float.
        return originalRange * (float) HITSCAN_RANGE_MULTIPLIER;
    }

    /**
     * Example: 10.0 incoming projectile damage becomes 8.5 with the set.
     */
    public static float applyProjectileResistance(class_1657 player, float originalDamage) {
        if (!hasFullMarksmanSet(player)) {
            return originalDamage;
        }

        return originalDamage * PROJECTILE_DAMAGE_TAKEN_MULTIPLIER;
    }

    public static double applyProjectileResistance(class_1657 player, double originalDamage) {
        if (!hasFullMarksmanSet(player)) {
            return originalDamage;
        }

        return originalDamage * PROJECTILE_DAMAGE_TAKEN_MULTIPLIER;
    }

    /**
     * Same result as hasFullMarksmanSet.
     */
    public static boolean hasMarksmanBonus(class_1657 player) {
        return hasFullMarksmanSet(player);
    }

    private EtherionMarksmanSetBonus() {
    }
}
