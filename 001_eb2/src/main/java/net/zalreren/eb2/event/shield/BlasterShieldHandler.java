/*
 * Decides whether a blaster hitscan shot from a player at a living target is stopped, and plays
 * out the result. tryBlockHitscan first lets a charged horse found by
 * ArcaniteHorseArmorAbilityHandler reflect the shot. Failing that, it checks that the target is a
 * player actively using one of three shields and facing the shooter. A successful block costs the
 * shield one point of durability and hands off to the matching effects class. Parry timing, read
 * from the two parry handlers, turns an Arcanite block into a harmless random ricochet and an
 * Ultrinium block into a damaging reflection. The three private beam methods share one pattern:
 * trace a segment, clip it at the first block or entity, draw particles along it, then burst or
 * explode at the end.
 */
package net.zalreren.eb2.event.shield;

import java.util.List;
import java.util.Optional;

import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.event.horsearmor.ArcaniteHorseArmorAbilityHandler;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.particle.ModParticles;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1498;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3959;

public class BlasterShieldHandler {

	/**
	 * Ricochet beams stop after 18 blocks, far shorter than the 64-block reflections below, and
	 * never search for entities.
	 */
	private static final double ARCANITE_RICOCHET_RANGE = 18.0D;
	private static final int ARCANITE_RICOCHET_PARTICLES = 24;

	private static final double ULTRINIUM_REFLECTION_RANGE = 64.0D;
	private static final int ULTRINIUM_REFLECTION_PARTICLES = 48;
	/**
	 * Damage and explosion power for a parried Ultrinium reflection; the explosion fires only when
	 * the beam ended on a block or entity.
	 */
	private static final float ULTRINIUM_REFLECTION_DAMAGE = 12.0F;
	private static final float ULTRINIUM_REFLECTION_EXPLOSION_POWER = 2.0F;

	private static final double ARCANITE_HORSE_REFLECTION_RANGE = 64.0D;
	private static final int ARCANITE_HORSE_REFLECTION_PARTICLES = 48;
	/**
	 * Horse reflections deal less damage than Ultrinium ones but explode slightly harder.
	 */
	private static final float ARCANITE_HORSE_REFLECTION_DAMAGE = 10.0F;
	private static final float ARCANITE_HORSE_REFLECTION_EXPLOSION_POWER = 2.5F;

	private BlasterShieldHandler() {
	}

