/*
 * Decides whether a blaster shot, either a travelling photonic projectile or an instant hitscan
 * shot, is stopped by a defender, and runs the server-side consequences of a block. Both public
 * entry points reject dead targets, missing shooters and targets whose shield is disrupted, derive
 * the direction the shot comes from, and pass to tryBlockDirectional. That method tries a charged
 * Arcanite horse barrier first, then checks for one of three raised shields facing the shot, costs
 * one durability point, and depending on shield type and parry state plays effects, fires a
 * reflected beam or a harmless ricochet, triggers advancements and may disrupt the shield for
 * Disruptor ammo. The class keeps no state of its own; parry, charge and disruption state come
 * from the other handlers it queries.
 */
package net.zalreren.eb2.event.shield;

import java.util.List;
import java.util.Optional;

import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.ammunition.AmmoSpecialization;
import net.zalreren.eb2.ammunition.BlasterDisruptorEffects;
import net.zalreren.eb2.ammunition.BlasterShieldDisruptionHandler;
import net.zalreren.eb2.ammunition.BlasterShotContext;
import net.zalreren.eb2.combat.photonic.PhotonicProjectile;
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
     * Length in blocks of the Arcanite parry ricochet; that ricochet deals no damage, so this only
     * bounds the block raycast and the particle trail.
     */
    private static final double ARCANITE_RICOCHET_RANGE = 18.0D;
    /**
     * Particles are spaced evenly along the beam, so an unobstructed 18-block ricochet gets one
     * every 0.75 blocks.
     */
    private static final int ARCANITE_RICOCHET_PARTICLES = 24;
    /**
     * Maximum reach of the Ultrinium reflected beam; with 48 particles an unobstructed beam gets
     * one every 1.33 blocks.
     */
    private static final double ULTRINIUM_REFLECTION_RANGE = 64.0D;
    private static final int ULTRINIUM_REFLECTION_PARTICLES = 48;
    private static final float ULTRINIUM_REFLECTION_DAMAGE = 12.0F;
    /**
     * Explosion power at the beam end, used only when the beam hit an entity or a block.
     */
    private static final float ULTRINIUM_REFLECTION_EXPLOSION_POWER = 2.0F;
    /**
     * Horse barrier counterparts of the Ultrinium values: same reach and trail density, less
     * damage but a stronger end explosion.
     */
    private static final double ARCANITE_HORSE_REFLECTION_RANGE = 64.0D;
    private static final int ARCANITE_HORSE_REFLECTION_PARTICLES = 48;
    private static final float ARCANITE_HORSE_REFLECTION_DAMAGE = 10.0F;
    private static final float ARCANITE_HORSE_REFLECTION_EXPLOSION_POWER = 2.5F;
    private BlasterShieldHandler() {}

    /**
     * Any false return here means the shot is not blocked and goes through as a normal hit.
     */
    public static boolean tryBlockPhotonic(PhotonicProjectile projectile, class_1309 target) {
        if (projectile == null || projectile.isRemoved()) {
            return false;
        }

        if (target == null || !target.method_5805()) {
            return false;
        }

        class_3222 shooter = projectile.getShooter();

        if (shooter == null) {
            return false;
        }

        if (BlasterShieldDisruptionHandler.isDisrupted(target)) {
            return false;
        }

        // The projectile direction points toward the target, so negating it gives the direction
        // from the target back toward the shot's origin, the same sense tryBlockHitscan builds
        // from positions; a projectile moving along +X gives (-1, 0, 0).
        class_243 incomingDirection = projectile.getDirection().method_1021(-1.0D);

        return tryBlockDirectional(shooter, target, incomingDirection, projectile.getShotContext());
    }

    public static boolean tryBlockHitscan(class_1657 shooter, class_1309 target, BlasterShotContext context) {
        if (shooter == null || target == null || !target.method_5805()) {
            return false;
        }

        if (BlasterShieldDisruptionHandler.isDisrupted(target)) {
            return false;
        }

        // Hitscan has no travel direction, so the target-to-shooter vector stands in: target at
        // (0,0,0) and shooter at (5,0,0) gives (5,0,0).
        class_243 incomingDirection = shooter.method_19538().method_1020(target.method_19538());

        return tryBlockDirectional(shooter, target, incomingDirection, context);
    }

    /**
     * With no shot context the Disruptor check in applyShieldDisruption always fails, so this
     * overload never disrupts a shield.
     */
    public static boolean tryBlockHitscan(class_1657 shooter, class_1309 target) {
        return tryBlockHitscan(shooter, target, null);
    }

    /**
     * Called only after a shield has blocked; skipping an already disrupted defender keeps the
     * running disruption from being restarted and the impact effect from replaying.
     */
    private static void applyShieldDisruption(class_1657 defender, BlasterShotContext context) {
        if (defender == null || !defender.method_5805() || defender.method_31481()) {
            return;
        }

        if (context == null || !context.isSpecialization(AmmoSpecialization.DISRUPTOR)) {
            return;
        }

        if (!(defender.method_37908() instanceof class_3218)) {
            return;
        }

        if (BlasterShieldDisruptionHandler.isDisrupted(defender)) {
            return;
        }

        BlasterShieldDisruptionHandler.disrupt(defender);
        BlasterDisruptorEffects.spawnDisruptionImpact(defender);
    }

    private static boolean tryBlockDirectional(class_1657 shooter, class_1309 target, class_243 incomingDirection, BlasterShotContext context) {
        // The horse barrier is tried before any shield check, so a charged barrier absorbs the
        // shot whether or not the target is a shielding player.
        class_1498 protectedHorse = ArcaniteHorseArmorAbilityHandler.getProtectedHorse(target);

        // Because of short-circuit order a charge is consumed only in a server world; if no charge
        // is left the shot falls through to the normal shield logic.
        if (protectedHorse != null
                && protectedHorse.method_37908() instanceof class_3218 serverWorld
                && ArcaniteHorseArmorAbilityHandler.consumeCharge(protectedHorse)) {
            spawnArcaniteHorseHitscanReflection(serverWorld, shooter, protectedHorse);

            return true;
        }

        if (!(target instanceof class_1657 defender)) {
            return false;
        }

        // The defender must be actively using an item right now; merely carrying a shield does not
        // block.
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
        // Vertical components are dropped so pitch is ignored; looking straight up or down, or a
        // shot from directly above or below, leaves a zero vector that is rejected next instead of
        // being normalized.
        class_243 horizontalLook = new class_243(defenderLook.field_1352, 0.0D, defenderLook.field_1350);
        class_243 horizontalIncoming = new class_243(incomingDirection.field_1352, 0.0D, incomingDirection.field_1350);

        if (horizontalLook.method_1027() == 0.0D || horizontalIncoming.method_1027() == 0.0D) {
            return false;
        }

        horizontalLook = horizontalLook.method_1029();
        horizontalIncoming = horizontalIncoming.method_1029();

        // The dot product of the two unit vectors is the cosine of the angle between them: looking
        // (0,0,1) with a shot from (0.707,0,0.707) gives 0.707 and is blocked, while a shot from
        // (0,0,-1) gives -1 and is not, so the blocking arc spans 90 degrees on each side.
        double facing = horizontalLook.method_1026(horizontalIncoming);

        // Only shots arriving from in front of the defender are blocked
        if (facing <= 0.0D) {
            return false;
        }

        // Checked after the facing test but before any durability or effects, so nothing is
        // changed on a client world.
        if (!(defender.method_37908() instanceof class_3218 serverWorld)) {
            return false;
        }

        class_1268 activeHand = defender.method_6058();
        // The durability cost is charged against the slot of the hand actually raising the shield,
        // main hand or off hand.
        class_1304 shieldSlot = activeHand == class_1268.field_5808
                ? class_1304.field_6173
                : class_1304.field_6171;

        activeStack.method_7970(1, defender, shieldSlot);

        // Etherion has no parry: every block costs durability, plays the impact effect, triggers
        // the block advancement and may disrupt.
        if (isEtherionShield) {
            EtherionShieldEffects.spawnImpact(serverWorld, defender);

            if (defender instanceof class_3222 serverPlayer) {
                ModCriteria.ETHERION_SHIELD_BLOCK.trigger(serverPlayer);
            }

            applyShieldDisruption(defender, context);

            return true;
        }

        // Each shield branch returns true whatever the parry state, so the shot is always
        // absorbed; parrying only adds the ricochet or reflection on top.
        if (isArcaniteShield) {
            if (ArcaniteShieldParryHandler.isParryActive(defender)) {
                ArcaniteShieldEffects.spawnParry(serverWorld, defender);
                spawnArcaniteHitscanRicochet(serverWorld, shooter, defender);

                if (defender instanceof class_3222 serverPlayer) {
                    ModCriteria.ARCANITE_SHIELD_PARRY.trigger(serverPlayer);
                }

                applyShieldDisruption(defender, context);

                return true;
            }

            ArcaniteShieldEffects.spawnImpact(serverWorld, defender);
            applyShieldDisruption(defender, context);

            return true;
        }

        if (isUltriniumShield) {
            if (UltriniumShieldParryHandler.isParryActive(defender)) {
                UltriniumShieldEffects.spawnParry(serverWorld, defender);
                // Unlike the other shields no advancement is triggered on the block itself; the
                // Ultrinium advancement fires inside the reflection only when it kills the
                // shooter.
                spawnUltriniumHitscanReflection(serverWorld, shooter, defender);
                applyShieldDisruption(defender, context);

                return true;
            }

            UltriniumShieldEffects.spawnImpact(serverWorld, defender);
            applyShieldDisruption(defender, context);

            return true;
        }

        return false;
    }

    /**
     * Fires a damaging beam from the horse toward the shooter, stopping at the first block or
     * living entity, then hits that entity and explodes at the end point.
     */
    private static void spawnArcaniteHorseHitscanReflection(
            class_3218 serverWorld,
            class_1657 shooter,
            class_1498 protectedHorse
    ) {
        class_1297 rider = protectedHorse.method_31483();

        // The beam starts at 75% of the horse's height and aims at 60% of the shooter's height.
        class_243 barrierStart = protectedHorse.method_19538()
                .method_1031(0.0D, protectedHorse.method_17682() * 0.75D, 0.0D);

        class_243 shooterTarget = shooter.method_19538()
                .method_1031(0.0D, shooter.method_17682() * 0.60D, 0.0D);

        class_243 reflectionDirection = shooterTarget.method_1020(barrierStart);

        // Skips the beam when both points coincide, since a zero vector cannot be normalized.
        if (reflectionDirection.method_1027() == 0.0D) {
            return;
        }

        reflectionDirection = reflectionDirection.method_1029();

        class_243 maximumEnd = barrierStart.method_1019(
                reflectionDirection.method_1021(ARCANITE_HORSE_REFLECTION_RANGE)
        );

        class_3959 raycastContext = new class_3959(
                barrierStart,
                maximumEnd,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                protectedHorse
        );

        class_239 blockHit = serverWorld.method_17742(raycastContext);

        class_243 reflectionEnd = maximumEnd;
        // The squared distance to beat starts at full range, or at the block hit if there is one,
        // so entities behind the first block are never struck.
        double closestDistanceSquared = barrierStart.method_1025(maximumEnd);

        if (blockHit.method_17783() != class_239.class_240.field_1333) {
            reflectionEnd = blockHit.method_17784();
            closestDistanceSquared = barrierStart.method_1025(reflectionEnd);
        }

        // The search box spans the whole segment grown by 1 block; only entities whose inflated
        // hitbox the segment crosses are actually hit.
        class_238 searchBox = new class_238(barrierStart, maximumEnd)
                .method_1014(1.0D);

        // The horse and its rider are excluded so the beam never strikes its own side; the shooter
        // is not excluded and is usually the intended target.
        List<class_1297> possibleTargets = serverWorld.method_8333(
                protectedHorse,
                searchBox,
                candidate -> candidate instanceof class_1309
                        && candidate.method_5805()
                        && candidate != protectedHorse
                        && candidate != rider
        );

        class_1309 hitEntity = null;
        class_243 entityHitPosition = null;

        for (class_1297 entity : possibleTargets) {
            class_1309 livingEntity = (class_1309) entity;
            // Hitboxes are grown by 0.3 so near misses along the beam still connect.
            class_238 hitBox = livingEntity.method_5829().method_1014(0.30D);

            Optional<class_243> hitPosition = hitBox.method_992(barrierStart, maximumEnd);

            if (hitPosition.isEmpty()) {
                continue;
            }

            class_243 candidateHitPosition = hitPosition.get();
            double candidateDistanceSquared = barrierStart.method_1025(candidateHitPosition);

            // Strict less-than means that of two entities at the same distance the one earlier in
            // the list keeps the hit.
            if (candidateDistanceSquared < closestDistanceSquared) {
                closestDistanceSquared = candidateDistanceSquared;
                reflectionEnd = candidateHitPosition;
                hitEntity = livingEntity;
                entityHitPosition = candidateHitPosition;
            }
        }

        for (int i = 0; i < ARCANITE_HORSE_REFLECTION_PARTICLES; i++) {
            // t runs from 0 up to 47/48, so the trail stops one spacing short of the end point;
            // the burst below covers the end when something was hit.
            double t = (double) i / ARCANITE_HORSE_REFLECTION_PARTICLES;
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
            // Damage is credited to the rider when a player rides, otherwise to the horse itself.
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

        // A block counts only when no entity was hit, since an entity can only win by being closer
        // than the block.
        boolean hitBlock = blockHit.method_17783() != class_239.class_240.field_1333
                && hitEntity == null;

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

            // The explosion is attributed to the rider if there is one, else to the horse.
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
     * Same beam procedure as the horse reflection, but starting at the defender's shield and
     * crediting damage and explosion to the defender.
     */
    private static void spawnUltriniumHitscanReflection(
            class_3218 serverWorld,
            class_1657 shooter,
            class_1657 defender
    ) {
        class_243 defenderLook = defender.method_5828(1.0F).method_1029();

        // The start sits at 62% of the defender's height and 0.65 blocks forward along the look
        // direction, roughly where the raised shield is.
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

        class_243 maximumEnd = shieldStart.method_1019(
                reflectionDirection.method_1021(ULTRINIUM_REFLECTION_RANGE)
        );

        class_3959 raycastContext = new class_3959(
                shieldStart,
                maximumEnd,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                defender
        );

        class_239 blockHit = serverWorld.method_17742(raycastContext);

        class_243 reflectionEnd = maximumEnd;
        double closestDistanceSquared = shieldStart.method_1025(maximumEnd);

        if (blockHit.method_17783() != class_239.class_240.field_1333) {
            reflectionEnd = blockHit.method_17784();
            closestDistanceSquared = shieldStart.method_1025(reflectionEnd);
        }

        class_238 searchBox = new class_238(shieldStart, maximumEnd)
                .method_1014(1.0D);

        // Only the defender is excluded, so the reflected beam can strike the original shooter it
        // is aimed at.
        List<class_1297> possibleTargets = serverWorld.method_8333(
                defender,
                searchBox,
                candidate -> candidate instanceof class_1309
                        && candidate.method_5805()
                        && candidate != defender
        );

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
            double t = (double) i / ULTRINIUM_REFLECTION_PARTICLES;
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
            // Both facts are captured before damage is applied, so the kill advancement fires only
            // when this hit takes a living shooter to dead, not for a shooter who was already dead
            // or for other entities.
            boolean hitOriginalShooter = hitEntity == shooter;
            boolean shooterWasAlive = shooter.method_5805();

            hitEntity.method_5643(
                    serverWorld.method_48963().method_48802(defender),
                    ULTRINIUM_REFLECTION_DAMAGE
            );

            if (hitOriginalShooter && shooterWasAlive && !shooter.method_5805() && defender instanceof class_3222 serverDefender) {
                ModCriteria.ULTRINIUM_REFLECTION_KILL.trigger(serverDefender);
            }
        }

        boolean hitBlock = blockHit.method_17783() != class_239.class_240.field_1333
                && hitEntity == null;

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
     * Deflects a parried Arcanite shot in a random, mostly sideways direction; it only traces
     * blocks and draws particles, with no damage and no explosion.
     */
    private static void spawnArcaniteHitscanRicochet(
            class_3218 serverWorld,
            class_1657 shooter,
            class_1657 defender
    ) {
        class_243 defenderLook = defender.method_5828(1.0F).method_1029();

        class_243 shieldStart = defender.method_19538()
                .method_1031(0.0D, defender.method_17682() * 0.62D, 0.0D)
                .method_1019(defenderLook.method_1021(0.65D));

        class_243 shooterCenter = shooter.method_19538()
                .method_1031(0.0D, shooter.method_17682() * 0.60D, 0.0D);

        class_243 defenderCenter = defender.method_19538()
                .method_1031(0.0D, defender.method_17682() * 0.60D, 0.0D);

        // The incoming direction runs from shooter to defender, so its forward share carries the
        // ricochet on past the defender, away from the shooter.
        class_243 incomingDirection = defenderCenter.method_1020(shooterCenter);

        if (incomingDirection.method_1027() == 0.0D) {
            return;
        }

        incomingDirection = incomingDirection.method_1029();

        // Rotating the incoming vector 90 degrees in the horizontal plane gives a sideways axis; a
        // purely vertical incoming direction leaves it zero, hence the +X fallback.
        class_243 sideways = new class_243(
                -incomingDirection.field_1350,
                0.0D,
                incomingDirection.field_1352
        );

        if (sideways.method_1027() == 0.0D) {
            sideways = new class_243(1.0D, 0.0D, 0.0D);
        } else {
            sideways = sideways.method_1029();
        }

        // The side is a coin flip, sideways weight is 0.85 to 1.4 and upward lift 0.15 to 0.6;
        // incoming (0,0,1) with side +1, strength 1.0 and lift 0.3 gives (-1, 0.3, 0.35), about
        // (-0.91, 0.27, 0.32) once normalized.
        double sideSign = serverWorld.method_8409().method_43056() ? 1.0D : -1.0D;
        double sideStrength = 0.85D + serverWorld.method_8409().method_43058() * 0.55D;
        double upwardStrength = 0.15D + serverWorld.method_8409().method_43058() * 0.45D;

        class_243 ricochetDirection = incomingDirection.method_1021(0.35D)
                .method_1019(sideways.method_1021(sideStrength * sideSign))
                .method_1031(0.0D, upwardStrength, 0.0D);

        if (ricochetDirection.method_1027() == 0.0D) {
            return;
        }

        ricochetDirection = ricochetDirection.method_1029();

        class_243 maximumEnd = shieldStart.method_1019(
                ricochetDirection.method_1021(ARCANITE_RICOCHET_RANGE)
        );

        class_3959 raycastContext = new class_3959(
                shieldStart,
                maximumEnd,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                defender
        );

        class_239 blockHit = serverWorld.method_17742(raycastContext);

        // Without a block hit the trail runs the full 18 blocks into open air.
        class_243 ricochetEnd = maximumEnd;

        if (blockHit.method_17783() != class_239.class_240.field_1333) {
            ricochetEnd = blockHit.method_17784();
        }

        for (int i = 0; i < ARCANITE_RICOCHET_PARTICLES; i++) {
            double t = (double) i / ARCANITE_RICOCHET_PARTICLES;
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

        // The small end burst appears only where the ricochet meets a block.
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
