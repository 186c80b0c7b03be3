/*
 * Produces a Penetrator impact at one point: three bursts of colored dust, a spray of sparks along
 * the shot's direction, and three layered sounds whose pitch varies slightly.
 * spawnPenetrationImpact checks its inputs and normalizes the direction before passing it to
 * spawnDirectionalSparks, then calls playPenetrationSound. Every random value is drawn from the
 * world's random source, and the static dust options are the only thing shared between impacts.
 */
package net.zalreren.eb2.ammunition;

import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

import org.joml.Vector3f;

/**
 * Creates metallic impact particles and sounds for Penetrator rounds.
 */
public final class BlasterPenetratorEffects {
    private BlasterPenetratorEffects() {
    }

    private static final Vector3f TUNGSTEN_GRAY = new Vector3f(0.38431373F, 0.41960785F, 0.45882353F);
    private static final Vector3f METALLIC_SILVER = new Vector3f(0.68235296F, 0.72156864F, 0.7607843F);
    private static final Vector3f PURE_WHITE = new Vector3f(1.0F, 1.0F, 1.0F);

    private static final int TUNGSTEN_PARTICLE_COUNT = 12;
    private static final int SILVER_PARTICLE_COUNT = 10;
    private static final int WHITE_PARTICLE_COUNT = 8;
    private static final int SPARK_PARTICLE_COUNT = 12;

    private static final double SPARK_MIN_SPEED = 0.18;
    private static final double SPARK_MAX_SPEED = 0.45;
    private static final double SPARK_DIRECTIONAL_SPREAD = 0.15;

    private static final float METALLIC_IMPACT_VOLUME = 0.65F;
    private static final float METALLIC_IMPACT_PITCH = 1.6F;

    private static final float PIERCING_STRIKE_VOLUME = 0.3F;
    private static final float PIERCING_STRIKE_PITCH = 1.85F;

    private static final float FRAGMENTATION_VOLUME = 0.45F;
    private static final float FRAGMENTATION_PITCH = 1.35F;

    private static final float PITCH_VARIATION = 0.08F;

    /**
     * The three dust options are built once, when the class loads, and reused for every impact.
     */
    private static final class_2390 TUNGSTEN_DUST = new class_2390(
            TUNGSTEN_GRAY,
            1.25F
    );

    private static final class_2390 SILVER_DUST = new class_2390(
            METALLIC_SILVER,
            1.0F
    );

    private static final class_2390 WHITE_DUST = new class_2390(
            PURE_WHITE,
            0.85F
    );

    public static void spawnPenetrationImpact(
            class_3218 world,
            class_243 impactPosition,
            class_243 projectileDirection
    ) {
        // Missing arguments end the call quietly, with no particles or sound, instead of throwing.
        if (world == null || impactPosition == null || projectileDirection == null) {
            return;
        }

        // Any NaN or infinite coordinate rejects the whole impact, since the direction feeds
        // straight into the spark velocities.
        if (!isFiniteVector(impactPosition) || !isFiniteVector(projectileDirection)) {
            return;
        }

        // A zero-length direction cannot be normalized
        if (projectileDirection.method_1027() <= 0.000001D) {
            return;
        }

        // Normalizing keeps spark speed independent of the length of the caller's vector, so (0,
        // 0, 4) becomes (0, 0, 1) and sparks move at 0.18 to 0.45 along it.
        class_243 direction = projectileDirection.method_1029();

        // All three bursts center on the impact point and differ only in option, count, spread and
        // speed: 12 gray spread 0.2, 10 silver spread 0.15 with the fastest speed of 0.10, and 8
        // white held tight at 0.08.
        world.method_14199(
                TUNGSTEN_DUST,
                impactPosition.field_1352,
                impactPosition.field_1351,
                impactPosition.field_1350,
                TUNGSTEN_PARTICLE_COUNT,
                0.2D,
                0.2D,
                0.2D,
                0.06D
        );

        world.method_14199(
                SILVER_DUST,
                impactPosition.field_1352,
                impactPosition.field_1351,
                impactPosition.field_1350,
                SILVER_PARTICLE_COUNT,
                0.15D,
                0.15D,
                0.15D,
                0.10D
        );

        world.method_14199(
                WHITE_DUST,
                impactPosition.field_1352,
                impactPosition.field_1351,
                impactPosition.field_1350,
                WHITE_PARTICLE_COUNT,
                0.08D,
                0.08D,
                0.08D,
                0.04D
        );

        spawnDirectionalSparks(
                world,
                impactPosition,
                direction
        );

        playPenetrationSound(
                world,
                impactPosition
        );
    }

