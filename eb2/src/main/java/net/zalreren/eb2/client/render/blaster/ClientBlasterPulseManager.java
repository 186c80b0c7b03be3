/*
 * Keeps the client-side list of blaster pulses that the renderer and particle effects read. Legacy
 * pulses come in through addPulse with a fixed start, end and no id. Photonic projectiles come in
 * keyed by UUID and fly toward a maximum range until terminatePhotonicProjectile reports where
 * they stopped. tick ages each pulse once per client tick, emits its trail until it reaches its
 * end, and removes it once expired. The list belongs to one world, and every entry point clears it
 * when the client's world changes or goes away.
 */
package net.zalreren.eb2.client.render.blaster;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_638;

public final class ClientBlasterPulseManager {
    /**
     * Speed for legacy pulses only; photonic pulses use the speed from their launch payload.
     */
    public static final double SPEED_BLOCKS_PER_TICK = 2.0;
    public static final double PULSE_THICKNESS = 0.30;
    public static final double PULSE_LENGTH = 2.50;

    /**
     * A legacy pulse lingers 2 ticks after arriving. A photonic pulse gets 40 ticks past its full
     * range, cut to 2 once it is terminated.
     */
    private static final int COMPLETION_HOLD_TICKS = 2;
    private static final int TERMINATION_TIMEOUT_TICKS = 40;

    /**
     * At or below this length a pulse counts as zero-length: progress returns 1 and direction
     * falls back to +z.
     */
    private static final double MIN_DISTANCE = 0.0001;

    /**
     * A shared mutable list; getPulses returns it directly, so the renderer iterates the live
     * list.
     */
    private static final List<Pulse> ACTIVE_PULSES = new ArrayList<>();

    /**
     * The world the list belongs to; a mismatch with the client's current world clears every
     * pulse.
     */
    private static class_638 lastWorld = null;

    private ClientBlasterPulseManager() {
    }

    public static final class Pulse {
        private final UUID projectileId;

        private final class_243 start;
        /**
         * Not final because terminate moves the end back to the impact point.
         */
        private class_243 end;
        private final class_243 direction;

        private final int visualType;
        private final boolean overcharged;

        private final double speed;
        private final double maximumDistance;

        /**
         * Current path length. It starts at the full start–end length and can shrink on
         * termination, while maximumDistance keeps the original.
         */
        private double distance;

        private int ageTicks = 0;

        private boolean serverTerminated = false;
        private int terminationType = -1;

        /**
         * isExpired turns true once ageTicks exceeds this. A 5-block legacy pulse at speed 2 gets
         * ceil(2.5) = 3 + 2 = 5, so it is removed when age reaches 6.
         */
        private double expirationTick;

        private Pulse(
                UUID projectileId,
                class_243 start,
                class_243 end,
                double speed,
                int visualType,
                boolean overcharged
        ) {
            this.projectileId = projectileId;
            this.start = start;
            this.end = end;
            this.speed = speed;
            this.visualType = visualType;
            this.overcharged = overcharged;

            double displacementX = end.field_1352 - start.field_1352;
            double displacementY = end.field_1351 - start.field_1351;
            double displacementZ = end.field_1350 - start.field_1350;

            this.distance = Math.sqrt(
                    displacementX * displacementX +
                            displacementY * displacementY +
                            displacementZ * displacementZ
            );

            this.maximumDistance = this.distance;

            if (this.distance > MIN_DISTANCE) {
                double inverseDistance = 1.0 / this.distance;

                this.direction = new class_243(
                        displacementX * inverseDistance,
                        displacementY * inverseDistance,
                        displacementZ * inverseDistance
                );
            } else {
                // Zero-length paths get a fixed direction so it is never built from a division by
                // a near-zero length.
                this.direction = new class_243(0.0, 0.0, 1.0);
            }

            // A photonic pulse with range 64 at speed 4 gets 16 + 40 = 56.
            double travelTicks = Math.ceil(this.distance / speed);
            this.expirationTick = travelTicks + (projectileId == null ? COMPLETION_HOLD_TICKS : TERMINATION_TIMEOUT_TICKS);
        }

        public UUID getProjectileId() {
            return projectileId;
        }

        public boolean isPhotonicProjectile() {
            return projectileId != null;
        }