	/**
	 * Returns true when the shot is absorbed, so the caller should skip its normal hit; false lets
	 * the hit proceed. Every true return requires a server world, so on a client world this
	 * returns false.
	 */
	public static boolean tryBlockHitscan(class_1657 shooter, class_1309 target) {
		class_1498 protectedHorse = ArcaniteHorseArmorAbilityHandler.getProtectedHorse(target);

		// The horse reflection is tried before any shield. If the horse has no charge left or is
		// not in a server world, the shot falls through to the ordinary shield checks below.
		if (protectedHorse != null && protectedHorse.method_37908() instanceof class_3218 serverWorld) {
			if (ArcaniteHorseArmorAbilityHandler.consumeCharge(protectedHorse)) {
				spawnArcaniteHorseHitscanReflection(serverWorld, shooter, protectedHorse);
				return true;
			}
		}

		if (!(target instanceof class_1657 defender)) {
			return false;
		}

		// Only a defender currently using an item can block; a shield that is held but not raised
		// returns false.
		if (!defender.method_6115()) {
			return false;
		}

		class_1799 activeStack = defender.method_6030();

		boolean isEtherionShield = activeStack.method_31574(ModItems.ETHERION_SHIELD);
		boolean isArcaniteShield = activeStack.method_31574(ModItems.ARCANITE_SHIELD);
		boolean isUltriniumShield = activeStack.method_31574(ModItems.ULTRINIUM_SHIELD);

		if (!isEtherionShield && !isArcaniteShield && !isUltriniumShield) {
			return false;
		}

		class_243 defenderLook = defender.method_5828(1.0F);
		class_243 directionToShooter = shooter.method_19538().method_1020(defender.method_19538());

		// Both vectors are flattened to the horizontal plane so pitch and height difference do not
		// affect the facing test.
		class_243 horizontalLook = new class_243(defenderLook.field_1352, 0.0D, defenderLook.field_1350);
		class_243 horizontalIncoming = new class_243(directionToShooter.field_1352, 0.0D, directionToShooter.field_1350);

		// A zero horizontal part (defender looking straight up or down, or shooter directly above
		// or below) leaves no direction to compare, so the shot is not blocked.
		if (horizontalLook.method_1027() == 0.0D || horizontalIncoming.method_1027() == 0.0D) {
			return false;
		}

		horizontalLook = horizontalLook.method_1029();
		horizontalIncoming = horizontalIncoming.method_1029();

		// The shield only works if the defender is facing the shooter
		double facing = horizontalLook.method_1026(horizontalIncoming);

		// With both vectors unit length this is the cosine of the angle between them, so any
		// shooter within 90 degrees either side of the view is blocked. Look (1,0,0) against
		// shooter direction (0.6,0,0.8) gives 0.6 and blocks; against (0,0,1) it gives 0 and does
		// not.
		if (facing <= 0.0D) {
			return false;
		}

		if (defender.method_37908() instanceof class_3218 serverWorld) {
			class_1268 activeHand = defender.method_6058();

			// Maps the using hand to its equipment slot so the durability loss below is charged to
			// the stack in that hand.
			class_1304 shieldSlot = activeHand == class_1268.field_5808
					? class_1304.field_6173
					: class_1304.field_6171;

			// Durability drops by one on every successful block, parries included, before the
			// shield-specific effects run.
			activeStack.method_7970(1, defender, shieldSlot);

			// The three flags come from one stack, so only one branch below can apply.
			if (isEtherionShield) {
				EtherionShieldEffects.spawnImpact(serverWorld, defender);

				if (defender instanceof class_3222 serverPlayer) {
					ModCriteria.ETHERION_SHIELD_BLOCK.trigger(serverPlayer);
				}

				return true;
			}

			if (isArcaniteShield) {
				// A parry inside the Arcanite window deflects the beam sideways instead of just
				// absorbing it; outside the window the block still succeeds with the plain impact
				// effects.
				if (ArcaniteShieldParryHandler.isParryActive(defender)) {
					ArcaniteShieldEffects.spawnParry(serverWorld, defender);
					spawnArcaniteHitscanRicochet(serverWorld, shooter, defender);

					if (defender instanceof class_3222 serverPlayer) {
						ModCriteria.ARCANITE_SHIELD_PARRY.trigger(serverPlayer);
					}

					return true;
				}

				ArcaniteShieldEffects.spawnImpact(serverWorld, defender);
				return true;
			}

			if (isUltriniumShield) {
				// Ultrinium parries send a damaging beam back toward the shooter; the reflection
				// method awards its own advancement on a kill.
				if (UltriniumShieldParryHandler.isParryActive(defender)) {
					UltriniumShieldEffects.spawnParry(serverWorld, defender);
					spawnUltriniumHitscanReflection(serverWorld, shooter, defender);
					return true;
				}

				UltriniumShieldEffects.spawnImpact(serverWorld, defender);
				return true;
			}

			return false;
		}

		return false;
	}

