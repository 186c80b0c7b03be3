/*
 * Keeps a blaster's ammo count and loaded specialization under the Ammo and AmmoSpecialization
 * keys of an NBT compound that getData reads from the stack and setData writes back. Each write
 * changes the compound it just read and stores the whole of it, so any other keys in it are kept.
 * The query helpers and consumeRound all go through getAmmo, so they share its rule that a stack
 * with no stored count is full.
 */
package net.zalreren.eb2.ammunition;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3532;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Reads and writes persistent blaster magazine state using Minecraft item components.
 */
public final class BlasterMagazine {
    private static final String AMMO_KEY = "Ammo";
    private static final String SPECIALIZATION_KEY = "AmmoSpecialization";

    private BlasterMagazine() {
    }

    private static class_2487 getData(class_1799 stack) {
        return stack.method_57825(
                class_9334.field_49628,
                class_9279.field_49302
        ).method_57461();
    }

    private static void setData(class_1799 stack, class_2487 nbt) {
        stack.method_57379(
                class_9334.field_49628,
                class_9279.method_57456(nbt)
        );
    }

    public static int getAmmo(class_1799 stack, int maxAmmo) {
        class_2487 nbt = getData(stack);

        // A stack without stored ammo counts as fully loaded
        if (!nbt.method_10545(AMMO_KEY)) {
            return maxAmmo;
        }

        return class_3532.method_15340(
                nbt.method_10550(AMMO_KEY),
                0,
                maxAmmo
        );
    }

    public static void setAmmo(class_1799 stack, int ammo, int maxAmmo) {
        class_2487 nbt = getData(stack);

        nbt.method_10569(
                AMMO_KEY,
                class_3532.method_15340(ammo, 0, maxAmmo)
        );

        setData(stack, nbt);
    }

    public static AmmoSpecialization getSpecialization(class_1799 stack) {
        class_2487 nbt = getData(stack);

        if (!nbt.method_10545(SPECIALIZATION_KEY)) {
            return AmmoSpecialization.STANDARD;
        }

        // An unknown name makes valueOf throw, and the catch then falls back to STANDARD, just as
        // a missing key does.
        String specialization = nbt.method_10558(SPECIALIZATION_KEY);

        try {
            return AmmoSpecialization.valueOf(specialization);
        } catch (IllegalArgumentException exception) {
            return AmmoSpecialization.STANDARD;
        }
    }

    public static void setMagazine(
            class_1799 stack,
            int ammo,
            int maxAmmo,
            AmmoSpecialization specialization
    ) {
        class_2487 nbt = getData(stack);

        nbt.method_10569(
                AMMO_KEY,
                class_3532.method_15340(ammo, 0, maxAmmo)
        );

        // The enum name is stored because getSpecialization parses it back with valueOf.
        nbt.method_10582(
                SPECIALIZATION_KEY,
                specialization.name()
        );

        setData(stack, nbt);
    }

    public static boolean isEmpty(class_1799 stack, int maxAmmo) {
        return getAmmo(stack, maxAmmo) <= 0;
    }

    public static boolean isFull(class_1799 stack, int maxAmmo) {
        return getAmmo(stack, maxAmmo) >= maxAmmo;
    }

    /**
     * Because getAmmo treats a stack with no stored count as full, a fresh stack reports zero
     * remaining capacity.
     */
    public static int getRemainingCapacity(class_1799 stack, int maxAmmo) {
        return maxAmmo - getAmmo(stack, maxAmmo);
    }

    public static boolean canLoad(
            class_1799 stack,
            int maxAmmo,
            AmmoSpecialization specialization
    ) {
        if (isFull(stack, maxAmmo)) {
            return false;
        }

        // A partly loaded magazine accepts only more of the specialization already in it, while an
        // empty one accepts any and a full one none. For example, 5 Overcharged rounds out of 30
        // refuse Standard rounds until they are used up.
        return isEmpty(stack, maxAmmo)
                || getSpecialization(stack) == specialization;
    }

    /**
     * The count is read once and written back one lower, so a stack with no stored count goes from
     * maxAmmo to maxAmmo - 1 on its first shot.
     */
    public static boolean consumeRound(class_1799 stack, int maxAmmo) {
        int ammo = getAmmo(stack, maxAmmo);

        if (ammo <= 0) {
            return false;
        }

        setAmmo(
                stack,
                ammo - 1,
                maxAmmo
        );

        return true;
    }

    /**
     * An explicit 0 is written instead of removing the key, because a missing key would read back
     * as a full magazine.
     */
    public static void clear(class_1799 stack, int maxAmmo) {
        setMagazine(
                stack,
                0,
                maxAmmo,
                AmmoSpecialization.STANDARD
        );
    }
}
