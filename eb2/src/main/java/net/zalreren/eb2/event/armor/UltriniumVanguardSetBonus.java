/*
 * Decides whether a player wears the full Ultrinium vanguard set and scales damage, speed and
 * knockback values for it. Each method checks the set first and returns a neutral value when it is
 * incomplete: the input damage unchanged, 0 for the speed bonuses and 1.0 for the knockback
 * multiplier. The attribute handler reads the speed constants to build its modifiers.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1304;
import net.minecraft.class_1657;

public class UltriniumVanguardSetBonus {
    public static final double MOVEMENT_SPEED_BONUS = 0.20D;
    /**
     * For example, 8 damage becomes 10 through the melee bonus, and 10 becomes 13 through the
     * charge bonus.
     */
    public static final float MELEE_DAMAGE_MULTIPLIER = 1.25F;
    public static final double ATTACK_SPEED_BONUS = 0.20D;

    public static final float CHARGE_DAMAGE_MULTIPLIER = 1.30F;
    public static final double CHARGE_KNOCKBACK_MULTIPLIER = 1.80D;

    private UltriniumVanguardSetBonus() {
    }

    /**
     * A null player counts as not wearing the set; all four slots must hold the matching items.
     */
    public static boolean hasFullVanguardSet(class_1657 player) {
        if (player == null) {
            return false;
        }

        boolean hasHelmet = player.method_6118(class_1304.field_6169)
                .method_31574(ModItems.ULTRINIUM_VANGUARD_HELMET);

        boolean hasChestplate = player.method_6118(class_1304.field_6174)
                .method_31574(ModItems.ULTRINIUM_CHESTPLATE);

        boolean hasLeggings = player.method_6118(class_1304.field_6172)
                .method_31574(ModItems.ULTRINIUM_LEGGINGS);

        boolean hasBoots = player.method_6118(class_1304.field_6166)
                .method_31574(ModItems.ULTRINIUM_BOOTS);

        return hasHelmet && hasChestplate && hasLeggings && hasBoots;
    }

    /**
     * The float and double overloads compute the same product, so callers can pass either type.
     */
    public static float applyMeleeDamageBonus(class_1657 player, float originalDamage) {
        if (!hasFullVanguardSet(player)) {
            return originalDamage;
        }

        return originalDamage * MELEE_DAMAGE_MULTIPLIER;
    }

    public static double applyMeleeDamageBonus(class_1657 player, double originalDamage) {
        if (!hasFullVanguardSet(player)) {
            return originalDamage;
        }

        return originalDamage * MELEE_DAMAGE_MULTIPLIER;
    }

    public static float applyChargeDamageBonus(class_1657 player, float originalDamage) {
        if (!hasFullVanguardSet(player)) {
            return originalDamage;
        }

        return originalDamage * CHARGE_DAMAGE_MULTIPLIER;
    }

    public static double applyChargeDamageBonus(class_1657 player, double originalDamage) {
        if (!hasFullVanguardSet(player)) {
            return originalDamage;
        }

        return originalDamage * CHARGE_DAMAGE_MULTIPLIER;
    }

    public static double getMovementSpeedBonus(class_1657 player) {
        if (!hasFullVanguardSet(player)) {
            return 0.0D;
        }

        return MOVEMENT_SPEED_BONUS;
    }

    public static double getAttackSpeedBonus(class_1657 player) {
        if (!hasFullVanguardSet(player)) {
            return 0.0D;
        }

        return ATTACK_SPEED_BONUS;
    }

    /**
     * The neutral value is 1.0 rather than 0 because the result is a multiplier, so multiplying by
     * it leaves a value unchanged.
     */
    public static double getChargeKnockbackMultiplier(class_1657 player) {
        if (!hasFullVanguardSet(player)) {
            return 1.0D;
        }

        return CHARGE_KNOCKBACK_MULTIPLIER;
    }

    public static boolean hasVanguardBonus(class_1657 player) {
        return hasFullVanguardSet(player);
    }
}
