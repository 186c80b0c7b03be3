/*
 * Runs the Arcanite Recon Sensor Sweep as a per-player state machine on the server tick. For each
 * online player, updatePlayer first handles crouch ticks, cooldown and a one-shot flag, and a
 * completed charge calls activateSensorSweep to record an origin and a zero radius.
 * updateSensorWave then grows that radius each tick, draws a ring and applies an effect to
 * class_1588 entities the front passes. All state lives in static maps keyed by player UUID.
 */
package net.zalreren.eb2.event.armor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1588;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.joml.Vector3f;

/**
 * Handles the Arcanite Recon Sensor Sweep.
 * <p>
 * Crouching for 0.75 seconds charges the sweep.
 * After that, a purple outward-expanding ring makes hostile entities glow.
 */
public class ArcaniteReconSensorSweepHandler {

    /**
     * Counts consecutive crouch ticks toward SENSOR_SWEEP_CHARGE_TICKS. The count returns to 0
     * when the player stands, is on cooldown or fires.
     */
    private static final Map<UUID, Integer> CROUCH_TICKS = new HashMap<>();

    private static final Map<UUID, Integer> COOLDOWN_TICKS = new HashMap<>();

    /**
     * Stays true from firing until the player stops crouching, so holding crouch cannot fire a
     * second sweep.
     */
    private static final Map<UUID, Boolean> SWEEP_USED_THIS_CROUCH = new HashMap<>();

    /**
     * A key here marks a live sweep, and its value is the radius reached so far. clearActiveSweep
     * removes this entry together with the origin and detected set.
     */
    private static final Map<UUID, Double> ACTIVE_SWEEP_RADIUS = new HashMap<>();
    private static final Map<UUID, class_243> SWEEP_ORIGIN = new HashMap<>();
    /**
     * Holds the UUIDs already given the effect by the current sweep, so each entity is affected at
     * most once per sweep.
     */
    private static final Map<UUID, Set<UUID>> DETECTED_ENTITIES = new HashMap<>();

    /**
     * This many blocks are added to the radius each tick. With SENSOR_SWEEP_RADIUS at 32, the
     * front reaches the edge after about 20 ticks.
     */
    private static final double SWEEP_EXPANSION_SPEED = 1.6;
    private static final int SWEEP_RING_PARTICLES = 64;

    private static final class_2390 RECON_DUST =
            new class_2390(new Vector3f(0.67F, 0.33F, 1.0F), 1.0F);

    private ArcaniteReconSensorSweepHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                // updatePlayer runs first, so a sweep fired this tick already takes its first
                // step, from radius 0 to 1.6, in the same tick. If the set was just removed, the
                // cleared maps make updateSensorWave return at once.
                updatePlayer(player);
                updateSensorWave(player);
            }
        });
    }

    private static void updatePlayer(class_3222 player) {
        UUID playerId = player.method_5667();

        // Taking off any piece drops all of the player's state, including the cooldown. A sweep in
        // flight stops, and the cooldown starts from zero when the set is worn again.
        if (!ArcaniteReconSetBonus.hasFullReconSet(player)) {
            CROUCH_TICKS.remove(playerId);
            COOLDOWN_TICKS.remove(playerId);
            SWEEP_USED_THIS_CROUCH.remove(playerId);
            clearActiveSweep(playerId);
            return;
        }

        int cooldown = COOLDOWN_TICKS.getOrDefault(playerId, 0);

        // The checks below use the decremented value, so a cooldown of 1 reaches 0 and allows
        // charging in that same tick. The cooldown only counts down on ticks where the full set is
        // worn.
        if (cooldown > 0) {
            cooldown--;
            COOLDOWN_TICKS.put(playerId, cooldown);
        }

        boolean crouching = player.method_5715();

        if (!crouching) {
            CROUCH_TICKS.put(playerId, 0);
            SWEEP_USED_THIS_CROUCH.put(playerId, false);
            return;
        }

        // Prevent spamming by holding crouch after firing.
        if (SWEEP_USED_THIS_CROUCH.getOrDefault(playerId, false)) {
            return;
        }

        // Cooldown blocks charging.
        if (cooldown > 0) {
            CROUCH_TICKS.put(playerId, 0);
            return;
        }

        int crouchTicks = CROUCH_TICKS.getOrDefault(playerId, 0);
        crouchTicks++;
        CROUCH_TICKS.put(playerId, crouchTicks);

        if (crouchTicks >= ArcaniteReconSetBonus.SENSOR_SWEEP_CHARGE_TICKS) {
            activateSensorSweep(player);

            SWEEP_USED_THIS_CROUCH.put(playerId, true);
            CROUCH_TICKS.put(playerId, 0);
            COOLDOWN_TICKS.put(playerId, ArcaniteReconSetBonus.SENSOR_SWEEP_COOLDOWN_TICKS);
        }
    }

    private static void activateSensorSweep(class_3222 player) {
        class_3218 world = player.method_51469();
        UUID playerId = player.method_5667();

        world.method_43128(
                null,
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                class_3417.field_14891,
                class_3419.field_15248,
                0.8F,
                1.4F
        );

        // The origin is fixed at activation, 0.15 above the player's Y, so the ring stays where
        // the sweep began even if the player moves.
        class_243 origin = new class_243(
                player.method_23317(),
                player.method_23318() + 0.15D,
                player.method_23321()
        );

        SWEEP_ORIGIN.put(playerId, origin);
        ACTIVE_SWEEP_RADIUS.put(playerId, 0.0D);
        DETECTED_ENTITIES.put(playerId, new HashSet<>());
    }

    private static void updateSensorWave(class_3222 player) {
        UUID playerId = player.method_5667();

        if (!ACTIVE_SWEEP_RADIUS.containsKey(playerId)) {
            return;
        }

        class_243 origin = SWEEP_ORIGIN.get(playerId);

        if (origin == null) {
            clearActiveSweep(playerId);
            return;
        }

        class_3218 world = player.method_51469();

        double previousRadius = ACTIVE_SWEEP_RADIUS.get(playerId);
        double currentRadius = previousRadius + SWEEP_EXPANSION_SPEED;

        double maximumRadius = ArcaniteReconSetBonus.SENSOR_SWEEP_RADIUS;

        // Clamping makes the last step land exactly on the maximum, so the final ring and
        // detection shell stop at 32. The sweep is then cleared after that step is processed.
        if (currentRadius > maximumRadius) {
            currentRadius = maximumRadius;
        }

        spawnSensorRing(world, origin, currentRadius);
        detectHostilesReachedByWave(world, player, origin, previousRadius, currentRadius);

        if (currentRadius >= maximumRadius) {
            clearActiveSweep(playerId);
            return;
        }

        ACTIVE_SWEEP_RADIUS.put(playerId, currentRadius);
    }

    private static void detectHostilesReachedByWave(
            class_3218 world,
            class_3222 player,
            class_243 origin,
            double previousRadius,
            double currentRadius
    ) {
        UUID playerId = player.method_5667();

        Set<UUID> detectedEntities = DETECTED_ENTITIES.computeIfAbsent(playerId, id -> new HashSet<>());

        // A cube around the origin narrows the entity query, and the exact spherical test follows
        // below.
        class_238 searchBox = new class_238(
                origin.field_1352 - currentRadius,
                origin.field_1351 - currentRadius,
                origin.field_1350 - currentRadius,
                origin.field_1352 + currentRadius,
                origin.field_1351 + currentRadius,
                origin.field_1350 + currentRadius
        );

        for (class_1588 hostile : world.method_8390(
                class_1588.class,
                searchBox,
                class_1297::method_5805
        )) {
            if (detectedEntities.contains(hostile.method_5667())) {
                continue;
            }

            double dx = hostile.method_23317() - origin.field_1352;
            double dy = hostile.method_23318() - origin.field_1351;
            double dz = hostile.method_23321() - origin.field_1350;

            double distanceSquared = dx * dx + dy * dy + dz * dz;
            double previousRadiusSquared = previousRadius * previousRadius;
            double currentRadiusSquared = currentRadius * currentRadius;

            // Only entities in the shell between last tick's radius and this tick's radius
            // qualify. For example, with radii 3.2 and 4.8, one 4 blocks away qualifies. The
            // strict lower bound leaves out an entity at distance exactly 0.
            if (distanceSquared > previousRadiusSquared && distanceSquared <= currentRadiusSquared) {
                // The effect is class_1294.field_5912 for SENSOR_SWEEP_GLOW_TICKS (80) ticks at
                // amplifier 0.
                hostile.method_6092(new class_1293(
                        class_1294.field_5912,
                        ArcaniteReconSetBonus.SENSOR_SWEEP_GLOW_TICKS,
                        0,
                        false,
                        false,
                        false
                ));

                detectedEntities.add(hostile.method_5667());
            }
        }
    }

    private static void spawnSensorRing(class_3218 world, class_243 origin, double radius) {
        // Up to radius 12.8 the ring has 64 points, and at the full 32 it has 160. Above 12.8 the
        // gap between neighbouring points therefore stays near 1.26 blocks.
        int particleCount = Math.max(SWEEP_RING_PARTICLES, (int) (radius * 5.0D));

        for (int i = 0; i < particleCount; i++) {
            double angle = (Math.PI * 2.0D) * i / particleCount;

            double particleX = origin.field_1352 + Math.cos(angle) * radius;
            double particleZ = origin.field_1350 + Math.sin(angle) * radius;
            double particleY = origin.field_1351;

            world.method_14199(
                    RECON_DUST,
                    particleX,
                    particleY,
                    particleZ,
                    1,
                    0.0D,
                    0.0D,
                    0.0D,
                    0.0D
            );
        }
    }

    /**
     * Cooldown, crouch count and the one-shot flag are left alone, so ending a sweep does not
     * change when the next one may charge.
     */
    private static void clearActiveSweep(UUID playerId) {
        ACTIVE_SWEEP_RADIUS.remove(playerId);
        SWEEP_ORIGIN.remove(playerId);
        DETECTED_ENTITIES.remove(playerId);
    }

    /**
     * These accessors read the maps without changing them. A player with no entry reads as 0,
     * false or 0.0.
     */
    public static boolean isOnCooldown(class_3222 player) {
        return COOLDOWN_TICKS.getOrDefault(player.method_5667(), 0) > 0;
    }

    public static int getCooldownTicks(class_3222 player) {
        return COOLDOWN_TICKS.getOrDefault(player.method_5667(), 0);
    }

    public static int getCrouchChargeTicks(class_3222 player) {
        return CROUCH_TICKS.getOrDefault(player.method_5667(), 0);
    }

    public static boolean hasActiveSensorWave(class_3222 player) {
        return ACTIVE_SWEEP_RADIUS.containsKey(player.method_5667());
    }

    public static double getActiveSensorWaveRadius(class_3222 player) {
        return ACTIVE_SWEEP_RADIUS.getOrDefault(player.method_5667(), 0.0D);
    }
}
