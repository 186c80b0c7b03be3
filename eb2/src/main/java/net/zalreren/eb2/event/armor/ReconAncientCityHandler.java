/*
 * Triggers the RECON_ANCIENT_CITY criterion for players who stand inside the structure held in
 * ancientCity while wearing one of three recon armor sets. A single listener, run at the end of
 * each server tick, counts ticks in shared static state and does work only on every twentieth
 * tick. On that pass each listed player is filtered first by equipment, then by world type, then
 * by a structure lookup at their block position. The trigger fires again on every pass for which
 * all checks still hold.
 */
package net.zalreren.eb2.event.armor;

import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7058;
import net.minecraft.class_7924;

public class ReconAncientCityHandler {

    // Players are only checked once every 20 ticks
    private static int tickCounter = 0;

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            tickCounter++;

            // Ticks 1 to 19 return early; on the twentieth, the counter resets to 0 and the check
            // runs, so it repeats at ticks 20, 40, 60 and so on.
            if (tickCounter < 20) {
                return;
            }

            tickCounter = 0;

            // The equipment check comes first because it is the cheapest filter and excludes most
            // players before any registry or structure work.
            for (class_3222 player : server.method_3760().method_14571()) {
                if (!hasFullMatchingReconSet(player)) {
                    continue;
                }

                class_1937 world = player.method_37908();

                // Only worlds of type class_3218 offer the registry and structure lookups used
                // below; players in any other world are skipped.
                if (!(world instanceof class_3218 serverWorld)) {
                    continue;
                }

                // The structure is looked up again for each qualifying player, and a null result
                // skips that player instead of failing.
                class_3195 ancientCity = serverWorld.method_30349()
                        .method_30530(class_7924.field_41246)
                        .method_29107(class_7058.field_38428);

                if (ancientCity == null) {
                    continue;
                }

                // The player's block position (method_24515) is tested against ancientCity, and
                // the criterion is triggered only when method_16657 on the result is true.
                if (serverWorld.method_27056()
                        .method_38854(player.method_24515(), ancientCity)
                        .method_16657()) {
                    ModCriteria.RECON_ANCIENT_CITY.trigger(player);
                }
            }
        });
    }

    /**
     * Within each set, the chestplate, leggings and boots are the same pieces the other sets of
     * that metal use, so the recon helmet is what tells a recon set apart. Any one of the three
     * full sets is enough.
     */
    private static boolean hasFullMatchingReconSet(class_3222 player) {
        class_1799 helmet = player.method_6118(class_1304.field_6169);
        class_1799 chestplate = player.method_6118(class_1304.field_6174);
        class_1799 leggings = player.method_6118(class_1304.field_6172);
        class_1799 boots = player.method_6118(class_1304.field_6166);

        boolean etherionRecon =
                helmet.method_31574(ModItems.ETHERION_RECON_HELMET)
                        && chestplate.method_31574(ModItems.ETHERION_CHESTPLATE)
                        && leggings.method_31574(ModItems.ETHERION_LEGGINGS)
                        && boots.method_31574(ModItems.ETHERION_BOOTS);

        boolean arcaniteRecon =
                helmet.method_31574(ModItems.ARCANITE_RECON_HELMET)
                        && chestplate.method_31574(ModItems.ARCANITE_CHESTPLATE)
                        && leggings.method_31574(ModItems.ARCANITE_LEGGINGS)
                        && boots.method_31574(ModItems.ARCANITE_BOOTS);

        boolean ultriniumRecon =
                helmet.method_31574(ModItems.ULTRINIUM_RECON_HELMET)
                        && chestplate.method_31574(ModItems.ULTRINIUM_CHESTPLATE)
                        && leggings.method_31574(ModItems.ULTRINIUM_LEGGINGS)
                        && boots.method_31574(ModItems.ULTRINIUM_BOOTS);

        return etherionRecon || arcaniteRecon || ultriniumRecon;
    }
}
