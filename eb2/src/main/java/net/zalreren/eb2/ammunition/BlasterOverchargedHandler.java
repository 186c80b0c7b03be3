/*
 * Decides Overcharged from the stored magazine specialization. getFiringCooldown uses that to
 * scale the cooldown, and applyFiringDurability uses it to charge the fixed cost to the stack. The
 * durability path returns early for players that are not class_3222, when the field_7477 ability
 * flag is set, and when the stack fails method_7963, so method_7956 is reached only when none of
 * these apply.
 */
package net.zalreren.eb2.ammunition;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * Applies Overcharged specialization behavior to blaster firing.
 *
 * <p>Overcharged rounds lengthen the firing cooldown by 25% and cost
 * 3 durability per shot.</p>
 */
public final class BlasterOverchargedHandler {
    private static final float COOLDOWN_MULTIPLIER = 1.25F;
    private static final int OVERCHARGED_DURABILITY_COST = 3;

    private BlasterOverchargedHandler() {
    }

    public static boolean isOvercharged(class_1799 stack) {
        return stack.method_7909() instanceof BlasterWeapon
                && BlasterMagazine.getSpecialization(stack) == AmmoSpecialization.OVERCHARGED;
    }

    public static int getFiringCooldown(class_1799 stack, int originalCooldown) {
        if (!isOvercharged(stack)) {
            return originalCooldown;
        }

        // The float product is rounded up, so a cooldown of 8 becomes 10 and one of 5 becomes
        // ceil(6.25) = 7.
        return (int) Math.ceil(originalCooldown * COOLDOWN_MULTIPLIER);
    }

    public static void applyFiringDurability(class_1799 stack, class_1657 player) {
        if (!isOvercharged(stack)) {
            return;
        }

        if (!(player instanceof class_3222 serverPlayer)) {
            return;
        }

        if (serverPlayer.method_31549().field_7477) {
            return;
        }

        if (!stack.method_7963()) {
            return;
        }

        stack.method_7956(
                OVERCHARGED_DURABILITY_COST,
                serverPlayer.method_51469(),
                serverPlayer,
                item -> serverPlayer.method_20235(
                        item,
                        class_1304.field_6173
                )
        );
    }
}
