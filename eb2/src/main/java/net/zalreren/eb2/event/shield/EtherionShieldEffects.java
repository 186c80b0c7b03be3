/*
 * Plays sounds and sprays custom particles on the server around an entity that is shielding, with
 * a light hit effect and a heavier explosive-absorption effect. The particles start at a point
 * from the private helper, just in front of where the defender faces at about chest height, so
 * each burst follows the defender's view. The class holds no state and cannot be instantiated, and
 * callers pass the server world the defender is in.
 */
package net.zalreren.eb2.event.shield;

import net.zalreren.eb2.particle.ModParticles;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class EtherionShieldEffects {
    private EtherionShieldEffects() {
    }

    /**
     * Plays one sound at the defender's own coordinates, then sends an 18-particle spread burst
     * and 10 single randomized particles, all from the same impact point.
     */
    public static void spawnImpact(class_3218 serverWorld, class_1309 defender) {
        serverWorld.method_43128(
                null,
                defender.method_23317(),
                defender.method_23318(),
                defender.method_23321(),
                class_3417.field_15150,
                class_3419.field_15248,
                1.0f,
                1.25f
        );

        class_243 impactPos = getShieldImpactPosition(defender);

        serverWorld.method_14199(
                ModParticles.SHINY_BOOM_PARTICLE,
                impactPos.field_1352,
                impactPos.field_1351,
                impactPos.field_1350,
                18,
                0.18,
                0.28,
                0.18,
                0.06
        );

        // Each random draw lies in [0, 1), so X and Z land in -0.325 to 0.325, while Y is shifted
        // by only 0.25 and lands in -0.1375 to 0.4125, which tilts the spray upward.
        for (int i = 0; i < 10; i++) {
            double velocityX = (serverWorld.method_8409().method_43058() - 0.5) * 0.65;
            double velocityY = (serverWorld.method_8409().method_43058() - 0.25) * 0.55;
            double velocityZ = (serverWorld.method_8409().method_43058() - 0.5) * 0.65;

            serverWorld.method_14199(
                    ModParticles.SHINY_BOOM_PARTICLE,
                    impactPos.field_1352,
                    impactPos.field_1351,
                    impactPos.field_1350,
                    1,
                    velocityX,
                    velocityY,
                    velocityZ,
                    0.18
            );
        }
    }

    /**
     * Both sounds play at the shield point, not at the feet. They are followed by two overlapping
     * bursts (45 tight, 30 wider) and 24 single randomized particles, 99 particle requests in all.
     */
    public static void spawnExplosiveAbsorption(class_3218 serverWorld, class_1309 defender) {
        class_243 impactPos = getShieldImpactPosition(defender);

        serverWorld.method_43128(
                null,
                impactPos.field_1352,
                impactPos.field_1351,
                impactPos.field_1350,
                class_3417.field_15150,
                class_3419.field_15248,
                1.35f,
                0.85f
        );

        serverWorld.method_60511(
                null,
                impactPos.field_1352,
                impactPos.field_1351,
                impactPos.field_1350,
                class_3417.field_15152,
                class_3419.field_15245,
                1.35f,
                0.95f
        );

        serverWorld.method_14199(
                ModParticles.SHINY_BOOM_PARTICLE,
                impactPos.field_1352,
                impactPos.field_1351,
                impactPos.field_1350,
                45,
                0.45,
                0.45,
                0.45,
                0.1
        );

        serverWorld.method_14199(
                ModParticles.SHINY_BOOM_PARTICLE,
                impactPos.field_1352,
                impactPos.field_1351,
                impactPos.field_1350,
                30,
                0.75,
                0.55,
                0.75,
                0.16
        );

        // X and Z land in -0.625 to 0.625 and Y in -0.35 to 0.65, a wider and more upward spread
        // than the light impact.
        for (int i = 0; i < 24; i++) {
            double velocityX = (serverWorld.method_8409().method_43058() - 0.5) * 1.25;
            double velocityY = (serverWorld.method_8409().method_43058() - 0.35) * 1.0;
            double velocityZ = (serverWorld.method_8409().method_43058() - 0.5) * 1.25;

            serverWorld.method_14199(
                    ModParticles.SHINY_BOOM_PARTICLE,
                    impactPos.field_1352,
                    impactPos.field_1351,
                    impactPos.field_1350,
                    1,
                    velocityX,
                    velocityY,
                    velocityZ,
                    0.25
            );
        }
    }

    /**
     * Starts at the feet position, lifts by 60% of the entity height and moves 0.65 along the
     * normalized look vector. For a 1.8-tall entity looking along +X, that gives the feet plus
     * (0.65, 1.08, 0). Normalizing first keeps the offset at 0.65 whatever the raw vector's
     * length.
     */
    private static class_243 getShieldImpactPosition(class_1309 defender) {
        class_243 look = defender.method_5828(1.0f).method_1029();

        return defender.method_19538()
                .method_1031(0.0, defender.method_17682() * 0.6, 0.0)
                .method_1019(look.method_1021(0.65));
    }
}
