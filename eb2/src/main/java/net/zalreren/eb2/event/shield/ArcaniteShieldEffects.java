/*
 * Plays the sound and particle feedback for an Arcanite shield block: spawnImpact for an ordinary
 * block and spawnParry for a timed parry. Both centre their particles on the point returned by
 * getShieldImpactPosition.
 */
package net.zalreren.eb2.event.shield;

import net.zalreren.eb2.particle.ModParticles;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class ArcaniteShieldEffects {

	private ArcaniteShieldEffects() {
	}

	/**
	 * The block sound plays at the defender's position, while the particles appear at the shield
	 * point in front of them.
	 */
	public static void spawnImpact(class_3218 serverWorld, class_1309 defender) {
		serverWorld.method_43128(null, defender.method_23317(), defender.method_23318(), defender.method_23321(),
				class_3417.field_15150, class_3419.field_15248, 1.0F, 1.2F);

		class_243 impactPos = getShieldImpactPosition(defender);

		serverWorld.method_14199(ModParticles.RESONANT_BOOM_PARTICLE, impactPos.field_1352, impactPos.field_1351,
				impactPos.field_1350, 18, 0.18D, 0.28D, 0.18D, 0.06D);

		// Ten extra single particles each get their own random deltas: x and z in about ±0.33, y
		// from about -0.14 to 0.41, so the spray leans upward.
		for (int i = 0; i < 10; i++) {
			double velocityX = (serverWorld.method_8409().method_43058() - 0.5D) * 0.65D;
			double velocityY = (serverWorld.method_8409().method_43058() - 0.25D) * 0.55D;
			double velocityZ = (serverWorld.method_8409().method_43058() - 0.5D) * 0.65D;

			serverWorld.method_14199(ModParticles.RESONANT_BOOM_PARTICLE, impactPos.field_1352, impactPos.field_1351,
					impactPos.field_1350, 1, velocityX, velocityY, velocityZ, 0.18D);
		}
	}

	public static void spawnParry(class_3218 serverWorld, class_1309 defender) {
		class_243 impactPos = getShieldImpactPosition(defender);

		// Louder and higher-pitched than the impact sound, and played at the shield point rather
		// than at the defender.
		serverWorld.method_43128(null, impactPos.field_1352, impactPos.field_1351, impactPos.field_1350,
				class_3417.field_15150, class_3419.field_15248, 1.35F, 1.45F);

		// A second sound at the defender uses the category returned by the defender's method_5634.
		serverWorld.method_43128(null, defender.method_23317(), defender.method_23318(), defender.method_23321(),
				class_3417.field_14627, defender.method_5634(), 1.5F, 1.0F);

		serverWorld.method_14199(ModParticles.RESONANT_BOOM_PARTICLE, impactPos.field_1352, impactPos.field_1351,
				impactPos.field_1350, 36, 0.30D, 0.38D, 0.30D, 0.10D);

		serverWorld.method_14199(ModParticles.RESONANT_BOOM_PARTICLE, impactPos.field_1352, impactPos.field_1351,
				impactPos.field_1350, 24, 0.55D, 0.45D, 0.55D, 0.15D);

		// Twice as many scattered particles as an impact, with wider ranges: x and z in about
		// ±0.55, y from about -0.21 to 0.64.
		for (int i = 0; i < 20; i++) {
			double velocityX = (serverWorld.method_8409().method_43058() - 0.5D) * 1.10D;
			double velocityY = (serverWorld.method_8409().method_43058() - 0.25D) * 0.85D;
			double velocityZ = (serverWorld.method_8409().method_43058() - 0.5D) * 1.10D;

			serverWorld.method_14199(ModParticles.RESONANT_BOOM_PARTICLE, impactPos.field_1352, impactPos.field_1351,
					impactPos.field_1350, 1, velocityX, velocityY, velocityZ, 0.22D);
		}
	}

	// Point slightly in front of the defender at shield height
	private static class_243 getShieldImpactPosition(class_1309 defender) {
		// Uses 60% of the defender's height, slightly lower than the 62% start point
		// BlasterShieldHandler uses for its beams.
		class_243 look = defender.method_5828(1.0F).method_1029();

		return defender.method_19538()
				.method_1031(0.0D, defender.method_17682() * 0.60D, 0.0D)
				.method_1019(look.method_1021(0.65D));
	}
}