        public class_243 getStart() {
            return start;
        }

        public class_243 getEnd() {
            return end;
        }

        public class_243 getDirection() {
            return direction;
        }

        public double getDistance() {
            return distance;
        }

        public double getMaximumDistance() {
            return maximumDistance;
        }

        public double getSpeed() {
            return speed;
        }

        public int getAgeTicks() {
            return ageTicks;
        }

        public int getVisualType() {
            return visualType;
        }

        public boolean isOvercharged() {
            return overcharged;
        }

        public boolean isServerTerminated() {
            return serverTerminated;
        }

        public int getTerminationType() {
            return terminationType;
        }

        public double progress(float tickDelta) {
            if (distance <= MIN_DISTANCE) {
                return 1.0;
            }

            // Share of the path covered, capped at 1. With distance 5, speed 2, age 1 and
            // tickDelta 0.5, this gives 3 / 5 = 0.6.
            return Math.min(1.0, traveledDistance(tickDelta) / distance);
        }

        public class_243 position(float tickDelta) {
            return start.method_35590(end, progress(tickDelta));
        }

        public double traveledDistance(float tickDelta) {
            // Clamped below at 0 and above at distance, so after termination the head stops at the
            // impact point.
            double elapsed = Math.max(0.0, ageTicks + tickDelta);
            double traveled = elapsed * speed;

            return Math.min(distance, traveled);
        }

        public boolean hasReachedEnd() {
            // Uses whole ticks only; tick stops emitting the trail once this is true.
            return ageTicks * speed >= distance;
        }

        private void terminate(class_243 impactPosition, int terminationType) {
            // Only the first termination counts; later ones for the same pulse change nothing.
            if (serverTerminated) {
                return;
            }

            serverTerminated = true;
            this.terminationType = terminationType;

            double impactX = impactPosition.field_1352 - start.field_1352;
            double impactY = impactPosition.field_1351 - start.field_1351;
            double impactZ = impactPosition.field_1350 - start.field_1350;

            // Project the impact point onto the flight direction to shorten the pulse
            double impactDistance = impactX * direction.field_1352
                    + impactY * direction.field_1351
                    + impactZ * direction.field_1350;

            // Clamped to [0, maximumDistance]. An impact behind the origin gives 0, one past the
            // range keeps the full range, and sideways offset is dropped by the projection.
            this.distance = Math.max(0.0, Math.min(maximumDistance, impactDistance));

            this.end = new class_243(
                    start.field_1352 + direction.field_1352 * distance,
                    start.field_1351 + direction.field_1351 * distance,
                    start.field_1350 + direction.field_1350 * distance
            );

            double travelTicks = Math.ceil(distance / speed);
            // The max with the current age keeps a pulse already past the impact alive for the
            // hold. At age 20, an impact 12 blocks out at speed 4 gives max(3, 20) + 2 = 22.
            this.expirationTick = Math.max(travelTicks, (double) ageTicks) + COMPLETION_HOLD_TICKS;
        }

        public boolean isExpired() {
            // Termination type 3 ends the pulse immediately
            if (serverTerminated && terminationType == 3) {
                return true;
            }

            // Otherwise the pulse is removed on the tick its age passes expirationTick.
            return ageTicks > expirationTick;
        }

        private void advance() {
            ageTicks++;
        }
    }

    public static void addPulse(
            class_243 start,
            class_243 end,
            int visualType,
            boolean overcharged
    ) {
        if (!prepareWorld()) {
            return;
        }

        if (!isFinite(start) || !isFinite(end)) {
            return;
        }

        // A squared length under 1e-8 (under 1e-4 blocks) is rejected, in line with the
        // MIN_DISTANCE zero-length threshold.
        if (start.method_1025(end) < 1.0e-8) {
            return;
        }

        ACTIVE_PULSES.add(new Pulse(
                null,
                start,
                end,
                SPEED_BLOCKS_PER_TICK,
                visualType,
                overcharged
        ));
    }

