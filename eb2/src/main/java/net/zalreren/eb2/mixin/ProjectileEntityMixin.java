/*
 * Adjusts projectile behaviour through three hooks into class_1676. One scales the first float
 * argument of method_7485 when the owner is a player wearing a full marksman set. Two run at the
 * head of method_7454 with the class_3966 hit result. The horse hook asks
 * ArcaniteHorseArmorAbilityHandler for a protected horse and, if it can consume a charge, either
 * fires a new class_1667 back at the arrow's owner or reverses the incoming projectile at 1.5
 * times its speed. The shield hook does the same for a player using an Etherion, Arcanite or
 * Ultrinium shield who faces the shot, with parry state choosing a 1.5 or 2.0 multiplier. Both
 * hooks act only in a class_3218 world and cancel the original hit handling whenever they redirect
 * a projectile.
 */
package net.zalreren.eb2.mixin;

import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.event.armor.ArcaniteMarksmanSetBonus;
import net.zalreren.eb2.event.armor.EtherionMarksmanSetBonus;
import net.zalreren.eb2.event.armor.UltriniumMarksmanSetBonus;
import net.zalreren.eb2.event.horsearmor.ArcaniteHorseArmorAbilityHandler;
import net.zalreren.eb2.event.shield.ArcaniteShieldEffects;
import net.zalreren.eb2.event.shield.ArcaniteShieldParryHandler;
import net.zalreren.eb2.event.shield.EtherionShieldEffects;
import net.zalreren.eb2.event.shield.UltriniumShieldEffects;
import net.zalreren.eb2.event.shield.UltriniumShieldParryHandler;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.particle.ModParticles;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1498;
import net.minecraft.class_1657;
import net.minecraft.class_1667;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1676.class)
public abstract class ProjectileEntityMixin {
    /**
     * The set bonus scales the speed argument; the x/y/z arguments only give the direction.
     */
    @ModifyVariable(
            method = "method_7485(DDDFF)V",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0
    )
    private float eb2$modifyProjectileSpeed(float speed) {
        // The cast through Object is needed because the mixin class does not extend class_1676,
        // while at runtime this is the projectile instance.
        class_1676 projectile = (class_1676)(Object)this;
        class_1297 owner = projectile.method_24921();

        // Owners that are not class_1657, including a null owner, keep the speed unchanged.
        if (owner instanceof class_1657 player) {
            // The first full set found wins, so a player matching several gets the Etherion
            // factor.
            if (EtherionMarksmanSetBonus.hasFullMarksmanSet(player)) {
                return speed * EtherionMarksmanSetBonus.PROJECTILE_VELOCITY_MULTIPLIER;
            }

            if (ArcaniteMarksmanSetBonus.hasFullMarksmanSet(player)) {
                return speed * ArcaniteMarksmanSetBonus.PROJECTILE_VELOCITY_MULTIPLIER;
            }

            if (UltriniumMarksmanSetBonus.hasFullMarksmanSet(player)) {
                return speed * UltriniumMarksmanSetBonus.PROJECTILE_VELOCITY_MULTIPLIER;
            }

            // A player without any full set falls through to the unscaled speed.
            return speed;
        }

        return speed;
    }

