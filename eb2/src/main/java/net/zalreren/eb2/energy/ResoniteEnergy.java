/*
 * Maps a fuel stack to the energy one item yields: 500 for RESONITE_CRYSTAL, 100 for
 * RESONITE_POWDER, 25 for the class_1802.field_8725 item, and 0 for anything else.
 */
package net.zalreren.eb2.energy;

import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

public final class ResoniteEnergy {
    public static final int REDSTONE_ENERGY = 25;
    public static final int RESONITE_ENERGY = 100;
    public static final int RESONITE_CRYSTAL_ENERGY = 500;

    private ResoniteEnergy() {
    }

    /**
     * Fuel is defined as any stack worth more than zero, so isFuel and getEnergy can't disagree.
     */
    public static boolean isFuel(class_1799 stack) {
        return getEnergy(stack) > 0;
    }

    public static int getEnergy(class_1799 stack) {
        // Checks run crystal, then powder, then field_8725, and the first match wins; the result
        // is per item and ignores the stack count.
        if (stack.method_31574(ModItems.RESONITE_CRYSTAL)) {
            return RESONITE_CRYSTAL_ENERGY;
        }

        if (stack.method_31574(ModItems.RESONITE_POWDER)) {
            return RESONITE_ENERGY;
        }

        if (stack.method_31574(class_1802.field_8725)) {
            return REDSTONE_ENERGY;
        }

        return 0;
    }
}
