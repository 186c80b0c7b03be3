/*
 * Hooks the fireball impact method method_7488 three times on the server. Two HEAD injections can
 * take over an entity hit and cancel the original impact: one for an entity protected by an
 * Arcanite horse barrier, one for a player raising an Etherion, Arcanite or Ultrinium shield. A
 * reflection spawns a new fireball aimed at the attacker's body at 1.5 or 2 times the incoming
 * speed and discards the original. Absorption only discards the original. A TAIL injection passes
 * hits that were not cancelled to ResonantBarrierFireballTracker.
 */
package net.zalreren.eb2.mixin;

import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.event.horsearmor.ArcaniteHorseArmorAbilityHandler;
import net.zalreren.eb2.event.horsearmor.ResonantBarrierFireballTracker;
import net.zalreren.eb2.event.shield.ArcaniteShieldEffects;
import net.zalreren.eb2.event.shield.ArcaniteShieldParryHandler;
import net.zalreren.eb2.event.shield.EtherionShieldEffects;
import net.zalreren.eb2.event.shield.UltriniumShieldEffects;
import net.zalreren.eb2.event.shield.UltriniumShieldParryHandler;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.particle.ModParticles;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1498;
import net.minecraft.class_1571;
import net.minecraft.class_1657;
import net.minecraft.class_1674;
import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1674.class)
public abstract class FireballEntityMixin {

