/*
 * Scales the firing cooldown and replaces the per-shot durability cost when the loaded ammunition
 * is Overcharged, and passes the base values through unchanged otherwise. Each rule has overloads
 * that decide Overcharged in different ways: from the weapon stack through the weapon's loaded
 * specialization, from the stored magazine specialization, or from a BlasterShotContext captured
 * earlier.
 */
package net.zalreren.eb2.ammunition;

import net.minecraft.class_1799;

public final class BlasterFiringModifiers {
    private static final double OVERCHARGED_COOLDOWN_MULTIPLIER = 1.25;
    private static final int OVERCHARGED_DURABILITY_COST = 3;

    private BlasterFiringModifiers() {
    }

    public static boolean isOvercharged(class_1799 weaponStack) {
        if (weaponStack.method_7909() instanceof BlasterWeapon weapon) {
            return weapon.getLoadedSpecialization(weaponStack) == AmmoSpecialization.OVERCHARGED;
        }

        return false;
    }

    /**
     * The scaled cooldown is rounded up, so a base of 10 becomes ceil(12.5) = 13 and a base of 0
     * stays 0.
     */
    public static int getCooldown(class_1799 weaponStack, int baseCooldown) {
        if (isOvercharged(weaponStack)) {
            return (int) Math.ceil(baseCooldown * OVERCHARGED_COOLDOWN_MULTIPLIER);
        }

        return baseCooldown;
    }

    /**
     * An Overcharged shot costs the fixed OVERCHARGED_DURABILITY_COST whatever baseDurability is,
     * so a base of 1 becomes 3.
     */
    public static int getDurabilityCost(class_1799 weaponStack, int baseDurability) {
        if (isOvercharged(weaponStack)) {
            return OVERCHARGED_DURABILITY_COST;
        }

        return baseDurability;
    }

    public static int getCooldown(BlasterShotContext context, int baseCooldown) {
        if (context.isSpecialization(AmmoSpecialization.OVERCHARGED)) {
            return (int) Math.ceil(baseCooldown * OVERCHARGED_COOLDOWN_MULTIPLIER);
        }

        return baseCooldown;
    }

    public static int getDurabilityCost(BlasterShotContext context, int baseDurability) {
        if (context.isSpecialization(AmmoSpecialization.OVERCHARGED)) {
            return OVERCHARGED_DURABILITY_COST;
        }

        return baseDurability;
    }

    public static int getCooldownTicks(int baseCooldown, class_1799 weapon) {
        if (BlasterMagazine.getSpecialization(weapon) == AmmoSpecialization.OVERCHARGED) {
            return (int) Math.ceil(baseCooldown * OVERCHARGED_COOLDOWN_MULTIPLIER);
        }

        return baseCooldown;
    }
}
