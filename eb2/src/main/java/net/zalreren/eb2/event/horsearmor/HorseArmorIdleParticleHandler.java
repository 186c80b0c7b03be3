/*
 * Every tenth server tick, walks all online players, and for each one riding a living horse in a
 * server world, emits a faint dust puff whose colours depend on the horse's armor. The armor
 * checks run in a fixed order and stop at the first match. Each spawn method places two
 * main-colour particles and, on about one pass in three, one accent particle at the same spot.
 */
package net.zalreren.eb2.event.horsearmor;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1498;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.joml.Vector3f;

/**
 * Periodically spawns themed particles around mounted horses wearing Etherion,
 * Arcanite or Ultrinium horse armor.
 */
public class HorseArmorIdleParticleHandler {

    /**
     * particleTimer is a single counter for the whole server, not per player or horse. It counts
     * up to 10, resets to 0 and runs the pass, so particles appear on every tenth tick even if no
     * one is riding.
     */
    private static final int PARTICLE_INTERVAL_TICKS = 10;
    private static int particleTimer = 0;

    /**
     * Each colour is an RGB fraction vector; main colours use scale 0.85, and accents use a
     * smaller 0.70.
     */
    private static final class_2390 ETHERION_CYAN = new class_2390(
            new Vector3f(0.0f, 0.7137255f, 0.87058824f),
            0.85f
    );

    private static final class_2390 ETHERION_BLUE = new class_2390(
            new Vector3f(0.0f, 0.3529412f, 1.0f),
            0.70f
    );

    private static final class_2390 ARCANITE_PURPLE = new class_2390(
            new Vector3f(0.81960785f, 0.23529412f, 1.0f),
            0.85f
    );

    private static final class_2390 ARCANITE_MAGENTA = new class_2390(
            new Vector3f(1.0f, 0.15686275f, 0.74509805f),
            0.70f
    );

    private static final class_2390 ULTRINIUM_RED = new class_2390(
            new Vector3f(0.98039216f, 0.0f, 0.24705882f),
            0.85f
    );

    private static final class_2390 ULTRINIUM_DARK_RED = new class_2390(
            new Vector3f(0.39607844f, 0.0f, 0.09411765f),
            0.70f
    );

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            particleTimer++;

            if (particleTimer < PARTICLE_INTERVAL_TICKS) {
                return;
            }

            particleTimer = 0;

            // Horses are found through their riders, so an armored horse with no player on it gets
            // no particles.
            for (class_3222 player : server.method_3760().method_14571()) {

                class_1297 vehicle = player.method_5854();

                if (!(vehicle instanceof class_1498 horse)) {
                    continue;
                }

                if (!horse.method_5805()) {
                    continue;
                }

                class_1937 horseWorld = horse.method_37908();

                if (!(horseWorld instanceof class_3218 serverWorld)) {
                    continue;
                }

                // Etherion is tested first, then Arcanite, then Ultrinium; continue skips the
                // later checks once one matches.
                if (horse.method_56676().method_31574(ModItems.ETHERION_HORSE_ARMOR)) {
                    spawnEtherionParticles(serverWorld, horse);
                    continue;
                }

                if (horse.method_56676().method_31574(ModItems.ARCANITE_HORSE_ARMOR)) {
                    spawnArcaniteParticles(serverWorld, horse);
                    continue;
                }

                if (horse.method_56676().method_31574(ModItems.ULTRINIUM_HORSE_ARMOR)) {
                    spawnUltriniumParticles(serverWorld, horse);
                }
            }
        });
    }

    private static void spawnEtherionParticles(class_3218 serverWorld, class_1498 horse) {
        double x = horse.method_23317();
        // Centred at 60% of the horse's height above its feet; the spread of 0.55, 0.45 and 0.55
        // blocks keeps the puff around the body.
        double y = horse.method_23318() + (horse.method_17682() * 0.60D);
        double z = horse.method_23321();

        serverWorld.method_14199(
                ETHERION_CYAN,
                x,
                y,
                z,
                2,
                0.55D,
                0.45D,
                0.55D,
                0.005D
        );

        // The draw returns 0, 1 or 2, so the accent particle appears on about one pass in three.
        if (serverWorld.field_9229.method_43048(3) == 0) {
            serverWorld.method_14199(
                    ETHERION_BLUE,
                    x,
                    y,
                    z,
                    1,
                    0.45D,
                    0.35D,
                    0.45D,
                    0.003D
            );
        }
    }

    /**
     * Same placement, counts and chance as the Etherion version, with Arcanite colours.
     */
    private static void spawnArcaniteParticles(class_3218 serverWorld, class_1498 horse) {
        double x = horse.method_23317();
        double y = horse.method_23318() + (horse.method_17682() * 0.60D);
        double z = horse.method_23321();

        serverWorld.method_14199(
                ARCANITE_PURPLE,
                x,
                y,
                z,
                2,
                0.55D,
                0.45D,
                0.55D,
                0.005D
        );

        if (serverWorld.field_9229.method_43048(3) == 0) {
            serverWorld.method_14199(
                    ARCANITE_MAGENTA,
                    x,
                    y,
                    z,
                    1,
                    0.45D,
                    0.35D,
                    0.45D,
                    0.003D
            );
        }
    }

    /**
     * Same placement, counts and chance as the Etherion version, with Ultrinium colours.
     */
    private static void spawnUltriniumParticles(class_3218 serverWorld, class_1498 horse) {
        double x = horse.method_23317();
        double y = horse.method_23318() + (horse.method_17682() * 0.60D);
        double z = horse.method_23321();

        serverWorld.method_14199(
                ULTRINIUM_RED,
                x,
                y,
                z,
                2,
                0.55D,
                0.45D,
                0.55D,
                0.005D
        );

        if (serverWorld.field_9229.method_43048(3) == 0) {
            serverWorld.method_14199(
                    ULTRINIUM_DARK_RED,
                    x,
                    y,
                    z,
                    1,
                    0.45D,
                    0.35D,
                    0.45D,
                    0.003D
            );
        }
    }
}
