/*
 * Records whether a server player has finished initialization as a string tag in the player's tag
 * set from method_5752. A null player reads as uninitialized, and every change method returns
 * false for null.
 */
package net.zalreren.eb2.client.epda.initialization;

import net.minecraft.class_3222;

public final class ElythraInitializationMemory {
    private static final String INITIALIZED_TAG = "eb2.elythra.initialized";

    private ElythraInitializationMemory() {
    }

    public static boolean isInitialized(class_3222 player) {
        if (player == null) {
            return false;
        }

        return player.method_5752().contains(INITIALIZED_TAG);
    }

    public static boolean initialize(class_3222 player) {
        if (player == null) {
            return false;
        }

        // Checked first so that a player who already has the tag gets false instead of a second
        // add.
        if (isInitialized(player)) {
            return false;
        }

        return player.method_5780(INITIALIZED_TAG);
    }

    public static boolean reset(class_3222 player) {
        if (player == null) {
            return false;
        }

        return player.method_5738(INITIALIZED_TAG);
    }

}