	/**
	 * Fires a 64-block beam from three quarters of the horse's height toward the shooter's body at
	 * 60% height. It stops at the nearest block or at the nearest living entity other than the
	 * horse and its rider.
	 */
	private static void spawnArcaniteHorseHitscanReflection(class_3218 serverWorld, class_1657 shooter,
			class_1498 protectedHorse) {
		// The rider may be null; it is excluded from targets and, when it is a player, credited
		// with the damage.
		class_1297 rider = protectedHorse.method_31483();

		class_243 barrierStart = protectedHorse.method_19538()
				.method_1031(0.0D, protectedHorse.method_17682() * 0.75D, 0.0D);

		class_243 shooterTarget = shooter.method_19538()
				.method_1031(0.0D, shooter.method_17682() * 0.60D, 0.0D);

		class_243 reflectionDirection = shooterTarget.method_1020(barrierStart);

		// If the two points coincide there is no direction to normalize, so nothing is spawned.
		if (reflectionDirection.method_1027() == 0.0D) {
			return;
		}

		reflectionDirection = reflectionDirection.method_1029();

		// The beam extends the full range past the shooter. Because the aim point sits inside the
		// shooter's padded box, the shooter is normally the first entity hit unless a block or
		// another entity is nearer.
		class_243 maximumEnd = barrierStart.method_1019(reflectionDirection.method_1021(ARCANITE_HORSE_REFLECTION_RANGE));

		class_239 blockHit = serverWorld.method_17742(new class_3959(
				barrierStart,
				maximumEnd,
				class_3959.class_3960.field_17558,
				class_3959.class_242.field_1348,
				protectedHorse
		));

		class_243 reflectionEnd = maximumEnd;
		// An entity is accepted only if it is closer than this distance, so a block hit keeps
		// targets behind walls from being chosen.
		double closestDistanceSquared = barrierStart.method_1025(maximumEnd);

		if (blockHit.method_17783() != class_239.class_240.field_1333) {
			reflectionEnd = blockHit.method_17784();
			closestDistanceSquared = barrierStart.method_1025(reflectionEnd);
		}

		// Candidates come from the segment's bounding box grown by one block, which covers boxes
		// the 0.3 padding below could bring onto the beam.
		class_238 searchBox = new class_238(barrierStart, maximumEnd).method_1014(1.0D);

		List<class_1297> possibleTargets = serverWorld.method_8333(protectedHorse, searchBox,
				entity -> entity instanceof class_1309
						&& entity.method_5805()
						&& entity != protectedHorse
						&& entity != rider);

		class_1309 hitEntity = null;
		class_243 entityHitPosition = null;

		// Pick the closest living entity along the beam that is nearer than any block hit
		for (class_1297 entity : possibleTargets) {
			class_1309 livingEntity = (class_1309) entity;
			// Padding each box by 0.3 makes the thin beam easier to land; method_992 gives the
			// entry point on the segment, or empty on a miss.
			class_238 hitBox = livingEntity.method_5829().method_1014(0.30D);

			Optional<class_243> hitPosition = hitBox.method_992(barrierStart, maximumEnd);

			if (hitPosition.isEmpty()) {
				continue;
			}

			class_243 candidateHitPosition = hitPosition.get();
			double candidateDistanceSquared = barrierStart.method_1025(candidateHitPosition);

			// The comparison is strict, so of two entities at the same distance the first in the
			// list wins.
			if (candidateDistanceSquared < closestDistanceSquared) {
				closestDistanceSquared = candidateDistanceSquared;
				reflectionEnd = candidateHitPosition;
				hitEntity = livingEntity;
				entityHitPosition = candidateHitPosition;
			}
		}

		// Particles sit at fractions 0, 1/48 … 47/48 of the way, so the last one lands just short
		// of the end; on a 12-block beam they are 0.25 blocks apart.
		for (int i = 0; i < ARCANITE_HORSE_REFLECTION_PARTICLES; i++) {
			double t = i / (double) ARCANITE_HORSE_REFLECTION_PARTICLES;
			class_243 pos = barrierStart.method_35590(reflectionEnd, t);

			serverWorld.method_14199(
					ModParticles.RESONANT_BOOM_PARTICLE,
					pos.field_1352,
					pos.field_1351,
					pos.field_1350,
					1,
					0.0D,
					0.0D,
					0.0D,
					0.0D
			);
		}

		if (hitEntity != null && entityHitPosition != null) {
			// A player rider is credited with the hit; otherwise the horse itself is the attacker.
			if (rider instanceof class_1657 playerRider) {
				hitEntity.method_5643(
						serverWorld.method_48963().method_48802(playerRider),
						ARCANITE_HORSE_REFLECTION_DAMAGE
				);
			} else {
				hitEntity.method_5643(
						serverWorld.method_48963().method_48812(protectedHorse),
						ARCANITE_HORSE_REFLECTION_DAMAGE
				);
			}
		}

		// A block counts only when no entity was hit. When nothing is hit within range, there is
		// no burst and no explosion.
		boolean hitBlock = blockHit.method_17783() != class_239.class_240.field_1333 && hitEntity == null;
		boolean hitSomething = hitEntity != null || hitBlock;

		if (hitSomething) {
			serverWorld.method_14199(
					ModParticles.RESONANT_BOOM_PARTICLE,
					reflectionEnd.field_1352,
					reflectionEnd.field_1351,
					reflectionEnd.field_1350,
					24,
					0.30D,
					0.30D,
					0.30D,
					0.10D
			);

			// The explosion's source entity is the rider, or the horse when it has no rider.
			serverWorld.method_8437(
					rider != null ? rider : protectedHorse,
					reflectionEnd.field_1352,
					reflectionEnd.field_1351,
					reflectionEnd.field_1350,
					ARCANITE_HORSE_REFLECTION_EXPLOSION_POWER,
					class_1937.class_7867.field_40888
			);
		}
	}

