/*
 * Decides whether a player wears the full Etherion Vanguard set, and scales combat numbers only
 * when they do. Every public helper calls hasFullVanguardSet first, so the answer is recomputed
 * from the current equipment on each call and no state is kept. Without the set, the damage
 * helpers return their input unchanged, the speed helpers return 0.0 and the knockback helper
 * returns 1.0. Each of those values leaves a bonus or multiplier neutral.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1304;
import net.minecraft.class_1657;

public class EtherionVanguardSetBonus {

    public static final double MOVEMENT_SPEED_BONUS = 0.10; // +10%
    public static final float MELEE_DAMAGE_MULTIPLIER = 1.15f; // +15%
    public static final double ATTACK_SPEED_BONUS = 0.10; // +10%
    public static final float CHARGE_DAMAGE_MULTIPLIER = 1.20f; // +20% first hit
    public static final double CHARGE_KNOCKBACK_MULTIPLIER = 1.50; // +50% first hit

    private EtherionVanguardSetBonus() {
    }

    /**
     * Requires the four queried slots to hold the Vanguard helmet and the shared Etherion
     * chestplate, leggings and boots. A null player gives false, so every helper below treats null
     * as having no set.
     */
    public static boolean hasFullVanguardSet(class_1657 player) {
        if (player == null) return false;

        boolean hasHelmet = player.method_6118(class_1304.field_6169)
                .method_31574(ModItems.ETHERION_VANGUARD_HELMET);

        boolean hasChestplate = player.method_6118(class_1304.field_6174)
                .method_31574(ModItems.ETHERION_CHESTPLATE);

        boolean hasLeggings = player.method_6118(class_1304.field_6172)
                .method_31574(ModItems.ETHERION_LEGGINGS);

        boolean hasBoots = player.method_6118(class_1304.field_6166)
                .method_31574(ModItems.ETHERION_BOOTS);

        return hasHelmet && hasChestplate && hasLeggings && hasBoots;
    }

    /**
     * With the set, 10.0f becomes 11.5f. The double overload multiplies by the same float constant
     * widened to double, so its result carries the float rounding.
     */
    public static float applyMeleeDamageBonus(class_1657 player, float originalDamage) {
        if (!hasFullVanguardSet(player)) return originalDamage;
        return originalDamage * MELEE_DAMAGE_MULTIPLIER;
    }

    public static double applyMeleeDamageBonus(class_1657 player, double originalDamage) {
        if (!hasFullVanguardSet(player)) return originalDamage;
        return originalDamage * MELEE_DAMAGE_MULTIPLIER;
    }

    /**
     * With the set, 10.0f becomes 12.0f. Deciding whether a hit counts as a charge is left to the
     * caller.
     */
    public static float applyChargeDamageBonus(class_1657 player, float originalDamage) {
        if (!hasFullVanguardSet(player)) return originalDamage;
        return originalDamage * CHARGE_DAMAGE_MULTIPLIER;
    }

    public static double applyChargeDamageBonus(class_1657 player, double originalDamage) {
        if (!hasFullVanguardSet(player)) return originalDamage;
        return originalDamage * CHARGE_DAMAGE_MULTIPLIER;
    }

    /**
     * Returns an amount to add (0.10), not a multiplier, so the neutral value is 0.0.
     */
    public static double getMovementSpeedBonus(class_1657 player) {
        if (!hasFullVanguardSet(player)) return 0.0;
        return MOVEMENT_SPEED_BONUS;
    }

    public static double getAttackSpeedBonus(class_1657 player) {
        if (!hasFullVanguardSet(player)) return 0.0;
        return ATTACK_SPEED_BONUS;
    }

    /**
     * Returns a multiplier, 1.0 without the set and 1.5 with it, unlike the two additive speed
     * helpers above.
     */
    public static double getChargeKnockbackMultiplier(class_1657 player) {
        if (!hasFullVanguardSet(player)) return 1.0;
        return CHARGE_KNOCKBACK_MULTIPLIER;
    }

    public static boolean hasVanguardBonus(class_1657 player) {
        return hasFullVanguardSet(player);
    }
}
