/*
 * At the end of every server tick, gives each online player who wears the full Recon set a new
 * night-vision effect, so the effect is renewed for as long as the set is worn. No state is kept;
 * once the set comes off, renewal stops and the last effect is left to run out.
 */
package net.zalreren.eb2.event.armor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_3222;

public class EtherionReconVisionHandler {
    /**
     * Duration of each application in ticks; the effect is applied again on every tick, long
     * before this runs out.
     */
    private static final int NIGHT_VISION_DURATION = 220;

    private EtherionReconVisionHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                updateNightVision(player);
            }
        });
    }

    private static void updateNightVision(class_3222 player) {
        if (!EtherionReconSetBonus.hasFullReconSet(player)) {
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