    /**
     * When a fireball hits an entity protected by an Arcanite horse armor barrier,
     * consumes a barrier charge and sends a faster fireball back at the shooter.
     */
    @Inject(method = "method_7488", at = @At("HEAD"), cancellable = true)
    private void eb2$reflectGhastFireballWithArcaniteHorseBarrier(class_239 hitResult, CallbackInfo ci) {
        class_1674 fireball = (class_1674) (Object) this;
        // In any world that is not a class_3218, everything is skipped and the original impact
        // runs.
        if (!(fireball.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }

        if (!(hitResult instanceof class_3966 entityHitResult)) {
            return;
        }

        class_1297 hitEntity = entityHitResult.method_17782();
        // A null result means no barrier covers this entity. The hit entity and the horse are
        // handled below as possibly different entities.
        class_1498 protectedHorse = ArcaniteHorseArmorAbilityHandler.getProtectedHorse(hitEntity);
        if (protectedHorse == null) {
            return;
        }

        class_243 velocity = fireball.method_18798();
        // A motionless fireball has no speed to return and no direction to normalize, so the
        // normal impact handles it.
        if (velocity.method_1027() == 0) {
            return;
        }

        double incomingSpeed = velocity.method_1033();

        class_1297 originalAttacker = fireball.method_24921();
        // A missing, non-living or method_5805-failing owner leaves nothing to aim at, so the
        // impact goes ahead.
        if (!(originalAttacker instanceof class_1309 attacker) || !attacker.method_5805()) {
            return;
        }

        // A fireball fired by the protected entity or by its horse is never sent back at its own
        // shooter.
        if (attacker == hitEntity || attacker == protectedHorse) {
            return;
        }

        // A charge is spent only after every check above passes. A false result lets the fireball
        // hit normally.
        if (!ArcaniteHorseArmorAbilityHandler.consumeCharge(protectedHorse)) {
            return;
        }

        // Both points sit 0.6 of the entity's height above its position, so a 1.6-tall entity
        // gives 0.96. The spawn point is one unit from the barrier center toward the attacker.
        class_243 barrierCenter = hitEntity.method_19538().method_1031(0, hitEntity.method_17682() * 0.6, 0);
        class_243 attackerTarget = attacker.method_19538().method_1031(0, attacker.method_17682() * 0.6, 0);
        class_243 returnDirection = attackerTarget.method_1020(barrierCenter).method_1029();
        class_243 spawnPosition = barrierCenter.method_1019(returnDirection.method_1021(1.0));

        class_1297 rider = protectedHorse.method_31483();
        // If the horse has no rider, or the rider is not a class_1309, the horse itself owns the
        // returned fireball.
        class_1309 returnOwner = rider instanceof class_1309 livingRider ? livingRider : protectedHorse;

        class_1674 returnFireball = new class_1674(serverWorld, returnOwner, returnDirection, 1);

        // Tracked so a ghast killed by the returned fireball can be credited to the riding player.
        if (attacker instanceof class_1571 originalGhast && rider instanceof class_3222 serverPlayer) {
            ResonantBarrierFireballTracker.track(returnFireball, originalGhast, serverPlayer);
        }

        returnFireball.method_5814(spawnPosition.field_1352, spawnPosition.field_1351, spawnPosition.field_1350);

        returnFireball.method_5814(spawnPosition.field_1352, spawnPosition.field_1351, spawnPosition.field_1350);
        // The velocity is re-aimed from the spawn point and scaled by 1.5, so an incoming speed of
        // 0.8 returns at 1.2.
        class_243 returnVelocity = attackerTarget.method_1020(spawnPosition).method_1029().method_1021(incomingSpeed * 1.5);
        returnFireball.method_18800(returnVelocity.field_1352, returnVelocity.field_1351, returnVelocity.field_1350);

        serverWorld.method_8649(returnFireball);

        fireball.method_31472();
        serverWorld.method_14199(ModParticles.RESONANT_BOOM_PARTICLE, hitEntity.method_23317(), hitEntity.method_23318() + hitEntity.method_17682() * 0.6, hitEntity.method_23321(), 1, 0.0D, 0.0D, 0.0D, 0.0D);

        hitEntity.method_5646();
        protectedHorse.method_5646();
        // rider is null when the horse is unmounted.
        if (rider != null) {
            rider.method_5646();
        }

        // Cancelling at HEAD returns early, which skips the original impact and also the TAIL hook
        // below.
        ci.cancel();
    }

    /**
     * Intercepts fireball impacts against a player using an Etherion, Arcanite, or Ultrinium Shield. Shield absorbs the explosive energy.
     */
    @Inject(method = "method_7488", at = @At("HEAD"), cancellable = true)
    private void eb2$handleGhastFireballCollision(class_239 hitResult, CallbackInfo ci) {
        class_1674 fireball = (class_1674) (Object) this;
        if (!(fireball.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }

        if (!(hitResult instanceof class_3966 entityHitResult)) {
            return;
        }

        class_1297 hitEntity = entityHitResult.method_17782();
        // Only a class_1657 that passes method_6115 counts. Its method_6030 stack must then be one
        // of the three shields, or the hit proceeds normally.
        if (!(hitEntity instanceof class_1657 defender) || !defender.method_6115()) {
            return;
        }

        class_1799 activeStack = defender.method_6030();
        boolean isEtherionShield = activeStack.method_31574(ModItems.ETHERION_SHIELD);
        boolean isArcaniteShield = activeStack.method_31574(ModItems.ARCANITE_SHIELD);
        boolean isUltriniumShield = activeStack.method_31574(ModItems.ULTRINIUM_SHIELD);
        if (!(isEtherionShield || isArcaniteShield || isUltriniumShield)) {
            return;
        }

        // The player is using one of the shields; only block fireballs coming from the front
        class_243 velocity = fireball.method_18798();
        if (velocity.method_1027() == 0) {
            return;
        }
        double incomingSpeed = velocity.method_1033();
        // Reversing the velocity gives the direction from the defender back toward where the
        // fireball came from.
        class_243 incomingDirection = velocity.method_1029().method_1021(-1.0);
        class_243 defenderLook = defender.method_5828(1.0f);
        // Vertical parts are dropped so only horizontal facing matters. A straight-up look or a
        // purely vertical fireball gives a zero vector, and the shield does not engage.
        class_243 horizontalLook = new class_243(defenderLook.field_1352, 0, defenderLook.field_1350);
        class_243 horizontalIncoming = new class_243(incomingDirection.field_1352, 0, incomingDirection.field_1350);
        if (horizontalLook.method_1027() == 0 || horizontalIncoming.method_1027() == 0) {
            return;
        }

        horizontalLook = horizontalLook.method_1029();
        horizontalIncoming = horizontalIncoming.method_1029();
        // The dot product of the unit vectors is positive only within 90 degrees. Facing +x
        // against a fireball moving -x gives 1, so it is blocked. A fireball from behind gives -1
        // and a side-on one gives 0, and neither is blocked.
        double facing = horizontalLook.method_1026(horizontalIncoming);
        if (facing <= 0.0) {
            return;
        }

        class_1268 activeHand = defender.method_6058();
        // The active hand picks the slot passed to method_7970: field_5808 maps to field_6173, and
        // any other hand maps to field_6171.
        class_1304 shieldSlot = activeHand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;

        boolean successfulArcaniteParry = isArcaniteShield && ArcaniteShieldParryHandler.isParryActive(defender);
        boolean successfulUltriniumParry = isUltriniumShield && UltriniumShieldParryHandler.isParryActive(defender);

        class_1297 originalAttacker = fireball.method_24921();

        // Every frontal block costs 3 here, before any branch, for parries and plain absorption
        // alike.
        activeStack.method_7970(3, defender, shieldSlot);

        // A parry also needs a living attacker other than the defender. If the parry is active but
        // the owner is missing or dead, the block falls through to plain absorption.
        if (successfulArcaniteParry && originalAttacker instanceof class_1309 attacker && attacker.method_5805() && attacker != defender) {
            class_243 defenderCenter = defender.method_19538().method_1031(0, defender.method_17682() * 0.6, 0);
            class_243 attackerTarget = attacker.method_19538().method_1031(0, attacker.method_17682() * 0.6, 0);
            class_243 returnDirection = attackerTarget.method_1020(defenderCenter).method_1029();
            class_243 spawnPosition = defenderCenter.method_1019(returnDirection.method_1021(1.0));

            class_1674 returnFireball = new class_1674(serverWorld, defender, returnDirection, 1);
            returnFireball.method_5814(spawnPosition.field_1352, spawnPosition.field_1351, spawnPosition.field_1350);

            // This uses the barrier geometry, but the defender owns the new fireball. At 1.5
            // times, an incoming 0.8 returns at 1.2.
            class_243 returnVelocity = attackerTarget.method_1020(spawnPosition).method_1029().method_1021(incomingSpeed * 1.5);
            returnFireball.method_18800(returnVelocity.field_1352, returnVelocity.field_1351, returnVelocity.field_1350);
            serverWorld.method_8649(returnFireball);

            // Discard the parried projectile so it never explodes at the defender.
            fireball.method_31472();

            ArcaniteShieldEffects.spawnParry(serverWorld, defender);
            if (defender instanceof class_3222 serverPlayer) {
                ModCriteria.ARCANITE_SHIELD_PARRY.trigger(serverPlayer);
            }
            defender.method_5646();
            ci.cancel();
            return;
        }

        if (successfulUltriniumParry && originalAttacker instanceof class_1309 ultriniumAttacker && ultriniumAttacker.method_5805() && ultriniumAttacker != defender) {
            class_243 defenderCenter = defender.method_19538().method_1031(0, defender.method_17682() * 0.6, 0);
            class_243 attackerTarget = ultriniumAttacker.method_19538().method_1031(0, ultriniumAttacker.method_17682() * 0.6, 0);
            class_243 returnDirection = attackerTarget.method_1020(defenderCenter).method_1029();
            class_243 spawnPosition = defenderCenter.method_1019(returnDirection.method_1021(1.0));

            class_1674 returnFireball = new class_1674(serverWorld, defender, returnDirection, 1);
            returnFireball.method_5814(spawnPosition.field_1352, spawnPosition.field_1351, spawnPosition.field_1350);

            // The Ultrinium parry returns at twice the incoming speed, so 0.8 becomes 1.6. Unlike
            // Arcanite, it triggers no criterion.
            class_243 returnVelocity = attackerTarget.method_1020(spawnPosition).method_1029().method_1021(incomingSpeed * 2.0);
            returnFireball.method_18800(returnVelocity.field_1352, returnVelocity.field_1351, returnVelocity.field_1350);
            serverWorld.method_8649(returnFireball);

            fireball.method_31472();

            UltriniumShieldEffects.spawnParry(serverWorld, defender);
            defender.method_5646();
            ci.cancel();
            return;
        }

        // Ultrinium is checked first, then Arcanite, and Etherion is the remaining case. Only
        // Etherion triggers a criterion.
        if (isUltriniumShield) {
            UltriniumShieldEffects.spawnImpact(serverWorld, defender);
        } else if (isArcaniteShield) {
            ArcaniteShieldEffects.spawnImpact(serverWorld, defender);
        } else {
            EtherionShieldEffects.spawnExplosiveAbsorption(serverWorld, defender);
            if (defender instanceof class_3222 serverPlayer) {
                ModCriteria.ETHERION_SHIELD_BLOCK.trigger(serverPlayer);
            }
        }
        defender.method_5646();

        fireball.method_31472();
        ci.cancel();
    }

    /**
     * Lets the tracker check whether a fireball returned by the horse barrier hit its ghast.
     */
    @Inject(method = "method_7488", at = @At("TAIL"))
    private void eb2$checkResonantBarrierGhastKill(class_239 hitResult, CallbackInfo ci) {
        class_1674 fireball = (class_1674) (Object) this;
        // This hook is reached only for impacts that no HEAD hook cancelled.
        if (!(fireball.method_37908() instanceof class_3218)) {
            return;
        }

        if (hitResult instanceof class_3966 entityHitResult) {
            // handleCollision receives every uncancelled server-side entity hit, whether or not
            // the fireball is tracked.
            ResonantBarrierFireballTracker.handleCollision(fireball, entityHitResult.method_17782());
        }
    }

}
