/*
 * Keeps Night Vision on every online player who wears the full Arcanite Recon set by re-applying
 * the effect at the end of each server tick.
 */
package net.zalreren.eb2.event.armor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_3222;

public class ArcaniteReconVisionHandler {
    /**
     * Duration in ticks. Because the effect is re-applied every tick while the set is worn, it
     * never runs down far, and once the set comes off it counts down from its last application.
     */
    private static final int NIGHT_VISION_DURATION = 220;

    private ArcaniteReconVisionHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                updateNightVision(player);
            }
        });
    }

    private static void updateNightVision(class_3222 player) {
        if (!ArcaniteReconSetBonus.hasFullReconSet(player)) {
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