	/**
	 * Uses the same trace as the horse reflection, but starts 0.65 blocks in front of the defender
	 * at 62% of their height. It excludes only the defender, so the shooter or any bystander on
	 * the line can take the 12 damage.
	 */
	private static void spawnUltriniumHitscanReflection(class_3218 serverWorld, class_1657 shooter,
			class_1657 defender) {
		class_243 defenderLook = defender.method_5828(1.0F).method_1029();

		class_243 shieldStart = defender.method_19538()
				.method_1031(0.0D, defender.method_17682() * 0.62D, 0.0D)
				.method_1019(defenderLook.method_1021(0.65D));

		class_243 shooterTarget = shooter.method_19538()
				.method_1031(0.0D, shooter.method_17682() * 0.60D, 0.0D);

		class_243 reflectionDirection = shooterTarget.method_1020(shieldStart);

		if (reflectionDirection.method_1027() == 0.0D) {
			return;
		}

		reflectionDirection = reflectionDirection.method_1029();

		class_243 maximumEnd = shieldStart.method_1019(reflectionDirection.method_1021(ULTRINIUM_REFLECTION_RANGE));

		class_239 blockHit = serverWorld.method_17742(new class_3959(
				shieldStart,
				maximumEnd,
				class_3959.class_3960.field_17558,
				class_3959.class_242.field_1348,
				defender
		));

		class_243 reflectionEnd = maximumEnd;
		double closestDistanceSquared = shieldStart.method_1025(maximumEnd);

		if (blockHit.method_17783() != class_239.class_240.field_1333) {
			reflectionEnd = blockHit.method_17784();
			closestDistanceSquared = shieldStart.method_1025(reflectionEnd);
		}

		class_238 searchBox = new class_238(shieldStart, maximumEnd).method_1014(1.0D);

		List<class_1297> possibleTargets = serverWorld.method_8333(defender, searchBox,
				entity -> entity instanceof class_1309
						&& entity.method_5805()
						&& entity != defender);

		class_1309 hitEntity = null;
		class_243 entityHitPosition = null;

		for (class_1297 entity : possibleTargets) {
			class_1309 livingEntity = (class_1309) entity;
			class_238 hitBox = livingEntity.method_5829().method_1014(0.30D);

			Optional<class_243> hitPosition = hitBox.method_992(shieldStart, maximumEnd);

			if (hitPosition.isEmpty()) {
				continue;
			}

			class_243 candidateHitPosition = hitPosition.get();
			double candidateDistanceSquared = shieldStart.method_1025(candidateHitPosition);

			if (candidateDistanceSquared < closestDistanceSquared) {
				closestDistanceSquared = candidateDistanceSquared;
				reflectionEnd = candidateHitPosition;
				hitEntity = livingEntity;
				entityHitPosition = candidateHitPosition;
			}
		}

		for (int i = 0; i < ULTRINIUM_REFLECTION_PARTICLES; i++) {
			double t = i / (double) ULTRINIUM_REFLECTION_PARTICLES;
			class_243 pos = shieldStart.method_35590(reflectionEnd, t);

			serverWorld.method_14199(
					ModParticles.PULSAR_BOOM_PARTICLE,
					pos.field_1352,
					pos.field_1351,
					pos.field_1350,
					1,
					0.0D,
					0.0D,
					0.0D,
					0.0D
			);
		}

		if (hitEntity != null && entityHitPosition != null) {
			// Shooter liveness is sampled before the damage. The kill advancement therefore fires
			// only when this hit takes the shooter from alive to dead, not when it strikes an
			// already dead shooter or someone else.
			boolean hitOriginalShooter = hitEntity == shooter;
			boolean shooterWasAlive = shooter.method_5805();

			hitEntity.method_5643(
					serverWorld.method_48963().method_48802(defender),
					ULTRINIUM_REFLECTION_DAMAGE
			);

			if (hitOriginalShooter && shooterWasAlive && !shooter.method_5805()
					&& defender instanceof class_3222 serverDefender) {
				ModCriteria.ULTRINIUM_REFLECTION_KILL.trigger(serverDefender);
			}
		}

		boolean hitBlock = blockHit.method_17783() != class_239.class_240.field_1333 && hitEntity == null;
		boolean hitSomething = hitEntity != null || hitBlock;

		if (hitSomething) {
			serverWorld.method_14199(
					ModParticles.PULSAR_BOOM_PARTICLE,
					reflectionEnd.field_1352,
					reflectionEnd.field_1351,
					reflectionEnd.field_1350,
					20,
					0.22D,
					0.22D,
					0.22D,
					0.08D
			);

			// The defender is the explosion's source entity.
			serverWorld.method_8437(
					defender,
					reflectionEnd.field_1352,
					reflectionEnd.field_1351,
					reflectionEnd.field_1350,
					ULTRINIUM_REFLECTION_EXPLOSION_POWER,
					class_1937.class_7867.field_40888
			);
		}
	}

