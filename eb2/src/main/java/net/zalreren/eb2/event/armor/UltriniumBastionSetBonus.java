/*
 * Scales down the damage a player takes while they wear the full Ultrinium Bastion set, and holds
 * the knockback amount that UltriniumBastionKnockbackHandler applies. Each helper re-checks
 * equipment through hasFullBastionSet and returns its input unchanged without the set. The
 * fortified helpers additionally require player.method_5715() to be true. The three reductions are
 * separate multipliers, so a caller that applies more than one compounds them.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1304;
import net.minecraft.class_1657;

public class UltriniumBastionSetBonus {

    public static final float GENERAL_DAMAGE_TAKEN_MULTIPLIER = 0.80f; // -20%
    public static final float EXPLOSION_DAMAGE_TAKEN_MULTIPLIER = 0.70f; // -30%
    public static final float FORTIFIED_DAMAGE_TAKEN_MULTIPLIER = 0.80f; // -20%
    /**
     * Unlike the multipliers above, this is the amount of the attribute modifier that
     * UltriniumBastionKnockbackHandler adds.
     */
    public static final double KNOCKBACK_RESISTANCE_BONUS = 0.50; // +50%

    private UltriniumBastionSetBonus() {
    }

    /**
     * Requires the Bastion helmet with the Ultrinium chestplate, leggings and boots. Since the
     * Marksman set shares those three pieces, only the helmet separates the two sets. A null
     * player gives false.
     */
    public static boolean hasFullBastionSet(class_1657 player) {
        if (player == null) return false;

        boolean hasHelmet = player.method_6118(class_1304.field_6169)
                .method_31574(ModItems.ULTRINIUM_BASTION_HELMET);

        boolean hasChestplate = player.method_6118(class_1304.field_6174)
                .method_31574(ModItems.ULTRINIUM_CHESTPLATE);

        boolean hasLeggings = player.method_6118(class_1304.field_6172)
                .method_31574(ModItems.ULTRINIUM_LEGGINGS);

        boolean hasBoots = player.method_6118(class_1304.field_6166)
                .method_31574(ModItems.ULTRINIUM_BOOTS);

        return hasHelmet && hasChestplate && hasLeggings && hasBoots;
    }

    public static float applyGeneralDamageReduction(class_1657 player, float originalDamage) {
        if (!hasFullBastionSet(player)) return originalDamage;
        return originalDamage * GENERAL_DAMAGE_TAKEN_MULTIPLIER;
    }

    public static double applyGeneralDamageReduction(class_1657 player, double originalDamage) {
        if (!hasFullBastionSet(player)) return originalDamage;
        return originalDamage * GENERAL_DAMAGE_TAKEN_MULTIPLIER;
    }

    /**
     * With the set, 10.0f becomes 7.0f. The double overload widens the float constant, so its
     * result is only close to 7.0.
     */
    public static float applyExplosionDamageReduction(class_1657 player, float originalDamage) {
        if (!hasFullBastionSet(player)) return originalDamage;
        return originalDamage * EXPLOSION_DAMAGE_TAKEN_MULTIPLIER;
    }

    public static double applyExplosionDamageReduction(class_1657 player, double originalDamage) {
        if (!hasFullBastionSet(player)) return originalDamage;
        return originalDamage * EXPLOSION_DAMAGE_TAKEN_MULTIPLIER;
    }

    /**
     * Both the set and method_5715() must hold, giving 10 → 8. If a caller has already applied
     * applyGeneralDamageReduction, the result is 10 → 8 → 6.4.
     */
    public static float applyFortifiedDamageReduction(class_1657 player, float originalDamage) {
        if (!hasFullBastionSet(player)) return originalDamage;
        if (!player.method_5715()) return originalDamage;
        return originalDamage * FORTIFIED_DAMAGE_TAKEN_MULTIPLIER;
    }

    public static double applyFortifiedDamageReduction(class_1657 player, double originalDamage) {
        if (!hasFullBastionSet(player)) return originalDamage;
        if (!player.method_5715()) return originalDamage;
        return originalDamage * FORTIFIED_DAMAGE_TAKEN_MULTIPLIER;
    }

    /**
     * Same result as hasFullBastionSet, so the two can be used interchangeably.
     */
    public static boolean hasBastionBonus(class_1657 player) {
        return hasFullBastionSet(player);
    }
}
