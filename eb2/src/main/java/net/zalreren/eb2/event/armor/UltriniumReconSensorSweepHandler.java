/*
 * Gives players wearing the full Ultrinium recon set a crouch-activated sensor sweep. On every
 * server tick, updatePlayer counts crouch and cooldown ticks, and once the charge is complete
 * activateSensorSweep plays a sound and records a wave origin. updateSensorWave then grows that
 * wave, draws its ring and marks the hostiles it passes. All state lives in static maps keyed by
 * player UUID. Because updatePlayer runs before updateSensorWave for each player in the same tick,
 * a sweep started this tick already expands once before the tick ends.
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

public class UltriniumReconSensorSweepHandler {
    /**
     * Consecutive crouching ticks counted toward the charge; reset to 0 whenever crouch is
     * released or the sweep is on cooldown.
     */
    private static final Map<UUID, Integer> CROUCH_TICKS = new HashMap<>();
    private static final Map<UUID, Integer> COOLDOWN_TICKS = new HashMap<>();
    /**
     * Latch set when a sweep fires, so holding crouch past the charge never fires a second sweep;
     * only releasing crouch clears it.
     */
    private static final Map<UUID, Boolean> SWEEP_USED_THIS_CROUCH = new HashMap<>();
    /**
     * The presence of an entry is what marks a wave as active; its value is the radius reached at
     * the end of the previous tick.
     */
    private static final Map<UUID, Double> ACTIVE_SWEEP_RADIUS = new HashMap<>();
    private static final Map<UUID, class_243> SWEEP_ORIGIN = new HashMap<>();
    /**
     * Hostiles already marked by the current wave, so one that moves outward into the next shell
     * is not marked twice.
     */
    private static final Map<UUID, Set<UUID>> DETECTED_ENTITIES = new HashMap<>();

    /**
     * Radius growth per tick. With SENSOR_SWEEP_RADIUS at 40 the wave lasts 13 ticks: 3.2, 6.4 and
     * so on up to 38.4 on the twelfth, then 41.6 is clamped to 40 on the thirteenth and the wave
     * ends.
     */
    private static final double SWEEP_EXPANSION_SPEED = 3.2D;
    /**
     * Minimum ring particle count; spawnSensorRing raises it to radius times 5 once that is
     * larger.
     */
    private static final int SWEEP_RING_PARTICLES = 64;
    private static final class_2390 RECON_DUST = new class_2390(new Vector3f(0.9804F, 0.0F, 0.2471F), 1.0F);

    private UltriniumReconSensorSweepHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                updatePlayer(player);
                updateSensorWave(player);
            }
        });
    }

    private static void updatePlayer(class_3222 player) {
        UUID playerId = player.method_5667();

        // Taking off any piece drops the charge, the cooldown and any wave in flight at once, so
        // after re-equipping the set the next sweep starts with no cooldown.
        if (!UltriniumReconSetBonus.hasFullReconSet(player)) {
            CROUCH_TICKS.remove(playerId);
            COOLDOWN_TICKS.remove(playerId);
            SWEEP_USED_THIS_CROUCH.remove(playerId);
            clearActiveSweep(playerId);
            return;
        }

        // The cooldown counts down before the crouch check, so it runs out whether or not the
        // player is crouching.
        int cooldown = COOLDOWN_TICKS.getOrDefault(playerId, 0);

        if (cooldown > 0) {
            cooldown--;
            COOLDOWN_TICKS.put(playerId, cooldown);
        }

        boolean crouching = player.method_5715();

        // Releasing crouch is the only way to clear the used latch, so each sweep needs a fresh
        // crouch.
        if (!crouching) {
            CROUCH_TICKS.put(playerId, 0);
            SWEEP_USED_THIS_CROUCH.put(playerId, false);
            return;
        }

        boolean sweepAlreadyUsed = SWEEP_USED_THIS_CROUCH.getOrDefault(playerId, false);

        if (sweepAlreadyUsed) {
            return;
        }

        // Crouching through the cooldown builds no charge; the player must keep crouching for the
        // full charge length after it ends.
        if (cooldown > 0) {
            CROUCH_TICKS.put(playerId, 0);
            return;
        }

        int crouchTicks = CROUCH_TICKS.getOrDefault(playerId, 0);
        crouchTicks++;
        CROUCH_TICKS.put(playerId, crouchTicks);

        // With SENSOR_SWEEP_CHARGE_TICKS at 10, the tenth consecutive crouching tick with no
        // cooldown fires the sweep. The latch, a zero charge and a 60-tick cooldown are then
        // stored.
        if (crouchTicks >= UltriniumReconSetBonus.SENSOR_SWEEP_CHARGE_TICKS) {
            activateSensorSweep(player);

            SWEEP_USED_THIS_CROUCH.put(playerId, true);
            CROUCH_TICKS.put(playerId, 0);
            COOLDOWN_TICKS.put(playerId, UltriniumReconSetBonus.SENSOR_SWEEP_COOLDOWN_TICKS);
        }
    }

    /**
     * Starting a new sweep replaces any wave still expanding for this player, resetting its radius
     * to 0 and its detected set to empty.
     */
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

        // The origin is fixed at activation and lifted 0.15 on the vertical axis, so the wave
        // keeps expanding from where the sweep fired even if the player moves.
        class_243 origin = new class_243(
                player.method_23317(),
                player.method_23318() + 0.15D,
                player.method_23321()
        );

        SWEEP_ORIGIN.put(playerId, origin);
        ACTIVE_SWEEP_RADIUS.put(playerId, 0.0D);
        DETECTED_ENTITIES.put(playerId, new HashSet<>());
    }

    /**
     * Expands the active wave by one step, draws it and tests hostiles in the new shell; in the
     * tick the radius reaches the limit, the wave is cleared after that final ring and test.
     */
    private static void updateSensorWave(class_3222 player) {
        UUID playerId = player.method_5667();

        if (!ACTIVE_SWEEP_RADIUS.containsKey(playerId)) {
            return;
        }

        class_243 origin = SWEEP_ORIGIN.get(playerId);

        // A radius entry without an origin drops the whole sweep.
        if (origin == null) {
            clearActiveSweep(playerId);
            return;
        }

        class_3218 world = player.method_51469();

        double previousRadius = ACTIVE_SWEEP_RADIUS.get(playerId);
        double currentRadius = previousRadius + SWEEP_EXPANSION_SPEED;

        if (currentRadius > UltriniumReconSetBonus.SENSOR_SWEEP_RADIUS) {
            currentRadius = UltriniumReconSetBonus.SENSOR_SWEEP_RADIUS;
        }

        spawnSensorRing(world, origin, currentRadius);
        detectHostilesReachedByWave(world, player, origin, previousRadius, currentRadius);

        if (currentRadius >= UltriniumReconSetBonus.SENSOR_SWEEP_RADIUS) {
            clearActiveSweep(playerId);
            return;
        }

        ACTIVE_SWEEP_RADIUS.put(playerId, currentRadius);
    }

    // Marks hostiles lying in the shell between the previous and the current wave radius.
    private static void detectHostilesReachedByWave(
            class_3218 world,
            class_3222 player,
            class_243 origin,
            double previousRadius,
            double currentRadius
    ) {
        UUID playerId = player.method_5667();
        Set<UUID> detectedEntities = DETECTED_ENTITIES.computeIfAbsent(playerId, id -> new HashSet<>());

        // A cube of side twice the current radius bounds the query; the exact spherical test
        // follows, since the cube's corners lie farther away than the radius.
        class_238 searchBox = new class_238(
                origin.field_1352 - currentRadius,
                origin.field_1351 - currentRadius,
                origin.field_1350 - currentRadius,
                origin.field_1352 + currentRadius,
                origin.field_1351 + currentRadius,
                origin.field_1350 + currentRadius
        );

        // Only entities of type class_1588 that pass the class_1297::method_5805 predicate are
        // returned.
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

            // Comparing squared distances avoids square roots. The shell is open below and closed
            // above, so a hostile at distance 5 is missed by the first step (0, 3.2] and caught by
            // the second (3.2, 6.4]; one exactly at the origin is never caught, because the first
            // lower bound is 0.
            if (distanceSquared > previousRadiusSquared && distanceSquared <= currentRadiusSquared) {
                // The effect lasts SENSOR_SWEEP_GLOW_TICKS, with amplifier 0 and all three boolean
                // flags false.
                hostile.method_6092(new class_1293(
                        class_1294.field_5912,
                        UltriniumReconSetBonus.SENSOR_SWEEP_GLOW_TICKS,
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
        // At radius 3.2 the product is 16, so 64 particles are used; at radius 40 it is 200. The
        // two values meet at radius 12.8, which keeps the spacing even on large rings.
        int particleCount = Math.max(SWEEP_RING_PARTICLES, (int) (radius * 5.0D));

        for (int i = 0; i < particleCount; i++) {
            // Angles are evenly spaced over a full turn, giving a horizontal circle at the
            // origin's height.
            double angle = (Math.PI * 2.0D * i) / particleCount;

            double particleX = origin.field_1352 + Math.cos(angle) * radius;
            double particleZ = origin.field_1350 + Math.sin(angle) * radius;
            double particleY = origin.field_1351;

            // Spawns one particle per point with zero spread and zero speed.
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
     * Removes only the wave state; charge and cooldown entries are left as they are.
     */
    private static void clearActiveSweep(UUID playerId) {
        ACTIVE_SWEEP_RADIUS.remove(playerId);
        SWEEP_ORIGIN.remove(playerId);
        DETECTED_ENTITIES.remove(playerId);
    }

    /**
     * The getters read the maps with defaults, so a player with no entry reports no cooldown, zero
     * charge, no wave and radius 0.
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

    /**
     * Treats key presence as an active wave, matching the check in updateSensorWave.
     */
    public static boolean hasActiveSensorWave(class_3222 player) {
        return ACTIVE_SWEEP_RADIUS.containsKey(player.method_5667());
    }

    public static double getActiveSensorWaveRadius(class_3222 player) {
        return ACTIVE_SWEEP_RADIUS.getOrDefault(player.method_5667(), 0.0D);
    }
}
