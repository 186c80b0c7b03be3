/*
 * Spawns particles at both ends of each visible wireless beam, and a burst at the receiver when a
 * travelling pulse arrives. tick runs once per client tick and resets on a world change. It reads
 * ClientWirelessBeamManager.getVisibleConnections and swirls dust around each end every second
 * tick. For active links, it times pulses from the manager's tick counter. Two maps carry per-link
 * pulse state between ticks and are pruned to the links seen this tick.
 */
package net.zalreren.eb2.client.render.energy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.joml.Vector3f;

public final class WirelessBeamEndpointEffects {

    private static final boolean DEBUG = false;
    private static final int DEBUG_INTERVAL_TICKS = 100;

    private static final int PARTICLE_INTERVAL_TICKS = 2;
    private static final int MAX_CONNECTIONS_PER_TICK = 32;

    private static final float ACTIVE_PARTICLE_SIZE = 1.8F;
    private static final float STANDBY_PARTICLE_SIZE = 1.0F;
    private static final float ARRIVAL_PARTICLE_SIZE = 1.5F;

    private static final double SWIRL_RADIUS = 0.35D;
    private static final double SWIRL_SPEED = 0.18D;

    private static final double PULSE_SPEED = 5.0D;
    private static final double PULSE_PAUSE_SECONDS = 0.15D;

    private static final boolean ENABLE_SOURCE_PARTICLES = true;
    private static final boolean ENABLE_RECEIVER_PARTICLES = true;
    private static final boolean ENABLE_ARRIVAL_FLASH = true;

    /**
     * This counter spaces particles and drives the swirl angles, separately from the manager's
     * clock that times pulses.
     */
    private static long effectTicks = 0L;
    private static class_638 lastWorld = null;

    /**
     * Stores the cycle number in which each link last flashed or was first seen, which limits each
     * cycle to one flash.
     */
    private static final Map<ConnectionKey, Long> LAST_ARRIVAL_CYCLE = new HashMap<>();
    /**
     * Stores the phase within the cycle, in seconds, seen on the previous tick, which is compared
     * with the new phase to detect crossings.
     */
    private static final Map<ConnectionKey, Double> LAST_PULSE_PHASE = new HashMap<>();

    private record ConnectionKey(class_2338 source, class_2338 target) {
    }

    private WirelessBeamEndpointEffects() {
    }

    public static void tick(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) {
            reset();
            lastWorld = null;
            return;
        }

        if (client.field_1687 != lastWorld) {
            reset();
            lastWorld = client.field_1687;
        }

        effectTicks++;

        class_638 world = client.field_1687;
        List<ClientWirelessBeamManager.BeamConnection> connections = ClientWirelessBeamManager.getVisibleConnections();

        if (connections.isEmpty()) {
            LAST_ARRIVAL_CYCLE.clear();
            LAST_PULSE_PHASE.clear();
            return;
        }

        Set<ConnectionKey> currentConnections = new HashSet<>();
        int processed = 0;
        int particlesRequested = 0;

        for (ClientWirelessBeamManager.BeamConnection connection : connections) {
            // Work is capped at 32 links per tick. The list comes from a HashMap's values, so
            // which links fall past the cap isn't fixed, and their state is pruned below.
            if (processed >= MAX_CONNECTIONS_PER_TICK) {
                break;
            }
            processed++;

            ConnectionKey key = new ConnectionKey(connection.sourcePos(), connection.targetPos());
            currentConnections.add(key);

            class_243 source = class_243.method_24953(connection.sourcePos());
            class_243 target = class_243.method_24953(connection.targetPos());
            double distance = source.method_1022(target);
            // Endpoints closer than 0.01 skip effects, but their key is already in
            // currentConnections, so any state they have is kept.
            if (distance < 0.01D) {
                continue;
            }

            int[] color = getTierColor(connection.tierIndex());
            boolean active = connection.active();

            // Particles spawn only on even values of effectTicks, giving one per endpoint every 2
            // ticks.
            if (effectTicks % PARTICLE_INTERVAL_TICKS == 0) {
                if (ENABLE_SOURCE_PARTICLES) {
                    spawnSourceParticle(world, source, color, active);
                    particlesRequested++;
                }
                if (ENABLE_RECEIVER_PARTICLES) {
                    spawnReceiverParticle(world, target, color, active);
                    particlesRequested++;
                }
            }

            if (active) {
                checkPulseArrival(world, key, target, distance, color);
            } else {
                LAST_ARRIVAL_CYCLE.remove(key);
                LAST_PULSE_PHASE.remove(key);
            }
        }

