/*
 * Plays sounds and sends custom particles on the server for Ultrinium shield hits, with a light
 * impact and a stronger parry effect. Both methods build their particles from one point in front
 * of the defender at about chest height. The class holds no state and cannot be instantiated, and
 * the caller must pass the world the defender is in.
 */
package net.zalreren.eb2.event.shield;

import net.zalreren.eb2.particle.ModParticles;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class UltriniumShieldEffects {
    private UltriniumShieldEffects() {
    }

    /**
     * One sound at the defender's coordinates comes first. Then a 22-particle spread burst and 12
     * single randomized particles go out from the shield point.
     */
    public static void spawnImpact(class_3218 serverWorld, class_1309 defender) {
        serverWorld.method_43128(
                null,
                defender.method_23317(),
                defender.method_23318(),
                defender.method_23321(),
                class_3417.field_15150,
                class_3419.field_15248,
                1.1f,
                1.1f
        );

        class_243 impactPos = getShieldImpactPosition(defender);

        serverWorld.method_14199(
                ModParticles.PULSAR_BOOM_PARTICLE,
                impactPos.field_1352,
                impactPos.field_1351,
                impactPos.field_1350,
                22,
                0.20,
                0.30,
                0.20,
                0.07
        );

        // Draws in [0, 1) give X and Z in -0.375 to 0.375 and Y in -0.1625 to 0.4875, biased
        // upward.
        for (int i = 0; i < 12; i++) {
            double velocityX = (serverWorld.method_8409().method_43058() - 0.5) * 0.75;
            double velocityY = (serverWorld.method_8409().method_43058() - 0.25) * 0.65;
            double velocityZ = (serverWorld.method_8409().method_43058() - 0.5) * 0.75;

            serverWorld.method_14199(
                    ModParticles.PULSAR_BOOM_PARTICLE,
                    impactPos.field_1352,
                    impactPos.field_1351,
                    impactPos.field_1350,
                    1,
                    velocityX,
                    velocityY,
                    velocityZ,
                    0.20
            );
        }
    }
    
    /**
     * Plays two sounds, then two bursts (48 tight, 32 wider) and 28 single randomized particles,
     * 108 particle requests, the largest set in this class.
     */
    public static void spawnParry(class_3218 serverWorld, class_1309 defender) {
        class_243 impactPos = getShieldImpactPosition(defender);

        serverWorld.method_43128(
                null,
                impactPos.field_1352,
                impactPos.field_1351,
                impactPos.field_1350,
                class_3417.field_15150,
                class_3419.field_15248,
                1.5f,
                1.6f
        );
        
        // Unlike the first sound, this one sits at the defender's feet and uses the sound category
        // the defender reports instead of a fixed one.
        serverWorld.method_43128(
				null,
				defender.method_23317(),
				defender.method_23318(),
				defender.method_23321(),
				class_3417.field_14627,
				defender.method_5634(),
				1.75f,
				1.25f
		);

        serverWorld.method_14199(
                ModParticles.PULSAR_BOOM_PARTICLE,
                impactPos.field_1352,
                impactPos.field_1351,
                impactPos.field_1350,
                48,
                0.32,
                0.42,
                0.32,
                0.12
        );

        serverWorld.method_14199(
                ModParticles.PULSAR_BOOM_PARTICLE,
                impactPos.field_1352,
                impactPos.field_1351,
                impactPos.field_1350,
                32,
                0.65,
                0.52,
                0.65,
                0.18
        );

        // X and Z land in -0.675 to 0.675 and Y in -0.25 to 0.75.
        for (int i = 0; i < 28; i++) {
            double velocityX = (serverWorld.method_8409().method_43058() - 0.5) * 1.35;
            double velocityY = (serverWorld.method_8409().method_43058() - 0.25) * 1.0;
            double velocityZ = (serverWorld.method_8409().method_43058() - 0.5) * 1.35;

            serverWorld.method_14199(
                    ModParticles.PULSAR_BOOM_PARTICLE,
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
     * Uses the same math as the Etherion effects helper but is a separate copy, so a change to one
     * does not reach the other. It lifts by 60% of the height and moves 0.65 along the unit look
     * vector.
     */
    private static class_243 getShieldImpactPosition(class_1309 defender) {
        class_243 look = defender.method_5828(1.0f).method_1029();

        return defender.method_19538()
                .method_1031(0.0, defender.method_17682() * 0.6, 0.0)
                .method_1019(look.method_1021(0.65));
    }
}
