/*
 * Hooks into class_1309 so the mod's horse armor, shield and armor handlers can cancel method_5643
 * or change its amount, and adds an advancement trigger after method_6061. Each HEAD injector on
 * method_5643 checks its own conditions. When they match, it sets the return value to false, which
 * cancels the call before the body runs. Cancelling handlers read or spend state held in the
 * handler classes, such as horse charges, parry windows and protection flags. Separately, a
 * @ModifyVariable chain rewrites the amount argument by applying the set bonuses one after
 * another.
 */
package net.zalreren.eb2.mixin;

import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.event.armor.ArcaniteBastionSetBonus;
import net.zalreren.eb2.event.armor.ArcaniteMarksmanSetBonus;
import net.zalreren.eb2.event.armor.EtherionBastionSetBonus;
import net.zalreren.eb2.event.armor.EtherionMarksmanSetBonus;
import net.zalreren.eb2.event.armor.UltriniumBastionSetBonus;
import net.zalreren.eb2.event.armor.UltriniumMarksmanSetBonus;
import net.zalreren.eb2.event.horsearmor.ArcaniteHorseArmorAbilityHandler;
import net.zalreren.eb2.event.horsearmor.EtherionHorseArmorAbilityHandler;
import net.zalreren.eb2.event.horsearmor.UltriniumHorseArmorAbilityHandler;
import net.zalreren.eb2.event.shield.ArcaniteShieldEffects;
import net.zalreren.eb2.event.shield.ArcaniteShieldParryHandler;
import net.zalreren.eb2.event.shield.UltriniumShieldEffects;
import net.zalreren.eb2.event.shield.UltriniumShieldParryHandler;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.particle.ModParticles;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1498;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8103;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    /**
     * Cancels method_5643 for sources matching field_42250 when Etherion mounted-charge protection
     * is on: a class_1498 asks isMountedChargeFallProtected, a class_3222 asks
     * isMountedChargeRiderProtected; any other victim, or a false answer, lets the call continue
     * untouched.
     */
    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void eb2$cancelEtherionMountedChargeFallDamage(class_1282 source, float amount,
            CallbackInfoReturnable<Boolean> cir) {
        // Casting through Object is needed because, to the compiler, the mixin class is not a
        // class_1309.
        class_1309 victim = (class_1309) (Object) this;

        if (!source.method_48789(class_8103.field_42250)) {
            return;
        }

        if (victim instanceof class_1498 horse) {
            if (!EtherionHorseArmorAbilityHandler.isMountedChargeFallProtected(horse)) {
                return;
            }

            cir.setReturnValue(false);
            return;
        }

        if (victim instanceof class_3222 player) {
            if (!EtherionHorseArmorAbilityHandler.isMountedChargeRiderProtected(player)) {
                return;
            }

            cir.setReturnValue(false);
        }
    }

    /**
     * Same shape as the Etherion handler, but protection comes from
     * UltriniumHorseArmorAbilityHandler: isSeismicLeapActive for a class_1498 victim,
     * isSeismicLeapRiderProtected for a class_3222 victim.
     */
    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void eb2$cancelUltriniumSeismicLeapFallDamage(class_1282 source, float amount,
            CallbackInfoReturnable<Boolean> cir) {
        class_1309 victim = (class_1309) (Object) this;

        if (!source.method_48789(class_8103.field_42250)) {
            return;
        }

        if (victim instanceof class_1498 horse) {
            if (!UltriniumHorseArmorAbilityHandler.isSeismicLeapActive(horse)) {
                return;
            }

            cir.setReturnValue(false);
            return;
        }

        if (victim instanceof class_3222 player) {
            if (!UltriniumHorseArmorAbilityHandler.isSeismicLeapRiderProtected(player)) {
                return;
            }

            cir.setReturnValue(false);
        }
    }

    /**
     * For any source matching field_42247, consumeProjectileBlock decides whether victim is
     * covered. A true result cancels the hit and a false one leaves it unchanged.
     */
    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void eb2$blockArcaniteHorseBarrierProjectileDamage(class_1282 source, float amount,
            CallbackInfoReturnable<Boolean> cir) {
        class_1309 victim = (class_1309) (Object) this;

        if (!source.method_48789(class_8103.field_42247)) {
            return;
        }

        if (ArcaniteHorseArmorAbilityHandler.consumeProjectileBlock(victim)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void eb2$reflectArcaniteHorseArmorMeleeAttack(class_1282 source, float amount,
            CallbackInfoReturnable<Boolean> cir) {
        class_1309 victim = (class_1309) (Object) this;

        // Runs only when the world is a class_3218, which the method_14199 particle call below
        // needs.
        if (!(victim.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }

        // Yields the class_1498 whose barrier covers victim, or null when none does, in which case
        // nothing happens.
        class_1498 protectedHorse = ArcaniteHorseArmorAbilityHandler.getProtectedHorse(victim);

        if (protectedHorse == null) {
            return;
        }

        // field_42247 sources are left to the projectile block handler, and field_42249 sources
        // are never reflected.
        if (source.method_48789(class_8103.field_42247)) {
            return;
        }

        if (source.method_48789(class_8103.field_42249)) {
            return;
        }

        class_1297 directSource = source.method_5526();
        class_1297 attackerEntity = source.method_5529();

        if (!(attackerEntity instanceof class_1309 attacker)) {
            return;
        }

        // The direct entity must equal the causing entity, so hits delivered through another
        // entity are excluded; a null causing entity already failed the instanceof test.
        if (directSource != attackerEntity) {
            return;
        }

        if (attacker == victim) {
            return;
        }

        // The protected horse hitting its own victim is not reflected and spends no charge.
        if (attacker == protectedHorse) {
            return;
        }

        // A charge is spent only after every filter has passed; with none left, the hit goes
        // through normally.
        if (!ArcaniteHorseArmorAbilityHandler.consumeCharge(protectedHorse)) {
            return;
        }

        ArcaniteHorseArmorAbilityHandler.triggerBarrierBlockAdvancement(protectedHorse);

        // The vertical part is dropped so the push is horizontal. Example: victim at (0, 64, 0)
        // and attacker at (3, 66, 4) give (3, 0, 4), normalized to (0.6, 0, 0.8). method_6005 then
        // gets -0.6 and -0.8, the vector from attacker toward victim, the same sense as the parry
        // handlers' defender-minus-attacker arguments.
        class_243 direction = attacker.method_19538().method_1020(victim.method_19538());
        class_243 horizontalDirection = new class_243(direction.field_1352, 0.0D, direction.field_1350);

        // The 0.0001 threshold skips the push when the attacker stands almost exactly above or
        // below the victim and there is no usable horizontal direction; the particle and
        // cancellation still happen.
        if (horizontalDirection.method_1027() > 0.0001D) {
            horizontalDirection = horizontalDirection.method_1029();

            // Push the attacker away from the protected victim
            attacker.method_6005(
                    1.5D,
                    -horizontalDirection.field_1352,
                    -horizontalDirection.field_1350
            );
        }

        // One RESONANT_BOOM_PARTICLE at the victim, with zero offsets and zero speed.
        serverWorld.method_14199(
                ModParticles.RESONANT_BOOM_PARTICLE,
                victim.method_23317(),
                victim.method_23323(0.5D),
                victim.method_23321(),
                1,
                0.0D,
                0.0D,
                0.0D,
                0.0D
        );

        cir.setReturnValue(false);
    }

    /**
     * Runs after method_6061 returns and acts only when it returned true. Grants
     * ETHERION_SHIELD_BLOCK to a class_3222 using an Etherion Shield stack, with the same melee
     * filter as the parry handlers: no field_42247 or field_42249 source, a living causing entity
     * that is also the direct entity, and not the defender itself. It never changes the return
     * value.
     */
    @Inject(
            method = "method_6061",
            at = @At("RETURN")
    )
    private void eb2$triggerEtherionShieldMeleeBlockAdvancement(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
        class_1309 victim = (class_1309) (Object) this;

        if (!cir.getReturnValue()) {
            return;
        }

        if (!(victim instanceof class_3222 defender)) {
            return;
        }

        if (!defender.method_6115()) {
            return;
        }

        class_1799 activeStack = defender.method_6030();

        if (!activeStack.method_31574(ModItems.ETHERION_SHIELD)) {
            return;
        }

        if (source.method_48789(class_8103.field_42247)) {
            return;
        }

        if (source.method_48789(class_8103.field_42249)) {
            return;
        }

        class_1297 directSource = source.method_5526();
        class_1297 attackerEntity = source.method_5529();

        if (!(attackerEntity instanceof class_1309)) {
            return;
        }

        if (directSource != attackerEntity) {
            return;
        }

        if (attackerEntity == defender) {
            return;
        }

        ModCriteria.ETHERION_SHIELD_BLOCK.trigger(defender);
    }

    /**
     * Parries a frontal melee hit on a player who is actively using the Arcanite Shield while
     * ArcaniteShieldParryHandler reports the parry active. The shield is damaged by 1 and the
     * attacker gets knockback 1.15 plus a 30-tick effect at amplifier 6. Particles spawn, a server
     * player gets the parry advancement, and the hit is cancelled.
     */
    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void eb2$parryArcaniteMeleeAttack(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 victim = (class_1309) (Object) this;

        if (!(victim instanceof class_1657 defender)) {
            return;
        }

        if (!(defender.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }

        if (!defender.method_6115()) {
            return;
        }

        class_1799 activeStack = defender.method_6030();

        if (!activeStack.method_31574(ModItems.ARCANITE_SHIELD)) {
            return;
        }

        if (!ArcaniteShieldParryHandler.isParryActive(defender)) {
            return;
        }

        if (source.method_48789(class_8103.field_42247)) {
            return;
        }

        if (source.method_48789(class_8103.field_42249)) {
            return;
        }

        class_1297 directSource = source.method_5526();
        class_1297 attackerEntity = source.method_5529();

        if (!(attackerEntity instanceof class_1309 attacker)) {
            return;
        }

        if (directSource != attackerEntity) {
            return;
        }

        if (attacker == defender) {
            return;
        }

        class_243 defenderPosition = defender.method_19538();
        class_243 attackerPosition = attacker.method_19538();

        class_243 directionToAttacker = attackerPosition.method_1020(defenderPosition);
        class_243 horizontalAttackDirection = new class_243(directionToAttacker.field_1352, 0.0D, directionToAttacker.field_1350);
        class_243 defenderLook = defender.method_5828(1.0F);
        class_243 horizontalLook = new class_243(defenderLook.field_1352, 0.0D, defenderLook.field_1350);

        // A zero horizontal vector cannot be normalized, so an attacker exactly overhead or below
        // gets no parry.
        if (horizontalAttackDirection.method_1027() == 0.0D || horizontalLook.method_1027() == 0.0D) {
            return;
        }

        horizontalAttackDirection = horizontalAttackDirection.method_1029();
        horizontalLook = horizontalLook.method_1029();

        // Only parry attacks coming from in front of the defender
        double facing = horizontalLook.method_1026(horizontalAttackDirection);

        // Both vectors are unit length, so facing is the cosine of the angle between them and must
        // be strictly positive. Example: look (1, 0, 0) with attacker offset (0, 0, 5) gives 0 and
        // is rejected; offset (3, 0, 4) gives 0.6 and passes.
        if (facing <= 0.0D) {
            return;
        }

        class_1268 activeHand = defender.method_6058();
        // The durability loss is credited to field_6173 when the active hand is field_5808,
        // otherwise to field_6171.
        class_1304 shieldSlot = activeHand == class_1268.field_5808
                ? class_1304.field_6173
                : class_1304.field_6171;

        activeStack.method_7970(1, defender, shieldSlot);

        // Defender minus attacker matches the barrier's push direction, driving the attacker away
        // from the defender.
        attacker.method_6005(
                1.15D,
                defender.method_23317() - attacker.method_23317(),
                defender.method_23321() - attacker.method_23321()
        );

        // 30 ticks at amplifier 6, with all three boolean flags false.
        attacker.method_6092(new class_1293(
                class_1294.field_5909,
                30,
                6,
                false,
                false,
                false
        ));

        ArcaniteShieldEffects.spawnParry(serverWorld, defender);

        // Only class_3222 defenders can trigger the advancement; other class_1657 defenders still
        // parry.
        if (defender instanceof class_3222 serverPlayer) {
            ModCriteria.ARCANITE_SHIELD_PARRY.trigger(serverPlayer);
        }

        cir.setReturnValue(false);
    }

    /**
     * Same checks and flow as the Arcanite parry, gated by UltriniumShieldParryHandler and the
     * Ultrinium Shield, with stronger numbers: knockback 1.6 and a 50-tick effect at amplifier 6.
     * It spawns UltriniumShieldEffects particles and triggers no advancement.
     */
    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void eb2$parryUltriniumMeleeAttack(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 victim = (class_1309) (Object) this;

        if (!(victim instanceof class_1657 defender)) {
            return;
        }

        if (!(defender.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }

        if (!defender.method_6115()) {
            return;
        }

        class_1799 activeStack = defender.method_6030();

        if (!activeStack.method_31574(ModItems.ULTRINIUM_SHIELD)) {
            return;
        }

        if (!UltriniumShieldParryHandler.isParryActive(defender)) {
            return;
        }

        if (source.method_48789(class_8103.field_42247)) {
            return;
        }

        if (source.method_48789(class_8103.field_42249)) {
            return;
        }

        class_1297 directSource = source.method_5526();
        class_1297 attackerEntity = source.method_5529();

        if (!(attackerEntity instanceof class_1309 attacker)) {
            return;
        }

        if (directSource != attackerEntity) {
            return;
        }

        if (attacker == defender) {
            return;
        }

        class_243 defenderPosition = defender.method_19538();
        class_243 attackerPosition = attacker.method_19538();

        class_243 directionToAttacker = attackerPosition.method_1020(defenderPosition);
        class_243 horizontalAttackDirection = new class_243(directionToAttacker.field_1352, 0.0D, directionToAttacker.field_1350);
        class_243 defenderLook = defender.method_5828(1.0F);
        class_243 horizontalLook = new class_243(defenderLook.field_1352, 0.0D, defenderLook.field_1350);

        if (horizontalAttackDirection.method_1027() == 0.0D || horizontalLook.method_1027() == 0.0D) {
            return;
        }

        horizontalAttackDirection = horizontalAttackDirection.method_1029();
        horizontalLook = horizontalLook.method_1029();

        // Only parry attacks coming from in front of the defender
        double facing = horizontalLook.method_1026(horizontalAttackDirection);

        if (facing <= 0.0D) {
            return;
        }

        class_1268 activeHand = defender.method_6058();
        class_1304 shieldSlot = activeHand == class_1268.field_5808
                ? class_1304.field_6173
                : class_1304.field_6171;

        activeStack.method_7970(1, defender, shieldSlot);

        attacker.method_6005(
                1.6D,
                defender.method_23317() - attacker.method_23317(),
                defender.method_23321() - attacker.method_23321()
        );

        attacker.method_6092(new class_1293(
                class_1294.field_5909,
                50,
                6,
                false,
                false,
                false
        ));

        UltriniumShieldEffects.spawnParry(serverWorld, defender);

        cir.setReturnValue(false);
    }

    /**
     * Rewrites method_5643's first float argument before the body runs. Each step takes the
     * previous result, so bonuses compound in this order: the attacker's marksman ranged bonuses,
     * the victim's marksman projectile resistances, then each full bastion set's general,
     * explosion and fortified steps.
     */
    @ModifyVariable(
            method = "method_5643",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0
    )
    private float eb2$modifyDamage(float amount, class_1282 source) {
        class_1309 victim = (class_1309) (Object) this;

        // Ranged bonuses need a field_42247 source, a class_1676 direct entity and a class_1657
        // causing entity; all three set classes are asked in turn.
        if (source.method_48789(class_8103.field_42247)
                && source.method_5526() instanceof class_1676) {
            class_1297 attacker = source.method_5529();

            if (attacker instanceof class_1657 player) {
                amount = EtherionMarksmanSetBonus.applyRangedDamageBonus(player, amount);
                amount = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(player, amount);
                amount = UltriniumMarksmanSetBonus.applyRangedDamageBonus(player, amount);
            }
        }

        // Resistance needs only the field_42247 match on a class_1657 victim, whatever the direct
        // entity is.
        if (victim instanceof class_1657 player) {
            if (source.method_48789(class_8103.field_42247)) {
                amount = EtherionMarksmanSetBonus.applyProjectileResistance(player, amount);
                amount = ArcaniteMarksmanSetBonus.applyProjectileResistance(player, amount);
                amount = UltriniumMarksmanSetBonus.applyProjectileResistance(player, amount);
            }
        }

        // Each set's chain runs only when hasFullBastionSet is true for that set. The three blocks
        // are independent and run Etherion, Arcanite, then Ultrinium, with the explosion step only
        // for field_42249 sources.
        if (victim instanceof class_1657 player && EtherionBastionSetBonus.hasFullBastionSet(player)) {
            amount = EtherionBastionSetBonus.applyGeneralDamageResistance(player, amount);

            if (source.method_48789(class_8103.field_42249)) {
                amount = EtherionBastionSetBonus.applyExplosionResistance(player, amount);
            }

            amount = EtherionBastionSetBonus.applyFortifiedResistance(player, amount);
        }

        if (victim instanceof class_1657 player && ArcaniteBastionSetBonus.hasFullBastionSet(player)) {
            amount = ArcaniteBastionSetBonus.applyGeneralDamageReduction(player, amount);

            if (source.method_48789(class_8103.field_42249)) {
                amount = ArcaniteBastionSetBonus.applyExplosionDamageReduction(player, amount);
            }

            amount = ArcaniteBastionSetBonus.applyFortifiedDamageReduction(player, amount);
        }

        if (victim instanceof class_1657 player && UltriniumBastionSetBonus.hasFullBastionSet(player)) {
            amount = UltriniumBastionSetBonus.applyGeneralDamageReduction(player, amount);

            if (source.method_48789(class_8103.field_42249)) {
                amount = UltriniumBastionSetBonus.applyExplosionDamageReduction(player, amount);
            }

            amount = UltriniumBastionSetBonus.applyFortifiedDamageReduction(player, amount);
        }

        return amount;
    }
}
