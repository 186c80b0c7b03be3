/*
 * Gates blaster firing on durability and charges durability for each shot without ever letting the
 * weapon break. canFire lets creative players and undamageable stacks fire at once and otherwise
 * requires damage below max - 1. applyFiringDurability adds the cost from getDurabilityCost on the
 * server only, capped at max - 1.
 */
package net.zalreren.eb2.ammunition;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public final class BlasterDurabilityHandler {
    private static final int STANDARD_DURABILITY_COST = 1;
    private static final int OVERCHARGED_DURABILITY_COST = 3;

    private BlasterDurabilityHandler() {
    }

    public static boolean canFire(class_1799 weapon, class_1657 player) {
        if (player.method_31549().field_7477) {
            return true;
        }

        if (!weapon.method_7963()) {
            return true;
        }

        // With max 100, firing is allowed up to damage 98; at 99, where applyFiringDurability
        // stops, the weapon counts as depleted.
        return weapon.method_7919() < weapon.method_7936() - 1;
    }

    public static boolean canFireWithFeedback(class_1799 weapon, class_1657 player) {
        if (canFire(weapon, player)) {
            return true;
        }

        // Returns false on both sides, but only the server side sends the depleted message.
        if (!player.method_37908().method_8608()) {
            player.method_7353(
                    class_2561.method_43470("Blaster depleted! Recharge.").method_27692(class_124.field_1061),
                    true);
        }

        return false;
    }

    public static int getDurabilityCost(class_1799 weapon) {
        if (!(weapon.method_7909() instanceof BlasterWeapon)) {
            return 0;
        }

        // The specialization is read from the stack through BlasterMagazine; only Overcharged
        // costs 3.
        AmmoSpecialization specialization = BlasterMagazine.getSpecialization(weapon);
        return specialization == AmmoSpecialization.OVERCHARGED
                ? OVERCHARGED_DURABILITY_COST
                : STANDARD_DURABILITY_COST;
    }

    public static void applyFiringDurability(class_1799 weapon, class_1657 player) {
        if (player.method_37908().method_8608()) {
            return;
        }

        if (player.method_31549().field_7477) {
            return;
        }

        if (!weapon.method_7963()) {
            return;
        }

        if (!(weapon.method_7909() instanceof BlasterWeapon)) {
            return;
        }

        int durabilityCost = getDurabilityCost(weapon);
        int currentDamage = weapon.method_7919();
        int maximumDamage = weapon.method_7936();

        // Never break the weapon; stop one point short of the maximum.
        int newDamage = Math.min(currentDamage + durabilityCost, maximumDamage - 1);
        // Example: max 100, damage 98 and Overcharged cost 3 give min(101, 99) = 99, so the last
        // shot is charged only 1.
        weapon.method_7974(newDamage);
    }
}
