/*
 * Lets a blaster item describe its magazine: implementers give only the caliber and capacity, and
 * each default method forwards the item stack to BlasterMagazine, so the magazine contents live on
 * the stack rather than in the item. BlasterShotContext.capture reads the caliber and loaded
 * specialization through this interface.
 */
package net.zalreren.eb2.ammunition;

import net.minecraft.class_1799;

public interface BlasterWeapon {
    AmmoCaliber getAmmoCaliber();

    /**
     * Passed to every BlasterMagazine call except getSpecialization, so weapons with different
     * capacities can judge the same stack's count, emptiness or fullness differently.
     */
    int getMagazineCapacity();

    default int getMagazineAmmo(class_1799 stack) {
        return BlasterMagazine.getAmmo(stack, getMagazineCapacity());
    }

    default AmmoSpecialization getLoadedSpecialization(class_1799 stack) {
        return BlasterMagazine.getSpecialization(stack);
    }

    default void setMagazineAmmo(class_1799 stack, int ammo) {
        BlasterMagazine.setAmmo(stack, ammo, getMagazineCapacity());
    }

    default void setMagazine(class_1799 stack, int ammo, AmmoSpecialization specialization) {
        BlasterMagazine.setMagazine(stack, ammo, getMagazineCapacity(), specialization);
    }

    default boolean isMagazineEmpty(class_1799 stack) {
        return BlasterMagazine.isEmpty(stack, getMagazineCapacity());
    }

    default boolean isMagazineFull(class_1799 stack) {
        return BlasterMagazine.isFull(stack, getMagazineCapacity());
    }

    default int getRemainingMagazineCapacity(class_1799 stack) {
        return BlasterMagazine.getRemainingCapacity(stack, getMagazineCapacity());
    }

    default boolean canLoadSpecialization(class_1799 stack, AmmoSpecialization specialization) {
        return BlasterMagazine.canLoad(stack, getMagazineCapacity(), specialization);
    }

    default boolean consumeMagazineRound(class_1799 stack) {
        return BlasterMagazine.consumeRound(stack, getMagazineCapacity());
    }

    default void clearMagazine(class_1799 stack) {
        BlasterMagazine.clear(stack, getMagazineCapacity());
    }
}
