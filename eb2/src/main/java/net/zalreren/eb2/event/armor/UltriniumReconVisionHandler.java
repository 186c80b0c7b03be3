/*
 * Keeps an effect on every player wearing the full recon set by reapplying a 220-tick instance on
 * each server tick.
 */
package net.zalreren.eb2.event.armor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_3222;

public class UltriniumReconVisionHandler {
    /**
     * 220 ticks is 11 seconds. A new instance is given every tick while the set is worn, so the
     * remaining time stays near this value; nothing here removes the effect when the set comes
     * off, so it then runs out on its own.
     */
    private static final int NIGHT_VISION_DURATION = 220;

    private UltriniumReconVisionHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                updateNightVision(player);
            }
        });
    }

    private static void updateNightVision(class_3222 player) {
        if (!UltriniumReconSetBonus.hasFullReconSet(player)) {
            return;
        }

        player.method_6092(new class_1293(
                class_1294.field_5925,
                NIGHT_VISION_DURATION,
                0,
                false,
                false,
                false
        ));
    }
}