	/**
	 * Bounces the beam off at a random angle for 18 blocks, stopping only at blocks; no entity is
	 * searched for or damaged.
	 */
	private static void spawnArcaniteHitscanRicochet(class_3218 serverWorld, class_1657 shooter,
			class_1657 defender) {
		class_243 defenderLook = defender.method_5828(1.0F).method_1029();

		class_243 shieldStart = defender.method_19538()
				.method_1031(0.0D, defender.method_17682() * 0.62D, 0.0D)
				.method_1019(defenderLook.method_1021(0.65D));

		class_243 shooterCenter = shooter.method_19538()
				.method_1031(0.0D, shooter.method_17682() * 0.60D, 0.0D);

		class_243 defenderCenter = defender.method_19538()
				.method_1031(0.0D, defender.method_17682() * 0.60D, 0.0D);

		// Points from the shooter toward the defender, the direction the shot was travelling.
		class_243 incomingDirection = defenderCenter.method_1020(shooterCenter);

		if (incomingDirection.method_1027() == 0.0D) {
			return;
		}

		incomingDirection = incomingDirection.method_1029();

		// Horizontal perpendicular to the incoming shot, used to deflect it to a random side
		class_243 sideways = new class_243(-incomingDirection.field_1350, 0.0D, incomingDirection.field_1352);

		// For a purely vertical shot the perpendicular has zero length, so the world X axis is
		// used instead.
		if (sideways.method_1027() == 0.0D) {
			sideways = new class_243(1.0D, 0.0D, 0.0D);
		} else {
			sideways = sideways.method_1029();
		}

		// Each parry draws a random side, a sideways weight in [0.85, 1.40) and a lift in [0.15,
		// 0.60).
		double sideSign = serverWorld.method_8409().method_43056() ? 1.0D : -1.0D;
		double sideStrength = 0.85D + serverWorld.method_8409().method_43058() * 0.55D;
		double upwardStrength = 0.15D + serverWorld.method_8409().method_43058() * 0.45D;

		// Keeps 0.35 of the incoming direction. Incoming (0,0,1), sideways (-1,0,0), side +1 at
		// weight 1.0 and lift 0.3 give (-1, 0.3, 0.35), about (-0.91, 0.27, 0.32) once normalized,
		// so the ricochet leaves mostly sideways and a little forward.
		class_243 ricochetDirection = incomingDirection.method_1021(0.35D)
				.method_1019(sideways.method_1021(sideStrength * sideSign))
				.method_1031(0.0D, upwardStrength, 0.0D);

		if (ricochetDirection.method_1027() == 0.0D) {
			return;
		}

		ricochetDirection = ricochetDirection.method_1029();

		class_243 maximumEnd = shieldStart.method_1019(ricochetDirection.method_1021(ARCANITE_RICOCHET_RANGE));

		class_239 blockHit = serverWorld.method_17742(new class_3959(
				shieldStart,
				maximumEnd,
				class_3959.class_3960.field_17558,
				class_3959.class_242.field_1348,
				defender
		));

		class_243 ricochetEnd = maximumEnd;

		if (blockHit.method_17783() != class_239.class_240.field_1333) {
			ricochetEnd = blockHit.method_17784();
		}

		for (int i = 0; i < ARCANITE_RICOCHET_PARTICLES; i++) {
			double t = i / (double) ARCANITE_RICOCHET_PARTICLES;
			class_243 pos = shieldStart.method_35590(ricochetEnd, t);

			serverWorld.method_14199(
					ModParticles.RESONANT_BOOM_PARTICLE,
					pos.field_1352,
					pos.field_1351,
					pos.field_1350,
					1,
					0.0D,
					0.0D,
					0.0D,
					0.0D
			);
		}

		// The small end burst marks only a block impact; a ricochet that reaches full range just
		// fades out.
		if (blockHit.method_17783() != class_239.class_240.field_1333) {
			serverWorld.method_14199(
					ModParticles.RESONANT_BOOM_PARTICLE,
					ricochetEnd.field_1352,
					ricochetEnd.field_1351,
					ricochetEnd.field_1350,
					8,
					0.15D,
					0.15D,
					0.15D,
					0.05D
			);
		}
	}
}