        // Drop tracking state for connections that are no longer visible
        LAST_ARRIVAL_CYCLE.keySet().removeIf(key -> !currentConnections.contains(key));
        LAST_PULSE_PHASE.keySet().removeIf(key -> !currentConnections.contains(key));
    }

    private static void spawnSourceParticle(class_638 world, class_243 center, int[] color, boolean active) {
        // The particle circles at 0.18 radians per tick, so effectTicks 10 gives 1.8 radians.
        // Standby shrinks the radius to 0.2275, and y bobs by up to 0.22.
        double angle = effectTicks * SWIRL_SPEED;
        double radius = active ? SWIRL_RADIUS : SWIRL_RADIUS * 0.65D;
        double x = center.field_1352 + Math.cos(angle) * radius;
        double z = center.field_1350 + Math.sin(angle) * radius;
        double y = center.field_1351 + Math.sin(angle * 0.65D) * 0.22D;

        // (-sin, cos) is the circle's tangent, scaled to 0.015, so particles drift along the
        // swirl.
        double velocityX = -Math.sin(angle) * 0.015D;
        double velocityZ = Math.cos(angle) * 0.015D;
        double velocityY = active ? 0.012D : 0.005D;

        class_2390 particle = createDust(color, active ? ACTIVE_PARTICLE_SIZE : STANDBY_PARTICLE_SIZE);
        world.method_8406(particle, x, y, z, velocityX, velocityY, velocityZ);
    }

    private static void spawnReceiverParticle(class_638 world, class_243 center, int[] color, boolean active) {
        // This particle circles at 0.14 radians per tick with radius 0.32 or 0.2, but its only
        // velocity is upward.
        double angle = effectTicks * 0.14D;
        double radius = active ? 0.32D : 0.2D;
        double x = center.field_1352 + Math.cos(angle) * radius;
        double z = center.field_1350 + Math.sin(angle) * radius;
        double y = center.field_1351 + Math.cos(angle * 1.3D) * 0.20D;

        class_2390 particle = createDust(color, active ? ACTIVE_PARTICLE_SIZE : STANDBY_PARTICLE_SIZE);
        world.method_8406(particle, x, y, z, 0.0D, active ? 0.01D : 0.003D, 0.0D);
    }

    private static void checkPulseArrival(class_638 world, ConnectionKey key, class_243 target, double distance, int[] color) {
        // A pulse crosses at 5 blocks per second and then pauses 0.15 seconds. For 10 blocks,
        // travel is 2.0 seconds and the cycle is 2.15.
        double travelDuration = distance / PULSE_SPEED;
        double cycleDuration = travelDuration + PULSE_PAUSE_SECONDS;
        if (cycleDuration <= 0.0D) {
            return;
        }

        // Manager ticks divided by 20 give seconds. Continuing the example, tick 100 is 5.0
        // seconds, which falls in cycle 2 at phase 5.0 - 4.3 = 0.7.
        double animationSeconds = ClientWirelessBeamManager.getClientTicks() / 20.0D;
        long currentCycle = (long) Math.floor(animationSeconds / cycleDuration);
        double cycleTime = animationSeconds - (currentCycle * cycleDuration);

        Double previousPhase = LAST_PULSE_PHASE.put(key, cycleTime);
        // On first sighting only the phase and cycle are stored, so a link that appears mid-cycle
        // doesn't flash in that cycle.
        if (previousPhase == null) {
            LAST_ARRIVAL_CYCLE.put(key, currentCycle);
            return;
        }

        // A flash fires when the phase passes travelDuration, or wraps into a new cycle, since the
        // last tick. It fires only if this cycle number hasn't flashed yet.
        boolean crossedArrival = previousPhase < travelDuration && cycleTime >= travelDuration;
        boolean crossedCycleBoundary = cycleTime < previousPhase;
        Long lastArrival = LAST_ARRIVAL_CYCLE.get(key);

        if ((crossedArrival || crossedCycleBoundary) && (lastArrival == null || lastArrival != currentCycle)) {
            if (ENABLE_ARRIVAL_FLASH) {
                spawnArrivalFlash(world, target, color);
            }
            LAST_ARRIVAL_CYCLE.put(key, currentCycle);
        }
    }

    private static void spawnArrivalFlash(class_638 world, class_243 center, int[] color) {
        // Eight dust particles spread 45 degrees apart at horizontal speed 0.035, alternating up
        // and down at 0.02. One field_11207 particle then rises from the centre.
        for (int i = 0; i < 8; i++) {
            double angle = (Math.PI * 2.0D * i) / 8.0D;
            double speed = 0.035D;
            double velocityX = Math.cos(angle) * speed;
            double velocityZ = Math.sin(angle) * speed;
            double velocityY = i % 2 == 0 ? 0.02D : -0.02D;

            world.method_8406(
                    createDust(color, ARRIVAL_PARTICLE_SIZE),
                    center.field_1352,
                    center.field_1351,
                    center.field_1350,
                    velocityX,
                    velocityY,
                    velocityZ
            );
        }

        world.method_8406(
                class_2398.field_11207,
                center.field_1352,
                center.field_1351,
                center.field_1350,
                0.0D,
                0.015D,
                0.0D
        );
    }

    private static class_2390 createDust(int[] color, float scale) {
        // Scales the 0..255 channels to 0..1, so 179 becomes about 0.702.
        Vector3f rgb = new Vector3f(color[0] / 255.0F, color[1] / 255.0F, color[2] / 255.0F);
        return new class_2390(rgb, scale);
    }

    private static int[] getTierColor(int tierIndex) {
        // Every index other than 1 and 2, including 0, uses the default triple.
        return switch (tierIndex) {
            case 1 -> new int[]{179, 77, 255};
            case 2 -> new int[]{250, 0, 63};
            default -> new int[]{0, 182, 222};
        };
    }

    public static void reset() {
        // Zeroing effectTicks restarts the swirl angles. Clearing both maps makes each link start
        // again with a silent first sighting.
        effectTicks = 0L;
        LAST_ARRIVAL_CYCLE.clear();
        LAST_PULSE_PHASE.clear();
    }
}