    public static void addPhotonicProjectile(
            UUID projectileId,
            class_243 origin,
            class_243 direction,
            double speed,
            double maxRange,
            int visualType,
            boolean overcharged
    ) {
        if (!prepareWorld()) {
            return;
        }

        if (projectileId == null) {
            return;
        }

        if (!isFinite(origin) || !isFinite(direction)) {
            return;
        }

        if (!Double.isFinite(speed) || speed <= 0.0) {
            return;
        }

        if (!Double.isFinite(maxRange) || maxRange <= 0.0) {
            return;
        }

        // Direction need not be unit length because it is normalized below, but a near-zero vector
        // cannot be normalized.
        if (direction.method_1027() < 1.0e-8) {
            return;
        }

        // A repeated launch for an id already in the list is ignored, keeping the first pulse and
        // its age.
        for (Pulse pulse : ACTIVE_PULSES) {
            if (projectileId.equals(pulse.getProjectileId())) {
                return;
            }
        }

        class_243 normalizedDirection = direction.method_1029();

        // The end is placed at full range; a later termination pulls it back to the impact point.
        class_243 maximumEnd = new class_243(
                origin.field_1352 + normalizedDirection.field_1352 * maxRange,
                origin.field_1351 + normalizedDirection.field_1351 * maxRange,
                origin.field_1350 + normalizedDirection.field_1350 * maxRange
        );

        // A large but finite origin and range can still overflow to infinity here.
        if (!isFinite(maximumEnd)) {
            return;
        }

        ACTIVE_PULSES.add(new Pulse(
                projectileId,
                origin,
                maximumEnd,
                speed,
                visualType,
                overcharged
        ));
    }

    public static void terminatePhotonicProjectile(
            UUID projectileId,
            class_243 impactPosition,
            int terminationType
    ) {
        if (!prepareWorld()) {
            return;
        }

        if (projectileId == null) {
            return;
        }

        if (!isFinite(impactPosition)) {
            return;
        }

        Iterator<Pulse> iterator = ACTIVE_PULSES.iterator();

        while (iterator.hasNext()) {
            Pulse pulse = iterator.next();

            if (!projectileId.equals(pulse.getProjectileId())) {
                continue;
            }

            // Type 3 removes the pulse at once; other types shorten it through terminate and let
            // it finish with a short hold. Only the first matching pulse is handled, and
            // addPhotonicProjectile keeps ids unique.
            if (terminationType == 3) {
                iterator.remove();
            } else {
                pulse.terminate(impactPosition, terminationType);
            }

            return;
        }
    }

    public static void tick(class_310 client) {
        // With no world or player, the list is cleared once and nothing is aged.
        if (client.field_1687 == null || client.field_1724 == null) {
            if (lastWorld != null) {
                clear();
            }

            return;
        }

        // On a world change the list is cleared and this tick does no ageing.
        if (client.field_1687 != lastWorld) {
            clear();
            lastWorld = client.field_1687;

            return;
        }

        if (ACTIVE_PULSES.isEmpty()) {
            return;
        }

        Iterator<Pulse> iterator = ACTIVE_PULSES.iterator();

        while (iterator.hasNext()) {
            Pulse pulse = iterator.next();

            // Only pulses still travelling emit a trail; pulses that have arrived keep ageing
            // toward expiry.
            if (!pulse.hasReachedEnd()) {
                BlasterPulseEffects.tickPulse(client.field_1687, pulse);
            }

            // Ageing comes after emission, so tickPulse sees this tick's movement from age n to
            // n+1.
            pulse.advance();

            if (pulse.isExpired()) {
                iterator.remove();
            }
        }
    }

    /**
     * Called by each add and terminate entry point, so packets arriving before tick notices a
     * world change don't land in the old list. With no world it returns false and the packet is
     * dropped.
     */
    private static boolean prepareWorld() {
        class_310 client = class_310.method_1551();

        if (client.field_1687 == null) {
            return false;
        }

        if (client.field_1687 != lastWorld) {
            clear();
            lastWorld = client.field_1687;
        }

        return true;
    }

    private static boolean isFinite(class_243 vector) {
        return vector != null
                && Double.isFinite(vector.field_1352)
                && Double.isFinite(vector.field_1351)
                && Double.isFinite(vector.field_1350);
    }

    public static List<Pulse> getPulses() {
        return ACTIVE_PULSES;
    }

    /**
     * Resetting lastWorld makes the next tick or prepareWorld adopt the current world.
     */
    public static void clear() {
        ACTIVE_PULSES.clear();
        lastWorld = null;
    }
}
