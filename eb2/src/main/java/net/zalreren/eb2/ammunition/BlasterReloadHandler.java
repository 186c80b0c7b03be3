/*
 * Refills a blaster magazine by taking matching ammunition out of the player's field_7547
 * inventory list and writing the new count and specialization back through the weapon. reload
 * returns false when any guard check on the player or stack fails. It then picks the
 * specialization to load, lets the weapon approve it, and drains rounds stack by stack. Only after
 * rounds were found does it save the magazine, call method_5431 on the inventory, message the
 * player and play the reload sound.
 */
package net.zalreren.eb2.ammunition;

import net.zalreren.eb2.item.BlasterAmmoItem;
import net.zalreren.eb2.sound.ModSounds;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3419;

/**
 * Reloads blaster magazines from compatible blaster ammunition in the player's inventory.
 */
public final class BlasterReloadHandler {
    private BlasterReloadHandler() {}

    public static boolean reload(class_1657 player, class_1799 weaponStack) {
        if (player == null
                || player.method_37908().method_8608()
                || !player.method_5805()
                || player.method_31481()
                || player.method_7325()
                || weaponStack == null
                || weaponStack.method_7960()
                || !(weaponStack.method_7909() instanceof BlasterWeapon weapon)) {
            return false;
        }

        int currentAmmo = weapon.getMagazineAmmo(weaponStack);
        int capacity = weapon.getMagazineCapacity();

        AmmoCaliber caliber = weapon.getAmmoCaliber();
        AmmoSpecialization specialization = weapon.getLoadedSpecialization(weaponStack);

        // A full magazine is refused before the inventory is scanned, so 30/30 takes nothing and
        // only shows a message.
        if (currentAmmo >= capacity) {
            player.method_7353(class_2561.method_43470("Magazine already full.").method_27692(class_124.field_1080), true);
            return false;
        }

        // An empty magazine can switch to any specialization found in the inventory
        if (currentAmmo <= 0) {
            specialization = findAvailableSpecialization(player, caliber);

            if (specialization == null) {
                sendNoAmmoMessage(player, caliber);
                return false;
            }
        }

        // The weapon has the final say on the chosen specialization, and a refusal returns without
        // any message.
        if (!weapon.canLoadSpecialization(weaponStack, specialization)) {
            return false;
        }

        // needed shrinks as stacks are drained, so one reload can draw from several stacks. With
        // 12/30 loaded and compatible stacks of 10 and 16, it takes all 10 and then 8 of the 16.
        int needed = capacity - currentAmmo;
        int loaded = 0;

        for (class_1799 ammoStack : player.method_31548().field_7547) {
            if (!isCompatibleAmmo(ammoStack, caliber, specialization)) {
                continue;
            }

            // Each stack gives up no more than is still needed, so rounds beyond capacity stay in
            // the inventory.
            int take = Math.min(ammoStack.method_7947(), needed);
            ammoStack.method_7934(take);

            loaded += take;
            needed -= take;

            if (needed <= 0) {
                break;
            }
        }

        // Getting here with nothing loaded means a partly filled magazine found no more of its
        // current specialization. An empty magazine only continues when
        // findAvailableSpecialization has already found a matching stack.
        if (loaded <= 0) {
            // Copied into a local that is never reassigned so the style lambda can capture it,
            // because specialization itself is reassigned above.
            AmmoSpecialization requiredSpecialization = specialization;
            player.method_7353(
                    class_2561.method_43470("No compatible ")
                            .method_27692(class_124.field_1061)
                            .method_10852(
                                    class_2561.method_43470(requiredSpecialization.getDisplayName())
                                            .method_27694(style -> style.method_36139(requiredSpecialization.getColor()))
                            )
                            .method_10852(
                                    class_2561.method_43470(" " + caliber.getDisplayName() + " ammunition.")
                                            .method_27692(class_124.field_1061)
                            ),
                    true
            );
            return false;
        }

        // The sum cannot exceed capacity, because loaded never goes past the needed count it
        // started from.
        int newAmmo = currentAmmo + loaded;

        weapon.setMagazine(
                weaponStack,
                newAmmo,
                specialization
        );

        player.method_31548().method_5431();

        sendReloadMessage(
                player,
                specialization,
                newAmmo,
                capacity
        );

        playReloadSound(player);
        return true;
    }

    public static boolean isCompatibleAmmo(
            class_1799 ammoStack,
            AmmoCaliber caliber,
            AmmoSpecialization specialization
    ) {
        if (ammoStack.method_7960()) {
            return false;
        }

        if (!(ammoStack.method_7909() instanceof BlasterAmmoItem ammo)) {
            return false;
        }

        // Both caliber and specialization must match, so Overcharged rounds never top up a
        // Standard magazine of the same caliber.
        return ammo.getCaliber() == caliber
                && ammo.getSpecialization() == specialization;
    }

    /**
     * Scans in inventory order and returns the first specialization found for the caliber, or null
     * if there is no ammo item of that caliber. So Standard rounds listed before Overcharged ones
     * decide what an empty magazine loads.
     */
    private static AmmoSpecialization findAvailableSpecialization(
            class_1657 player,
            AmmoCaliber caliber
    ) {
        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_7960()) {
                continue;
            }

            if (!(stack.method_7909() instanceof BlasterAmmoItem ammo)) {
                continue;
            }

            if (ammo.getCaliber() != caliber) {
                continue;
            }

            return ammo.getSpecialization();
        }

        return null;
    }

    private static void sendNoAmmoMessage(
            class_1657 player,
            AmmoCaliber caliber
    ) {
        player.method_7353(
                class_2561.method_43470("No " + caliber.getDisplayName() + " ammunition available.")
                        .method_27692(class_124.field_1061),
                true
        );
    }

    private static void sendReloadMessage(
            class_1657 player,
            AmmoSpecialization specialization,
            int ammo,
            int capacity
    ) {
        player.method_7353(
                class_2561.method_43470("Reloaded: ")
                        .method_27692(class_124.field_1060)
                        .method_10852(
                                class_2561.method_43470(specialization.getDisplayName())
                                        .method_27694(style -> style.method_36139(specialization.getColor()))
                        )
                        .method_10852(
                                class_2561.method_43470(" (" + ammo + "/" + capacity + ")")
                                        .method_27692(class_124.field_1060)
                        ),
                true
        );
    }

    private static void playReloadSound(class_1657 player) {
        player.method_37908().method_43128(
                null,
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                ModSounds.GENERIC_RELOAD,
                class_3419.field_15248,
                1.0F,
                1.0F
        );
    }
}
