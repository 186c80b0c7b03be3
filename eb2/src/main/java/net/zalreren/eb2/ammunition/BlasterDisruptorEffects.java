/*
 * Produces the particles and sounds for Disruptor shield disruption: an impact burst with sounds
 * at a hit point, a smaller residual burst, and a recovery ring around the target. Each public
 * method first checks through isValidTarget that the target is alive, not removed and in the given
 * world. For calls that supply no explicit position, getShieldPosition gives a point in front of
 * the target's chest. These methods only spawn particles and play sounds; none of them changes
 * entity state.
 */
package net.zalreren.eb2.ammunition;

import net.minecraft.class_1309;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.joml.Vector3f;

public final class BlasterDisruptorEffects {
    private BlasterDisruptorEffects() {
    }

    /**
     * RGB components in the 0–1 range used by the dust particles below; the bright shade backs two
     * particles of different scale.
     */
    private static final Vector3f DISRUPTOR_PURPLE = new Vector3f(0.643F, 0.467F, 0.831F);
    private static final Vector3f DISRUPTOR_BRIGHT = new Vector3f(0.886F, 0.769F, 1.000F);
    private static final Vector3f DISRUPTOR_DARK = new Vector3f(0.349F, 0.200F, 0.502F);

    private static final class_2390 PRIMARY_ENERGY =
            new class_2390(DISRUPTOR_PURPLE, 1.3F);

    private static final class_2390 BRIGHT_ENERGY =
            new class_2390(DISRUPTOR_BRIGHT, 1.0F);

    private static final class_2390 ELECTRICAL_ENERGY =
            new class_2390(DISRUPTOR_BRIGHT, 0.65F);

    private static final class_2390 RESIDUAL_ENERGY =
            new class_2390(DISRUPTOR_DARK, 0.85F);

    private static final class_2390 RECOVERY_ENERGY =
            new class_2390(DISRUPTOR_PURPLE, 1.1F);

    /**
     * Counts per spawn call; the recovery ring count is also the number of ring points, and each
     * point gets one particle.
     */
    private static final int PRIMARY_PARTICLE_COUNT = 18;
    private static final int BRIGHT_PARTICLE_COUNT = 10;
    private static final int ELECTRICAL_PARTICLE_COUNT = 24;
    private static final int RESIDUAL_PARTICLE_COUNT = 8;
    private static final int ACTIVE_RESIDUAL_PARTICLE_COUNT = 6;
    private static final int ACTIVE_SPARK_COUNT = 3;
    private static final int RECOVERY_RING_PARTICLE_COUNT = 24;
    private static final double RECOVERY_RING_RADIUS = 0.75D;

    /**
     * The last check rejects a target whose world is not the one passed in.
     */
    private static boolean isValidTarget(class_3218 world, class_1309 target) {
        return world != null
                && target != null
                && target.method_5805()
                && !target.method_31481()
                && target.method_37908() == world;
    }

    public static void spawnDisruptionImpact(class_3218 world, class_1309 target, class_243 impactPosition) {
        if (!isValidTarget(world, target) || impactPosition == null) {
            return;
        }

        // Non-finite coordinates are dropped before any particle or sound is sent.
        if (!Double.isFinite(impactPosition.field_1352)
                || !Double.isFinite(impactPosition.field_1351)
                || !Double.isFinite(impactPosition.field_1350)
        ) {
            return;
        }

        double x = impactPosition.field_1352;
        double y = impactPosition.field_1351;
        double z = impactPosition.field_1350;

        // Four layered bursts share one center, and after the position come count, spread on each
        // axis and speed. The third burst, a built-in particle type, spreads widest and moves
        // fastest.
        world.method_14199(
                PRIMARY_ENERGY,
                x,
                y,
                z,
                PRIMARY_PARTICLE_COUNT,
                0.22D,
                0.28D,
                0.22D,
                0.08D);

        world.method_14199(
                BRIGHT_ENERGY,
                x,
                y,
                z,
                BRIGHT_PARTICLE_COUNT,
                0.12D,
                0.16D,
                0.12D,
                0.10D);

        world.method_14199(
                class_2398.field_29644,
                x,
                y,
                z,
                ELECTRICAL_PARTICLE_COUNT,
                0.25D,
                0.30D,
                0.25D,
                0.18D);

        world.method_14199(
                RESIDUAL_ENERGY,
                x,
                y,
                z,
                RESIDUAL_PARTICLE_COUNT,
                0.35D,
                0.40D,
                0.35D,
                0.04D);

        playDisruptionSound(world, impactPosition);
    }

