/*
 * Holds the Arcanite Vanguard numbers and the helpers that apply them only while a player wears
 * the full set. Every helper first calls hasFullVanguardSet. Without the set it returns a neutral
 * value: the input unchanged for damage, 0.0 for the speed bonuses and 1.0 for the knockback
 * multiplier. The two speed constants are also read directly by the attribute handler.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1304;
import net.minecraft.class_1657;

public class ArcaniteVanguardSetBonus {
    /**
     * Bonuses are fractions, so 0.15 appears as +15% in the tooltip, whose text is written
     * separately and must be kept in step.
     */
    public static final double MOVEMENT_SPEED_BONUS = 0.15;
    public static final float MELEE_DAMAGE_MULTIPLIER = 1.20F;
    public static final double ATTACK_SPEED_BONUS = 0.15;
    public static final float CHARGE_DAMAGE_MULTIPLIER = 1.25F;
    public static final double CHARGE_KNOCKBACK_MULTIPLIER = 1.65;

    private ArcaniteVanguardSetBonus() {
    }

    /**
     * Only the helmet is Vanguard-specific. The chestplate, leggings and boots are the shared
     * Arcanite items, so the helmet decides which set is complete. A null player counts as not
     * wearing the set.
     */
    public static boolean hasFullVanguardSet(class_1657 player) {
        if (player == null) {
            return false;
        }

        boolean hasHelmet = player.method_6118(class_1304.field_6169)
                .method_31574(ModItems.ARCANITE_VANGUARD_HELMET);

        boolean hasChestplate = player.method_6118(class_1304.field_6174)
                .method_31574(ModItems.ARCANITE_CHESTPLATE);

        boolean hasLeggings = player.method_6118(class_1304.field_6172)
                .method_31574(ModItems.ARCANITE_LEGGINGS);

        boolean hasBoots = player.method_6118(class_1304.field_6166)
                .method_31574(ModItems.ARCANITE_BOOTS);

        return hasHelmet && hasChestplate && hasLeggings && hasBoots;
    }

    /**
     * Example: 10.0 damage becomes 12.0 with the set and stays 10.0 without it.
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

    /**
     * Separate from the melee multiplier. With the set, 10.0 becomes 12.5 here, and a caller
     * applying both factors would reach 15.0.
     */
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
            return 0.0;
        }

        return MOVEMENT_SPEED_BONUS;
    }

    public static double getAttackSpeedBonus(class_1657 player) {
        if (!hasFullVanguardSet(player)) {
            return 0.0;
        }

        return ATTACK_SPEED_BONUS;
    }

    /**
     * Returns 1.0 without the set because this value is a factor, not an addition.
     */
    public static double getChargeKnockbackMultiplier(class_1657 player) {
        if (!hasFullVanguardSet(player)) {
            return 1.0;
        }

        return CHARGE_KNOCKBACK_MULTIPLIER;
    }

    public static boolean hasVanguardBonus(class_1657 player) {
        return hasFullVanguardSet(player);
    }
}
