/*
 * Runs a crouch-charged Sensor Sweep for players who wear the full Recon set. Each server tick,
 * updatePlayer advances a per-player crouch counter and cooldown, and when the charge completes,
 * activateSensorSweep records an origin and a radius of zero. updateSensorWave runs right after
 * for the same player: it grows that radius each tick, draws a particle ring and makes newly
 * reached hostile mobs glow until the maximum radius is reached. All state lives in static maps
 * keyed by player UUID, which only the tick callback writes.
 */
package net.zalreren.eb2.event.armor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.zalreren.eb2.advancement.ModCriteria;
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
import net.minecraft.class_7260;

import org.joml.Vector3f;

public class EtherionReconSensorSweepHandler {
    /**
     * Counts crouched ticks toward the next sweep; it goes back to 0 when the player stands, while
     * the sweep is on cooldown, and when a sweep fires.
     */
    private static final Map<UUID, Integer> CROUCH_TICKS = new HashMap<>();
    /**
     * Remaining cooldown ticks, reduced by one each tick; a missing entry counts as 0.
     */
    private static final Map<UUID, Integer> COOLDOWN_TICKS = new HashMap<>();
    /**
     * Set once a sweep fires during the current crouch, so holding crouch through the whole
     * cooldown cannot fire again until the player stands and crouches.
     */
    private static final Map<UUID, Boolean> SWEEP_USED_THIS_CROUCH = new HashMap<>();

    /**
     * A wave is in flight exactly while this map holds the player's UUID; clearActiveSweep removes
     * this entry together with the origin and the detected set.
     */
    private static final Map<UUID, Double> ACTIVE_SWEEP_RADIUS = new HashMap<>();
    /**
     * The origin is fixed at activation, so the ring keeps expanding from where the player stood
     * even after the player moves.
     */
    private static final Map<UUID, class_243> SWEEP_ORIGIN = new HashMap<>();
    /**
     * UUIDs of mobs the current wave has already hit, so each mob glows only once per sweep.
     */
    private static final Map<UUID, Set<UUID>> DETECTED_ENTITIES = new HashMap<>();

    /**
     * Radius grows by this many blocks per tick, so it reaches the 24-block maximum after about 20
     * ticks.
     */
    private static final double SWEEP_EXPANSION_SPEED = 1.2D;
    /**
     * Minimum particle count for the ring; radii of 13 and above use radius × 5 instead, for
     * example 120 at radius 24.
     */
    private static final int SWEEP_RING_PARTICLES = 64;

    private static final class_2390 RECON_DUST =
            new class_2390(new Vector3f(0.2F, 0.9F, 1.0F), 1.0F);

    private EtherionReconSensorSweepHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                // updatePlayer runs first, so a sweep that activates on this tick already expands
                // and scans on the same tick.
                updatePlayer(player);
                updateSensorWave(player);
            }
        });
    }

    private static void updatePlayer(class_3222 player) {
        UUID playerId = player.method_5667();

        // Losing the set drops all sweep state, including a wave in flight and any remaining
        // cooldown, so putting the set back on starts with no cooldown.
        if (!EtherionReconSetBonus.hasFullReconSet(player)) {
            CROUCH_TICKS.remove(playerId);
            COOLDOWN_TICKS.remove(playerId);
            SWEEP_USED_THIS_CROUCH.remove(playerId);
            clearActiveSweep(playerId);
            return;
        }

        int cooldownTicks = COOLDOWN_TICKS.getOrDefault(playerId, 0);

        // The cooldown keeps counting down whether or not the player is crouching.
        if (cooldownTicks > 0) {
            cooldownTicks--;
            COOLDOWN_TICKS.put(playerId, cooldownTicks);
        }

        boolean isCrouching = player.method_5715();

        // Standing up clears the used flag, which re-arms the sweep, and restarts the charge from
        // zero.
        if (!isCrouching) {
            CROUCH_TICKS.put(playerId, 0);
            SWEEP_USED_THIS_CROUCH.put(playerId, false);
            return;
        }

        boolean alreadyUsedThisCrouch = SWEEP_USED_THIS_CROUCH.getOrDefault(playerId, false);

        if (alreadyUsedThisCrouch) {
            return;
        }

        // Crouching during cooldown builds no charge; the check uses the value already reduced on
        // this tick.
        if (cooldownTicks > 0) {
            CROUCH_TICKS.put(playerId, 0);
            return;
        }

        int crouchTicks = CROUCH_TICKS.getOrDefault(playerId, 0);
        crouchTicks++;
        CROUCH_TICKS.put(playerId, crouchTicks);

        // The sweep fires on the 20th crouched tick after the cooldown has ended. The player must
        // then stand up, and charging can start again once the 100-tick cooldown reaches 0.
        if (crouchTicks >= EtherionReconSetBonus.SENSOR_SWEEP_CHARGE_TICKS) {
            activateSensorSweep(player);

            SWEEP_USED_THIS_CROUCH.put(playerId, true);
            CROUCH_TICKS.put(playerId, 0);
            COOLDOWN_TICKS.put(playerId, EtherionReconSetBonus.SENSOR_SWEEP_COOLDOWN_TICKS);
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

        // The origin sits 0.15 above the player's feet; that height is both the plane of the ring
        // and the centre of the distance test.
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

        // A radius without an origin cannot be drawn or tested, so the partial state is dropped.
        if (origin == null) {
            clearActiveSweep(playerId);
            return;
        }

        class_3218 world = player.method_51469();

        double previousRadius = ACTIVE_SWEEP_RADIUS.get(playerId);
        double currentRadius = previousRadius + SWEEP_EXPANSION_SPEED;
        double maxRadius = EtherionReconSetBonus.SENSOR_SWEEP_RADIUS;

        // The last step is clamped, so the wave ends exactly on the maximum; a step from 23.0
        // would reach 24.2 and is cut to 24.
        if (currentRadius > maxRadius) {
            currentRadius = maxRadius;
        }

        spawnSensorRing(world, origin, currentRadius);
        detectHostilesReachedByWave(world, player, origin, previousRadius, currentRadius);

        // The final ring and scan at the full radius run before the state is cleared, so mobs
        // right at the edge are still detected.
        if (currentRadius >= maxRadius) {
            clearActiveSweep(playerId);
            return;
        }

        ACTIVE_SWEEP_RADIUS.put(playerId, currentRadius);
    }

    /**
     * Applies glowing to hostile mobs that lie in the shell between the two radii. For a warden
     * that has not noticed the player, it also triggers the unnoticed-warden criterion.
     */
    private static void detectHostilesReachedByWave(
            class_3218 world,
            class_3222 player,
            class_243 origin,
            double previousRadius,
            double currentRadius
    ) {
        UUID playerId = player.method_5667();
        // The set is shared by reference, so the UUIDs added below stay in the map from one tick
        // to the next.
        Set<UUID> detectedEntities = DETECTED_ENTITIES.computeIfAbsent(playerId, id -> new HashSet<>());

        // A cube around the origin limits the world query; the exact spherical shell test is done
        // for each mob below.
        class_238 box = new class_238(
                origin.field_1352 - currentRadius,
                origin.field_1351 - currentRadius,
                origin.field_1350 - currentRadius,
                origin.field_1352 + currentRadius,
                origin.field_1351 + currentRadius,
                origin.field_1350 + currentRadius
        );

        List<class_1588> hostiles = world.method_8390(
                class_1588.class,
                box,
                class_1297::method_5805
        );

        for (class_1588 hostile : hostiles) {
            // Skipping known UUIDs means a mob that moves outward into a later shell is not
            // detected a second time.
            if (detectedEntities.contains(hostile.method_5667())) {
                continue;
            }

            double dx = hostile.method_23317() - origin.field_1352;
            double dy = hostile.method_23318() - origin.field_1351;
            double dz = hostile.method_23321() - origin.field_1350;

            double distanceSquared = dx * dx + dy * dy + dz * dz;
            double previousSquared = previousRadius * previousRadius;
            double currentSquared = currentRadius * currentRadius;

            // Only hostiles inside the shell the wave crossed this tick are detected
            if (distanceSquared > previousSquared && distanceSquared <= currentSquared) {
                // A warden counts as having noticed the player if method_42215 yields this player
                // or method_5968 returns this player; both comparisons are by reference.
                if (hostile instanceof class_7260 warden) {
                    boolean noticedPlayer =
                            warden.method_42215()
                                    .map(entity -> entity == player)
                                    .orElse(false)
                                    || warden.method_5968() == player;

                    if (!noticedPlayer) {
                        ModCriteria.SENSOR_SWEEP_WARDEN_UNNOTICED.trigger(player);
                    }
                }

                // The glow lasts SENSOR_SWEEP_GLOW_TICKS, which is 60 ticks, at amplifier 0.
                hostile.method_6092(new class_1293(
                        class_1294.field_5912,
                        EtherionReconSetBonus.SENSOR_SWEEP_GLOW_TICKS,
                        0,
                        false,
                        false,
                        false
                ));

                // A UUID is recorded only after a hit, so mobs outside the shell can still be
                // detected on later ticks.
                detectedEntities.add(hostile.method_5667());
            }
        }
    }

    private static void spawnSensorRing(
            class_3218 world,
            class_243 origin,
            double radius
    ) {
        // The particle count grows with the radius to keep spacing roughly even: 64 below radius
        // 13, and (int)(radius × 5) from there up.
        int particleCount = Math.max(SWEEP_RING_PARTICLES, (int) (radius * 5.0D));

        for (int i = 0; i < particleCount; i++) {
            // Points are spaced evenly around a full circle; y stays at the origin's height, so
            // the ring is flat.
            double angle = (Math.PI * 2.0D * i) / particleCount;

            double x = origin.field_1352 + Math.cos(angle) * radius;
            double z = origin.field_1350 + Math.sin(angle) * radius;
            double y = origin.field_1351;

            world.method_14199(
                    RECON_DUST,
                    x,
                    y,
                    z,
                    1,
                    0.0D,
                    0.0D,
                    0.0D,
                    0.0D
            );
        }
    }

    /**
     * Ends a wave by clearing all three wave maps together; crouch and cooldown state are left as
     * they are.
     */
    private static void clearActiveSweep(UUID playerId) {
        ACTIVE_SWEEP_RADIUS.remove(playerId);
        SWEEP_ORIGIN.remove(playerId);
        DETECTED_ENTITIES.remove(playerId);
    }

    /**
     * Returns false for players who have no entry, including those whose state was cleared.
     */
    public static boolean isOnCooldown(class_3222 player) {
        return COOLDOWN_TICKS.getOrDefault(player.method_5667(), 0) > 0;
    }

    public static int getCooldownTicks(class_3222 player) {
        return COOLDOWN_TICKS.getOrDefault(player.method_5667(), 0);
    }

    /**
     * Reports the current crouch count, which stays 0 while the sweep is on cooldown or already
     * used during this crouch.
     */
    public static int getCrouchChargeTicks(class_3222 player) {
        return CROUCH_TICKS.getOrDefault(player.method_5667(), 0);
    }

    public static boolean hasActiveSensorWave(class_3222 player) {
        return ACTIVE_SWEEP_RADIUS.containsKey(player.method_5667());
    }

    /**
     * Gives the radius reached on the last tick, or 0 when no wave is active.
     */
    public static double getActiveSensorWaveRadius(class_3222 player) {
        return ACTIVE_SWEEP_RADIUS.getOrDefault(player.method_5667(), 0.0D);
    }
}