    /**
     * For callers that have only the target: the target must be in a server world, the impact
     * point comes from getShieldPosition, and the full overload repeats the validity checks.
     */
    public static void spawnDisruptionImpact(class_1309 target) {
        if (target == null || !(target.method_37908() instanceof class_3218 world)) {
            return;
        }

        spawnDisruptionImpact(world, target, getShieldPosition(target));
    }

    /**
     * Three layered sounds at the same point, with volume then pitch as the last two arguments;
     * the first, for example, plays quietly at 0.45 and high at 1.80.
     */
    private static void playDisruptionSound(class_3218 world, class_243 position) {
        world.method_43128(
                null,
                position.field_1352,
                position.field_1351,
                position.field_1350,
                class_3417.field_14956,
                class_3419.field_15248,
                0.45F,
                1.80F);

        world.method_43128(
                null,
                position.field_1352,
                position.field_1351,
                position.field_1350,
                class_3417.field_26980,
                class_3419.field_15248,
                0.85F,
                0.75F);

        world.method_43128(
                null,
                position.field_1352,
                position.field_1351,
                position.field_1350,
                class_3417.field_19344,
                class_3419.field_15248,
                0.65F,
                1.35F);
    }

    /**
     * Lighter burst at the shield point, 6 dust particles plus 3 built-in ones, with no sound.
     */
    public static void spawnResidualEffect(class_3218 world, class_1309 target) {
        if (!isValidTarget(world, target)) {
            return;
        }

        class_243 position = getShieldPosition(target);

        world.method_14199(
                ELECTRICAL_ENERGY,
                position.field_1352,
                position.field_1351,
                position.field_1350,
                ACTIVE_RESIDUAL_PARTICLE_COUNT,
                0.20D,
                0.30D,
                0.20D,
                0.05D);

        world.method_14199(
                class_2398.field_29644,
                position.field_1352,
                position.field_1351,
                position.field_1350,
                ACTIVE_SPARK_COUNT,
                0.18D,
                0.25D,
                0.18D,
                0.10D);
    }

    public static void spawnRecoveryEffect(class_3218 world, class_1309 target) {
        if (!isValidTarget(world, target)) {
            return;
        }

        // The ring's center sits 55% of the target's height above its position.
        class_243 center = target.method_19538().method_1031(0.0D, target.method_17682() * 0.55D, 0.0D);

        // Ring of alternating particles around the target.
        for (int i = 0; i < RECOVERY_RING_PARTICLE_COUNT; i++) {
            // Evenly spaced angles, 24 points 15 degrees apart; i = 6 gives π/2, which places that
            // particle 0.75 blocks along positive z.
            double angle = Math.PI * 2.0D * i / RECOVERY_RING_PARTICLE_COUNT;
            double x = center.field_1352 + Math.cos(angle) * RECOVERY_RING_RADIUS;
            double z = center.field_1350 + Math.sin(angle) * RECOVERY_RING_RADIUS;

            // Even indexes use the purple shade and odd indexes the bright one, so neighboring
            // points alternate.
            class_2390 particle = i % 2 == 0
                    ? RECOVERY_ENERGY
                    : BRIGHT_ENERGY;

            // A count of 1 with zero spread and zero speed keeps each particle exactly on its ring
            // point.
            world.method_14199(particle, x, center.field_1351, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }

        world.method_43128(
                null,
                center.field_1352,
                center.field_1351,
                center.field_1350,
                class_3417.field_14703,
                class_3419.field_15248,
                0.65F,
                1.50F);

        world.method_43128(
                null,
                center.field_1352,
                center.field_1351,
                center.field_1350,
                class_3417.field_26980,
                class_3419.field_15248,
                0.65F,
                1.60F);
    }

    // Point in front of the target, roughly where a held shield sits.
    private static class_243 getShieldPosition(class_1309 target) {
        // Look vector at partial tick 1.0; the vertical part is dropped and the rest normalized,
        // so pitch neither lifts the point nor changes its distance.
        class_243 facingDirection = target.method_5828(1.0F);
        class_243 horizontalDirection = new class_243(facingDirection.field_1352, 0.0D, facingDirection.field_1350).method_1029();

        // The point sits 62% of the target's height up and 0.65 blocks ahead on the horizontal
        // plane.
        return target.method_19538()
                .method_1031(0.0D, target.method_17682() * 0.62D, 0.0D)
                .method_1019(horizontalDirection.method_1021(0.65D));
    }
}
