/*
 * Adds caliber, ammo count and loaded specialization lines to a tooltip list, plus a warning line,
 * but only for items that are a BlasterWeapon. Every value comes from the weapon. The count's
 * color and the warning both follow isLowAmmo and its LOW_AMMO_THRESHOLD of 0.25.
 */
package net.zalreren.eb2.ammunition;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

/**
 * Adds blaster magazine information to item tooltips.
 */
public final class BlasterMagazineTooltip {
    private static final float LOW_AMMO_THRESHOLD = 0.25F;

    private BlasterMagazineTooltip() {
    }

    public static void appendTooltip(
            class_1799 stack,
            List<class_2561> tooltip
    ) {
        if (!(stack.method_7909() instanceof BlasterWeapon weapon)) {
            return;
        }

        int ammo = weapon.getMagazineAmmo(stack);
        int maxAmmo = weapon.getMagazineCapacity();
        AmmoCaliber caliber = weapon.getAmmoCaliber();
        AmmoSpecialization specialization = weapon.getLoadedSpecialization(stack);

        tooltip.add(class_2561.method_43470("Caliber: ")
                .method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(caliber.getDisplayName())
                        .method_27692(class_124.field_1068)));

        tooltip.add(class_2561.method_43470("Ammunition: ")
                .method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(ammo + "/" + maxAmmo)
                        .method_27692(getAmmoColor(ammo, maxAmmo))));

        // With no rounds left, the loaded line shows Empty instead of a specialization name, since
        // the reload handler lets an empty magazine take any specialization.
        if (ammo > 0) {
            tooltip.add(class_2561.method_43470("Loaded: ")
                    .method_27692(class_124.field_1080)
                    .method_10852(class_2561.method_43470(specialization.getDisplayName())
                            .method_27694(style -> style.method_36139(specialization.getColor()))));
        } else {
            tooltip.add(class_2561.method_43470("Loaded: ")
                    .method_27692(class_124.field_1080)
                    .method_10852(class_2561.method_43470("Empty")
                            .method_27692(class_124.field_1061)));
        }

        // The empty case is checked first, so 0/30 shows only the reload warning even though it
        // also falls under the low threshold.
        if (ammo <= 0) {
            tooltip.add(class_2561.method_43470("Magazine empty! Reload.")
                            .method_27692(class_124.field_1061));
        } else if (isLowAmmo(ammo, maxAmmo)) {
            tooltip.add(class_2561.method_43470("Low ammunition!")
                    .method_27692(class_124.field_1065));
        }
    }

    private static class_124 getAmmoColor(int ammo, int maxAmmo) {
        if (ammo <= 0) {
            return class_124.field_1061;
        }

        if (isLowAmmo(ammo, maxAmmo)) {
            return class_124.field_1065;
        }

        return class_124.field_1060;
    }

    /**
     * The ratio is compared as a float, so 7/30 (0.233) counts as low while 8/30 (0.267) does not.
     * A capacity of zero or less is never low, which also avoids dividing by zero.
     */
    private static boolean isLowAmmo(int ammo, int maxAmmo) {
        if (maxAmmo <= 0) {
            return false;
        }

        return (float) ammo / maxAmmo <= LOW_AMMO_THRESHOLD;
    }
}