    private static void spawnDirectionalSparks(
            class_3218 world,
            class_243 impactPosition,
            class_243 direction
    ) {
        class_5819 random = world.method_8409();

        for (int i = 0; i < SPARK_PARTICLE_COUNT; i++) {
            // Speed rises from SPARK_MIN_SPEED toward SPARK_MAX_SPEED as the random draw rises, so
            // a draw of 0.5 gives 0.18 + 0.5 * 0.27 = 0.315.
            double speed = SPARK_MIN_SPEED
                    + random.method_43058()
                    * (SPARK_MAX_SPEED - SPARK_MIN_SPEED);

            // Subtracting 0.5 centers the jitter, so a draw between 0 and 1 gives an offset
            // between -0.075 and 0.075 on that axis.
            double spreadX = (random.method_43058() - 0.5D)
                    * SPARK_DIRECTIONAL_SPREAD;

            double spreadY = (random.method_43058() - 0.5D)
                    * SPARK_DIRECTIONAL_SPREAD;

            double spreadZ = (random.method_43058() - 0.5D)
                    * SPARK_DIRECTIONAL_SPREAD;

            // Velocity is the unit direction scaled by speed, plus jitter. For direction (1, 0,
            // 0), speed 0.3 and zero jitter, the spark moves at (0.3, 0, 0).
            double velocityX = direction.field_1352 * speed + spreadX;
            double velocityY = direction.field_1351 * speed + spreadY;
            double velocityZ = direction.field_1350 * speed + spreadZ;

            // A count of 0 makes the offsets act as the particle's velocity
            world.method_14199(
                    class_2398.field_11205,
                    impactPosition.field_1352,
                    impactPosition.field_1351,
                    impactPosition.field_1350,
                    0,
                    velocityX,
                    velocityY,
                    velocityZ,
                    1.0D
            );
        }
    }

    private static void playPenetrationSound(
            class_3218 world,
            class_243 impactPosition
    ) {
        // The three sounds share the impact point and category but each gets its own pitch draw,
        // so the layers vary independently from one impact to the next.
        world.method_43128(
                null,
                impactPosition.field_1352,
                impactPosition.field_1351,
                impactPosition.field_1350,
                class_3417.field_14959,
                class_3419.field_15248,
                METALLIC_IMPACT_VOLUME,
                randomizePitch(
                        world,
                        METALLIC_IMPACT_PITCH
                )
        );

        world.method_43128(
                null,
                impactPosition.field_1352,
                impactPosition.field_1351,
                impactPosition.field_1350,
                class_3417.field_14833,
                class_3419.field_15248,
                PIERCING_STRIKE_VOLUME,
                randomizePitch(
                        world,
                        PIERCING_STRIKE_PITCH
                )
        );

        world.method_43128(
                null,
                impactPosition.field_1352,
                impactPosition.field_1351,
                impactPosition.field_1350,
                class_3417.field_21076,
                class_3419.field_15248,
                FRAGMENTATION_VOLUME,
                randomizePitch(
                        world,
                        FRAGMENTATION_PITCH
                )
        );
    }

    private static float randomizePitch(
            class_3218 world,
            float basePitch
    ) {
        // For a draw between 0 and 1, pitch moves by up to PITCH_VARIATION either way. A draw of
        // 0.75 gives (1.5 - 1) * 0.08 = 0.04, so a base of 1.6 plays at 1.64.
        float variation = (world.method_8409().method_43057() * 2.0F - 1.0F)
                * PITCH_VARIATION;

        return basePitch + variation;
    }

    private static boolean isFiniteVector(class_243 vector) {
        // Each axis is checked, because a single NaN component would spoil every position or
        // velocity derived from the vector.
        return Double.isFinite(vector.field_1352)
                && Double.isFinite(vector.field_1351)
                && Double.isFinite(vector.field_1350);
    }
}
