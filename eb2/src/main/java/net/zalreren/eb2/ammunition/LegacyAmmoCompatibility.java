package net.zalreren.eb2.ammunition;

import net.minecraft.class_1799;

/**
 * Compatibility hooks for legacy blaster ammunition.
 */
public final class LegacyAmmoCompatibility {
    private LegacyAmmoCompatibility() {
    }

    /**
     * Returns the caliber of a legacy ammunition item; currently no item is mapped, so this always returns null.
     */
    public static AmmoCaliber getCaliber(class_1799 stack) {
        return null;
    }

    public static boolean isLegacyAmmo(class_1799 stack) {
        // getCaliber always returns null, so this is always false and getSpecialization always
        // returns null.
        return getCaliber(stack) != null;
    }

    public static AmmoSpecialization getSpecialization(class_1799 stack) {
        // A recognised legacy item loads as STANDARD. Null means the stack is not legacy ammo.
        return isLegacyAmmo(stack) ? AmmoSpecialization.STANDARD : null;
    }
}
