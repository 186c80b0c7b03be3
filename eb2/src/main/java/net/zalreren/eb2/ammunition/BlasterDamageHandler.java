/*
 * Computes blaster damage and passes hit effects on. calculateDamage scales weapon damage by the
 * specialization multiplier. For Penetrator it then raises the raw value so that, after the armor
 * formula in calculateArmorDamage, the target takes the normal armored damage plus a quarter of
 * what armor would have removed.
 */
package net.zalreren.eb2.ammunition;

import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_5134;

public final class BlasterDamageHandler {
    // Fraction of armor effectiveness removed for Penetrator ammunition.
    private static final float PENETRATOR_ARMOR_BYPASS = 0.25F;

    /**
     * Caps on the doubling and bisection steps so the search always ends.
     */
    private static final int MAX_BOUNDARY_ITERATIONS = 32;
    private static final int MAX_SEARCH_ITERATIONS = 24;

    private BlasterDamageHandler() {
    }

    public static float calculateDamage(float weaponDamage, class_1309 target, BlasterShotContext context) {
        float damage = weaponDamage * BlasterAmmoEffects.getDamageMultiplier(context, target);

        if (context.isSpecialization(AmmoSpecialization.PENETRATOR)) {
            return calculatePenetratorDamage(damage, target);
        }

        return damage;
    }

    private static float calculatePenetratorDamage(float damage, class_1309 target) {
        if (!Float.isFinite(damage) || damage <= 0.0F) {
            return damage;
        }

        float armor = (float) target.method_45325(class_5134.field_23724);

        if (armor <= 0.0F) {
            return damage;
        }

        float toughness = (float) target.method_45325(class_5134.field_23725);

        // Example: damage 10, armor 10, toughness 0 gives divisor 2 and minimum effective armor 2.
        // Normal damage is 10 × (1 - 5/25) = 8, so desired damage is 8 + 2 × 0.25 = 8.5.
        float toughnessDivisor = 2.0F + toughness / 4.0F;
        float minimumEffectiveArmor = armor * 0.2F;

        float normalDamage = calculateArmorDamage(
                damage,
                armor,
                toughnessDivisor,
                minimumEffectiveArmor);

        float desiredDamage =
                normalDamage + (damage - normalDamage) * PENETRATOR_ARMOR_BYPASS;

        // True when armor removes nothing, so there is no bypass to add.
        if (desiredDamage <= normalDamage) {
            return damage;
        }

        // low starts at damage, whose mitigated result is normalDamage and therefore below the
        // target.
        float low = damage;
        float high = damage;

        // Find a raw damage value whose mitigated result reaches the desired damage.
        for (int i = 0;
             i < MAX_BOUNDARY_ITERATIONS
                     && calculateArmorDamage(high, armor, toughnessDivisor, minimumEffectiveArmor) < desiredDamage;
             i++
        ) {
            // In the example, 10 mitigates to 8 and 20 mitigates to 18.4, so one doubling brackets
            // 8.5.
            high *= 2.0F;
        }

        // Bisection keeps mitigated(low) below desiredDamage and mitigated(high) at or above it;
        // in the example it converges near 10.5. If 32 doublings never reached the target, the
        // search starts from that capped high.
        for (int i = 0; i < MAX_SEARCH_ITERATIONS; i++) {
            float middle = low + (high - low) * 0.5F;

            // Float precision is used up, so no narrower bracket exists.
            if (middle == low || middle == high) {
                break;
            }

            float mitigated = calculateArmorDamage(
                    middle,
                    armor,
                    toughnessDivisor,
                    minimumEffectiveArmor);

            if (mitigated < desiredDamage) {
                low = middle;
            } else {
                high = middle;
            }
        }

        // Returning high rather than low means the result doesn't fall short of desiredDamage
        // whenever the bracket held.
        return high;
    }

    private static float calculateArmorDamage(
            float damage,
            float armor,
            float toughnessDivisor,
            float minimumEffectiveArmor
    ) {
        // Effective armor shrinks as damage grows but is clamped between 20% of armor and 20, and
        // each point of it removes 4% of the damage.
        float effectiveArmor = class_3532.method_15363(
                armor - damage / toughnessDivisor,
                minimumEffectiveArmor,
                20.0F);

        return damage * (1.0F - effectiveArmor / 25.0F);
    }

    public static void applyHitEffects(class_3218 world, class_1309 target, BlasterShotContext context) {
        if (!target.method_5805()) {
            return;
        }

        BlasterAmmoEffects.applyOnHit(world, target, context);
    }
}
