/*
 * Decides whether a player wears the full Arcanite Bastion set and scales damage amounts by that.
 * Every apply method first calls hasFullBastionSet and returns the amount unchanged when it fails,
 * so a null player or a partial set never changes damage. The float and double overloads differ
 * only in arithmetic type. Reductions do not combine by themselves: a caller wanting general and
 * fortified reduction together must call both, which turns 20 damage into 17 and then 14.45, while
 * explosion reduction alone turns 20 into 15.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1304;
import net.minecraft.class_1657;

/**
 * Arcanite Bastion defensive set bonus.
 * <p>
 * Requires: Arcanite Bastion Helmet, Chestplate, Leggings, and Boots.
 */
public class ArcaniteBastionSetBonus {

    public static final float GENERAL_DAMAGE_TAKEN_MULTIPLIER = 0.85F;
    public static final float EXPLOSION_DAMAGE_TAKEN_MULTIPLIER = 0.75F;
    public static final float FORTIFIED_DAMAGE_TAKEN_MULTIPLIER = 0.85F;
    public static final double KNOCKBACK_RESISTANCE_BONUS = 0.40;

    private ArcaniteBastionSetBonus() {
    }

    /**
     * Only the helmet distinguishes this set, because the chestplate, leggings and boots are the
     * same ARCANITE items the Marksman and Recon checks require. All four slots must match, so a
     * missing piece gives false.
     */
    public static boolean hasFullBastionSet(class_1657 player) {
        if (player == null) {
            return false;
        }

        boolean hasHelmet = player.method_6118(class_1304.field_6169)
                .method_31574(ModItems.ARCANITE_BASTION_HELMET);

        boolean hasChestplate = player.method_6118(class_1304.field_6174)
                .method_31574(ModItems.ARCANITE_CHESTPLATE);

        boolean hasLeggings = player.method_6118(class_1304.field_6172)
                .method_31574(ModItems.ARCANITE_LEGGINGS);

        boolean hasBoots = player.method_6118(class_1304.field_6166)
                .method_31574(ModItems.ARCANITE_BOOTS);

        return hasHelmet && hasChestplate && hasLeggings && hasBoots;
    }

    public static float applyGeneralDamageReduction(class_1657 player, float damageAmount) {
        if (!hasFullBastionSet(player)) {
            return damageAmount;
        }

        return damageAmount * GENERAL_DAMAGE_TAKEN_MULTIPLIER;
    }

    /**
     * The float constant is widened to double here, so the factor is the float nearest 0.85 rather
     * than the double 0.85. The same holds for the other double overloads.
     */
    public static double applyGeneralDamageReduction(class_1657 player, double damageAmount) {
        if (!hasFullBastionSet(player)) {
            return damageAmount;
        }

        return damageAmount * GENERAL_DAMAGE_TAKEN_MULTIPLIER;
    }

    public static float applyExplosionDamageReduction(class_1657 player, float damageAmount) {
        if (!hasFullBastionSet(player)) {
            return damageAmount;
        }

        return damageAmount * EXPLOSION_DAMAGE_TAKEN_MULTIPLIER;
    }

    public static double applyExplosionDamageReduction(class_1657 player, double damageAmount) {
        if (!hasFullBastionSet(player)) {
            return damageAmount;
        }

        return damageAmount * EXPLOSION_DAMAGE_TAKEN_MULTIPLIER;
    }

    /**
     * Besides the full set, the player must pass method_5715, the same check the Recon sweep
     * handler stores as crouching. If either check fails, the amount comes back as given.
     */
    public static float applyFortifiedDamageReduction(class_1657 player, float damageAmount) {
        if (!hasFullBastionSet(player)) {
            return damageAmount;
        }

        if (!player.method_5715()) {
            return damageAmount;
        }

        return damageAmount * FORTIFIED_DAMAGE_TAKEN_MULTIPLIER;
    }

    public static double applyFortifiedDamageReduction(class_1657 player, double damageAmount) {
        if (!hasFullBastionSet(player)) {
            return damageAmount;
        }

        if (!player.method_5715()) {
            return damageAmount;
        }

        return damageAmount * FORTIFIED_DAMAGE_TAKEN_MULTIPLIER;
    }

    public static boolean hasBastionBonus(class_1657 player) {
        return hasFullBastionSet(player);
    }
}
