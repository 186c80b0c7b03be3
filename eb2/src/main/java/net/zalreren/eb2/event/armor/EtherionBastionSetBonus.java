/*
 * Holds the Etherion Bastion numbers and the helpers that scale incoming damage for a player
 * wearing the full set. Each helper checks hasFullBastionSet first. When the set is incomplete it
 * returns its input unchanged, or 0.0 for the knockback bonus. Factors below 1 shrink damage
 * taken.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1304;
import net.minecraft.class_1657;

public class EtherionBastionSetBonus {
    /**
     * Damage-taken factors: 0.90 removes 10% and 0.80 removes 20%.
     */
    public static final float GENERAL_DAMAGE_TAKEN_MULTIPLIER = 0.90F;
    public static final float EXPLOSION_DAMAGE_TAKEN_MULTIPLIER = 0.80F;
    public static final float FORTIFIED_DAMAGE_TAKEN_MULTIPLIER = 0.90F;
    public static final double KNOCKBACK_RESISTANCE_BONUS = 0.30;

    private EtherionBastionSetBonus() {
    }

    /**
     * Only the helmet is Bastion-specific. The other three pieces are the shared Etherion items
     * also required by the Marksman set, so the helmet selects which bonus applies. A null player
     * has no set.
     */
    public static boolean hasFullBastionSet(class_1657 player) {
        if (player == null) {
            return false;
        }

        boolean hasHelmet = player.method_6118(class_1304.field_6169)
                .method_31574(ModItems.ETHERION_BASTION_HELMET);

        boolean hasChestplate = player.method_6118(class_1304.field_6174)
                .method_31574(ModItems.ETHERION_CHESTPLATE);

        boolean hasLeggings = player.method_6118(class_1304.field_6172)
                .method_31574(ModItems.ETHERION_LEGGINGS);

        boolean hasBoots = player.method_6118(class_1304.field_6166)
                .method_31574(ModItems.ETHERION_BOOTS);

        return hasHelmet && hasChestplate && hasLeggings && hasBoots;
    }

    public static float applyGeneralDamageResistance(class_1657 player, float originalDamage) {
        if (!hasFullBastionSet(player)) {
            return originalDamage;
        }

        return originalDamage * GENERAL_DAMAGE_TAKEN_MULTIPLIER;
    }

    public static float applyExplosionResistance(class_1657 player, float originalDamage) {
        if (!hasFullBastionSet(player)) {
            return originalDamage;
        }

        return originalDamage * EXPLOSION_DAMAGE_TAKEN_MULTIPLIER;
    }

    /**
     * Needs both the full set and method_5715 returning true, which the tooltip presents as
     * crouching. Example: 20.0 becomes 18.0, and a caller that also applied the general reduction
     * would reach 16.2.
     */
    public static float applyFortifiedResistance(class_1657 player, float originalDamage) {
        if (!hasFullBastionSet(player)) {
            return originalDamage;
        }

        if (!player.method_5715()) {
            return originalDamage;
        }

        return originalDamage * FORTIFIED_DAMAGE_TAKEN_MULTIPLIER;
    }

    /**
     * The same 0.30 that the knockback handler turns into an attribute modifier.
     */
    public static double getKnockbackResistanceBonus(class_1657 player) {
        if (!hasFullBastionSet(player)) {
            return 0.0;
        }

        return KNOCKBACK_RESISTANCE_BONUS;
    }

    public static boolean hasBastionBonus(class_1657 player) {
        return hasFullBastionSet(player);
    }
}
