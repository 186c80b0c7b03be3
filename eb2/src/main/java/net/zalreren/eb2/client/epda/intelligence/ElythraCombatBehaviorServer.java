/*
 * Awards COMBAT activity points on the server when a class_3222 kills a class_1309. register() is
 * guarded by a flag so the kill listener is added once. Each kill passes eligibility checks, then
 * calculateCombatPoints decides the amount and ElythraOperatorProfileServer.award records it.
 */
package net.zalreren.eb2.client.epda.intelligence;

import net.zalreren.eb2.client.epda.initialization.ElythraInitializationServer;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1588;
import net.minecraft.class_3222;

public final class ElythraCombatBehaviorServer {

    private static boolean registered = false;

    private ElythraCombatBehaviorServer() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        registered = true;

        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register(
                (world, entity, killedEntity) -> {

            if (!(entity instanceof class_3222 player)) {
                return;
            }
            if (!(killedEntity instanceof class_1309)) {
                return;
            }
            // Spectators and creative-mode players do not earn combat points
            if (player.method_7325() || player.method_31549().field_7477) {
                return;
            }
            // Kills by players who cannot operate the device earn nothing.
            if (!ElythraInitializationServer.canOperate(player)) {
                return;
            }

            int points = calculateCombatPoints(killedEntity);
            // Kills worth zero points, such as non-hostile entities, are dropped before any award
            // call.
            if (points <= 0) {
                return;
            }
            ElythraOperatorProfileServer.award(
                            player,
                            ElythraOperatorProfile.Activity.COMBAT,
                            points
            );
        });
    }
    /**
     * Only class_1510, class_1528 and class_1588 score. Example: a class_1588 with method_6063()
     * of 40.0 earns 2, one with 20.0 earns 1, and any other entity earns 0.
     */
    private static int calculateCombatPoints(class_1297 entity) {
        // Boss kills are worth the most, tougher hostiles a little more than regular ones
        if (entity instanceof class_1510
                || entity instanceof class_1528) {
            return 5;
        }
        if (entity instanceof class_1588 hostile) {
            return hostile.method_6063() >= 40.0F ? 2 : 1;
        }
        return 0;
    }
}
