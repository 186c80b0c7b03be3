/*
 * Runs on the server every tenth tick and tests whether each online player is looking at a living
 * Ethereal gunsmith or infusionist villager nearby. For each player it gathers the living
 * villagers in a box around them, keeps those with one of the two professions and compares the
 * player's look direction with the direction to each one. If a villager is close enough to the
 * center of view and the player has line of sight, it triggers an advancement criterion for that
 * player.
 */
package net.zalreren.eb2.event.villager;

import java.util.List;

import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.villager.EtherealGunsmithVillager;
import net.zalreren.eb2.villager.EtherealInfusionistVillager;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3852;

public class EtherealVillagerObservationHandler {
    private static final double OBSERVATION_RANGE = 12.0;
    private static final double LOOK_THRESHOLD = 0.95; // How close to center of view (1.0 = perfect)
    /**
     * Static and shared by every player, and changed only inside the tick callback.
     */
    private static int tickCounter = 0;

    private EtherealVillagerObservationHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            tickCounter++;
            // Ticks 1 to 9 return early, and the tenth resets the count and runs the check, so one
            // check runs per 10 server ticks.
            if (tickCounter < 10) return; // Check every 10 ticks
            tickCounter = 0;

            for (class_3222 player : server.method_3760().method_14571()) {
                checkForObservedVillager(player);
            }
        });
    }

    private static void checkForObservedVillager(class_3222 player) {
        // The player's bounds grow by 12 on each side into a box, so a villager near a corner can
        // be farther than 12 in straight-line distance. The isAlive filter drops dead villagers.
        class_238 searchBox = player.method_5829().method_1014(OBSERVATION_RANGE);
        List<class_1646> nearbyVillagers = player.method_51469().method_8390(
                class_1646.class,
                searchBox,
                class_1309::method_5805
        );

        for (class_1646 villager : nearbyVillagers) {
            class_3852 profession = villager.method_7231().method_16924();
            boolean observingEtherealGunsmith = profession == EtherealGunsmithVillager.ETHEREAL_GUNSMITH;
            boolean observingEtherealInfusionist = profession == EtherealInfusionistVillager.ETHEREAL_INFUSIONIST;

            if (!observingEtherealGunsmith && !observingEtherealInfusionist) {
                continue;
            }
            class_243 playerEyePosition = player.method_33571();
            // Aims at the villager's mid-height, not its feet, so looking at the body counts.
            class_243 villagerPosition = new class_243(
                    villager.method_23317(),
                    villager.method_23318() + villager.method_17682() * 0.5,
                    villager.method_23321()
            );
            class_243 directionToVillager = villagerPosition.method_1020(playerEyePosition).method_1029();

            class_243 playerLookDirection = player.method_5828(1.0F).method_1029();

            // Both vectors are unit length, so the dot product is the cosine of the angle between
            // them, and 0.95 admits angles up to about 18 degrees.
            double lookAlignment = playerLookDirection.method_1026(directionToVillager);

            if (lookAlignment >= LOOK_THRESHOLD && player.method_6057(villager)) {
                ModCriteria.OBSERVE_ETHEREAL_VILLAGER.trigger(player);
                // Returning after the first match means one check triggers the criterion at most
                // once per player, even when several villagers qualify.
                return;
            }
        }
    }
}