    @Inject(method = "method_7454", at = @At("HEAD"), cancellable = true)
    private void eb2$reflectProjectileWithArcaniteHorseBarrier(
            class_3966 hitResult,
            CallbackInfo ci
    ) {
        class_1676 projectile = (class_1676) (Object) this;
        // Any world that is not a class_3218 returns here, leaving the hit to the original method
        // body.
        if (!(projectile.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }

        class_1297 hitEntity = hitResult.method_17782();
        class_1498 protectedHorse =
                ArcaniteHorseArmorAbilityHandler.getProtectedHorse(hitEntity);
        // A null horse means the hit entity has no barrier, so the original hit handling
        // continues.
        if (protectedHorse == null) {
            return;
        }

        class_243 velocity = projectile.method_18798();
        // Returning here keeps method_1029() from being called on this vector below; such a hit is
        // left to the original handling.
        if (velocity.method_1027() == 0.0) {
            return;
        }

        // incomingSpeed is taken before anything changes, so both branches scale from the speed at
        // impact.
        double incomingSpeed = velocity.method_1033();
        class_1297 originalAttacker = projectile.method_24921();
        // Only a class_1667 whose owner is a class_1309 passing method_5805(), and that is neither
        // the hit entity nor the horse, is answered with a new arrow. The identity checks keep the
        // return shot from aiming at the protected pair. Every other projectile goes to the
        // in-place reversal further down.
        if (projectile instanceof class_1667
                && originalAttacker instanceof class_1309 attacker
                && attacker.method_5805()
                && attacker != hitEntity
                && attacker != protectedHorse) {
            // A failed charge returns rather than falling through, so the arrow is then neither
            // returned nor reflected.
            if (!ArcaniteHorseArmorAbilityHandler.consumeCharge(protectedHorse)) {
                return;
            }

            ArcaniteHorseArmorAbilityHandler.triggerBarrierBlockAdvancement(protectedHorse);
            ArcaniteHorseArmorAbilityHandler.markProjectileBlocked(hitEntity);

            // Both aim points sit at 0.60 of the entity's height; a horse at y 64.0 with height
            // 1.6 gives a barrier center at y 64.96.
            class_243 barrierCenter = hitEntity.method_19538()
                    .method_1031(0.0, hitEntity.method_17682() * 0.60, 0.0);
            class_243 attackerTarget = attacker.method_19538()
                    .method_1031(0.0, attacker.method_17682() * 0.60, 0.0);
            class_243 returnDirection = attackerTarget
                    .method_1020(barrierCenter)
                    .method_1029();
            // The return arrow starts 0.75 units out from the barrier center toward the attacker,
            // so it is not created inside the horse.
            class_243 spawnPosition = barrierCenter
                    .method_1019(returnDirection.method_1021(0.75));

            class_1667 returnArrow =
                    new class_1667(class_1299.field_6122, serverWorld);
            returnArrow.method_5814(
                    spawnPosition.field_1352,
                    spawnPosition.field_1351,
                    spawnPosition.field_1350
            );

            // A living rider becomes the new arrow's owner; with no rider the arrow is spawned
            // without an owner set.
            class_1297 rider = protectedHorse.method_31483();
            if (rider instanceof class_1309 livingRider) {
                returnArrow.method_7432(livingRider);
            }

            // Aimed from the spawn point rather than the barrier center, at 1.50 times the
            // incoming speed: an arrow arriving at 2.0 goes back at 3.0.
            class_243 returnVelocity = attackerTarget
                    .method_1020(spawnPosition)
                    .method_1029()
                    .method_1021(incomingSpeed * 1.50);
            returnArrow.method_18800(
                    returnVelocity.field_1352,
                    returnVelocity.field_1351,
                    returnVelocity.field_1350
            );

            // The incoming projectile is replaced, not redirected: the new arrow is added and then
            // method_31472() is called on the old one.
            serverWorld.method_8649(returnArrow);
            projectile.method_31472();
            serverWorld.method_14199(
                    ModParticles.RESONANT_BOOM_PARTICLE,
                    hitEntity.method_23317(),
                    hitEntity.method_23318() + hitEntity.method_17682() * 0.60,
                    hitEntity.method_23321(),
                    1,
                    0.0,
                    0.0,
                    0.0,
                    0.0
            );
            ci.cancel();
            return;
        }

        // Non-arrow projectiles, and arrows whose owner fails the checks above, still spend a
        // charge here and are reversed in place.
        if (!ArcaniteHorseArmorAbilityHandler.consumeCharge(protectedHorse)) {
            return;
        }

        ArcaniteHorseArmorAbilityHandler.triggerBarrierBlockAdvancement(protectedHorse);
        ArcaniteHorseArmorAbilityHandler.markProjectileBlocked(hitEntity);

        // The projectile is turned back along its own path at 1.50 times its speed; a velocity of
        // (0, 0, 2) becomes (0, 0, -3).
        class_243 reflectedVelocity = velocity
                .method_1029()
                .method_1021(-incomingSpeed * 1.50);
        projectile.method_18800(
                reflectedVelocity.field_1352,
                reflectedVelocity.field_1351,
                reflectedVelocity.field_1350
        );

        // As on the shield path, the position is shifted 0.35 along the new direction so the
        // projectile starts clear of the hit entity.
        class_243 outwardDirection = reflectedVelocity.method_1029();
        projectile.method_5814(
                projectile.method_23317() + outwardDirection.field_1352 * 0.35,
                projectile.method_23318() + outwardDirection.field_1351 * 0.35,
                projectile.method_23321() + outwardDirection.field_1350 * 0.35
        );

        serverWorld.method_14199(
                ModParticles.RESONANT_BOOM_PARTICLE,
                hitEntity.method_23317(),
                hitEntity.method_23318() + hitEntity.method_17682() * 0.60,
                hitEntity.method_23321(),
                1,
                0.0,
                0.0,
                0.0,
                0.0
        );
        // Cancelling keeps the original method_7454 body from running for this hit.
        ci.cancel();
    }

    @Inject(method = "method_7454", at = @At("HEAD"), cancellable = true)
    private void eb2$deflectProjectileWithShield(class_3966 hitResult, CallbackInfo ci) {
        class_1676 projectile = (class_1676)(Object)this;
        if (!(projectile.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }

        class_1297 hitEntity = hitResult.method_17782();

        // Only class_1657 defenders can deflect; any other hit entity keeps the normal hit.
        if (!(hitEntity instanceof class_1657 defender)) {
            return;
        }

        // method_6115() must hold, and the stack from method_6030() must match one of the three
        // shields, before any deflection is considered.
        if (!defender.method_6115()) {
            return;
        }

        class_1799 activeStack = defender.method_6030();
        boolean isEtherionShield = activeStack.method_31574(ModItems.ETHERION_SHIELD);
        boolean isArcaniteShield = activeStack.method_31574(ModItems.ARCANITE_SHIELD);
        boolean isUltriniumShield = activeStack.method_31574(ModItems.ULTRINIUM_SHIELD);

        if (!isEtherionShield && !isArcaniteShield && !isUltriniumShield) {
            return;
        }

        class_243 velocity = projectile.method_18798();
        if (velocity.method_1027() == 0.0) {
            return;
        }

        double incomingSpeed = velocity.method_1033();
        // incomingDirection points back along the projectile's travel, toward where it came from.
        class_243 incomingDirection = velocity.method_1029().method_1021(-1.0);
        class_243 defenderLook = defender.method_5828(1.0F);
        // Only the horizontal parts of look and incoming direction are compared, so pitch does not
        // affect whether the shield faces the shot.
        class_243 horizontalLook = new class_243(defenderLook.field_1352, 0.0, defenderLook.field_1350);
        class_243 horizontalIncoming = new class_243(incomingDirection.field_1352, 0.0, incomingDirection.field_1350);

        // A purely vertical look or shot has no horizontal part to normalize, so no deflection
        // happens.
        if (horizontalLook.method_1027() == 0.0 || horizontalIncoming.method_1027() == 0.0) {
            return;
        }

        horizontalLook = horizontalLook.method_1029();
        horizontalIncoming = horizontalIncoming.method_1029();

        // facing is the dot product of two unit vectors. With look (1, 0, 0) and a projectile
        // moving (-1, 0, 0), incomingDirection is (1, 0, 0) and facing is 1. A shot from behind
        // gives -1, and anything at or beyond 90 degrees is not deflected.
        double facing = horizontalLook.method_1026(horizontalIncoming);

        if (facing <= 0.0) {
            return;
        }

        // A parry needs both the matching shield and an active parry from its handler; a plain
        // block with either shield leaves these false.
        boolean successfulArcaniteParry =
                isArcaniteShield && ArcaniteShieldParryHandler.isParryActive(defender);
        boolean successfulUltriniumParry =
                isUltriniumShield && UltriniumShieldParryHandler.isParryActive(defender);

        // An Arcanite parry against an arrow fires a new defender-owned arrow at 1.50 times the
        // speed back to a living attacker other than the defender. If the attacker checks fail,
        // control falls through to the reversal below, which still uses the parry multiplier and
        // parry effects.
        if (successfulArcaniteParry && projectile instanceof class_1667) {
            class_1297 originalAttacker = projectile.method_24921();

            if (originalAttacker instanceof class_1309 attacker
                    && attacker.method_5805()
                    && attacker != defender) {
                class_243 defenderCenter = defender.method_19538()
                        .method_1031(0.0, defender.method_17682() * 0.60, 0.0);
                class_243 attackerTarget = attacker.method_19538()
                        .method_1031(0.0, attacker.method_17682() * 0.60, 0.0);
                class_243 returnDirection = attackerTarget
                        .method_1020(defenderCenter)
                        .method_1029();
                class_243 spawnPosition = defenderCenter
                        .method_1019(returnDirection.method_1021(0.75));

                class_1667 returnArrow = new class_1667(class_1299.field_6122, serverWorld);
                returnArrow.method_5814(spawnPosition.field_1352, spawnPosition.field_1351, spawnPosition.field_1350);
                returnArrow.method_7432(defender);

                class_243 returnVelocity = attackerTarget
                        .method_1020(spawnPosition)
                        .method_1029()
                        .method_1021(incomingSpeed * 1.50);
                returnArrow.method_18800(
                        returnVelocity.field_1352,
                        returnVelocity.field_1351,
                        returnVelocity.field_1350
                );

                serverWorld.method_8649(returnArrow);
                projectile.method_31472();
                ArcaniteShieldEffects.spawnParry(serverWorld, defender);

                // The parry criterion is triggered only when the defender is a class_3222.
                if (defender instanceof class_3222 serverPlayer) {
                    ModCriteria.ARCANITE_SHIELD_PARRY.trigger(serverPlayer);
                }

                ci.cancel();
                return;
            }
        }

        // Mirrors the Arcanite parry but at 2.00 times the speed and without triggering a
        // criterion.
        if (successfulUltriniumParry && projectile instanceof class_1667) {
            class_1297 originalAttacker = projectile.method_24921();

            if (originalAttacker instanceof class_1309 attacker
                    && attacker.method_5805()
                    && attacker != defender) {
                class_243 defenderCenter = defender.method_19538()
                        .method_1031(0.0, defender.method_17682() * 0.60, 0.0);
                class_243 attackerTarget = attacker.method_19538()
                        .method_1031(0.0, attacker.method_17682() * 0.60, 0.0);
                class_243 returnDirection = attackerTarget
                        .method_1020(defenderCenter)
                        .method_1029();
                class_243 spawnPosition = defenderCenter
                        .method_1019(returnDirection.method_1021(0.75));

                class_1667 returnArrow = new class_1667(class_1299.field_6122, serverWorld);
                returnArrow.method_5814(spawnPosition.field_1352, spawnPosition.field_1351, spawnPosition.field_1350);
                returnArrow.method_7432(defender);

                class_243 returnVelocity = attackerTarget
                        .method_1020(spawnPosition)
                        .method_1029()
                        .method_1021(incomingSpeed * 2.00);
                returnArrow.method_18800(
                        returnVelocity.field_1352,
                        returnVelocity.field_1351,
                        returnVelocity.field_1350
                );

                serverWorld.method_8649(returnArrow);
                projectile.method_31472();
                UltriniumShieldEffects.spawnParry(serverWorld, defender);
                ci.cancel();
                return;
            }
        }

        // Ultrinium parry is checked first and gives 2.0, Arcanite parry gives 1.5, and a plain
        // block gives 1.0. A projectile at speed 2.0 therefore leaves at 4.0, 3.0 or 2.0.
        double reflectionMultiplier = successfulUltriniumParry
                ? 2.0
                : successfulArcaniteParry
                    ? 1.5
                    : 1.0;

        // Reverse the projectile's direction, scaling its speed by the parry multiplier.
        class_243 reflectedVelocity = velocity
                .method_1029()
                .method_1021(-incomingSpeed * reflectionMultiplier);

        projectile.method_18800(
                reflectedVelocity.field_1352,
                reflectedVelocity.field_1351,
                reflectedVelocity.field_1350
        );

        // Move the reflected projectile away from the shield immediately.
        class_243 outwardDirection = reflectedVelocity.method_1029();
        projectile.method_5814(
                projectile.method_23317() + outwardDirection.field_1352 * 0.35,
                projectile.method_23318() + outwardDirection.field_1351 * 0.35,
                projectile.method_23321() + outwardDirection.field_1350 * 0.35
        );

        // Effects follow the same priority as the multiplier: Ultrinium before Arcanite, parry
        // before plain impact, with Etherion as the remaining case.
        if (successfulUltriniumParry) {
            UltriniumShieldEffects.spawnParry(serverWorld, defender);
        } else if (isUltriniumShield) {
            UltriniumShieldEffects.spawnImpact(serverWorld, defender);
        } else if (successfulArcaniteParry) {
            ArcaniteShieldEffects.spawnParry(serverWorld, defender);
        } else if (isArcaniteShield) {
            ArcaniteShieldEffects.spawnImpact(serverWorld, defender);
        } else {
            EtherionShieldEffects.spawnImpact(serverWorld, defender);
        }

        // Etherion blocks and Arcanite parries each trigger their own criterion for class_3222
        // defenders; an Ultrinium reflection here triggers none.
        if (isEtherionShield && defender instanceof class_3222 serverPlayer) {
            ModCriteria.ETHERION_SHIELD_BLOCK.trigger(serverPlayer);
        }

        if (successfulArcaniteParry && defender instanceof class_3222 serverPlayer) {
            ModCriteria.ARCANITE_SHIELD_PARRY.trigger(serverPlayer);
        }

        // Cancelling keeps the original method_7454 body from running, so the defender does not
        // take this hit through it.
        ci.cancel();
    }
}
