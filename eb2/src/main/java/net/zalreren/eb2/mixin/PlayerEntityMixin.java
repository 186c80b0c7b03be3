/*
 * Extends class_1657 so the mod's shields pass the item checks in method_6056 and method_7324
 * applies vanguard set bonuses. During method_7324, the damage-argument hook adds melee bonuses
 * and, for server players, spends any vanguard charges, recording which ones fired in per-player
 * flags. The later knockback-argument hook reads those flags to scale knockback. The flags are
 * cleared at the start and end of every method_7324 call, so they only describe the current call.
 */
package net.zalreren.eb2.mixin;

import net.zalreren.eb2.event.armor.ArcaniteVanguardChargeHandler;
import net.zalreren.eb2.event.armor.ArcaniteVanguardSetBonus;
import net.zalreren.eb2.event.armor.EtherionVanguardChargeHandler;
import net.zalreren.eb2.event.armor.EtherionVanguardSetBonus;
import net.zalreren.eb2.event.armor.UltriniumVanguardChargeHandler;
import net.zalreren.eb2.event.armor.UltriniumVanguardSetBonus;
import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {
    /**
     * Applies to every method_31574 call inside method_6056: the original item test still counts,
     * and any of the three modded shields also makes it true.
     */
    @Redirect(
            method = "method_6056",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1799;method_31574(Lnet/minecraft/class_1792;)Z"
            )
    )
    private boolean eb2$recognizeModdedShields(class_1799 stack, class_1792 item) {
        return stack.method_31574(item)
                || stack.method_31574(ModItems.ETHERION_SHIELD)
                || stack.method_31574(ModItems.ARCANITE_SHIELD)
                || stack.method_31574(ModItems.ULTRINIUM_SHIELD);
    }

    /**
     * Written by the damage hook and read by the knockback hook within one method_7324 call; false
     * between calls.
     */
    @Unique
    private boolean eb2$vanguardChargedAttack = false;

    @Unique
    private boolean eb2$arcaniteVanguardChargedAttack = false;

    @Unique
    private boolean eb2$ultriniumVanguardChargedAttack = false;

    /**
     * Clearing at HEAD means a call starts clean even if an earlier one left without reaching
     * RETURN.
     */
    @Inject(method = "method_7324", at = @At("HEAD"))
    private void eb2$resetVanguardChargeState(class_1297 target, CallbackInfo ci) {
        eb2$vanguardChargedAttack = false;
        eb2$arcaniteVanguardChargedAttack = false;
        eb2$ultriniumVanguardChargedAttack = false;
    }

    /**
     * Alters the amount method_7324 passes to method_5643. Melee bonuses from all three sets run
     * first. Then each charge that consumeCharge spends adds its own bonus to the running value,
     * so several charge bonuses can stack on one hit.
     */
    @ModifyArg(
            method = "method_7324",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1297;method_5643(Lnet/minecraft/class_1282;F)Z"
            ),
            index = 1
    )
    private float eb2$applyVanguardMeleeDamage(float damage) {
        class_1657 player = (class_1657) (Object) this;

        damage = EtherionVanguardSetBonus.applyMeleeDamageBonus(player, damage);
        damage = ArcaniteVanguardSetBonus.applyMeleeDamageBonus(player, damage);
        damage = UltriniumVanguardSetBonus.applyMeleeDamageBonus(player, damage);

        // Charges are spent only for class_3222; a true consumeCharge also sets the flag the
        // knockback hook reads.
        if (player instanceof class_3222 serverPlayer) {
            if (EtherionVanguardChargeHandler.consumeCharge(serverPlayer)) {
                eb2$vanguardChargedAttack = true;
                damage = EtherionVanguardSetBonus.applyChargeDamageBonus(serverPlayer, damage);
            }

            if (ArcaniteVanguardChargeHandler.consumeCharge(serverPlayer)) {
                eb2$arcaniteVanguardChargedAttack = true;
                damage = ArcaniteVanguardSetBonus.applyChargeDamageBonus(serverPlayer, damage);
            }

            if (UltriniumVanguardChargeHandler.consumeCharge(serverPlayer)) {
                eb2$ultriniumVanguardChargedAttack = true;
                damage = UltriniumVanguardSetBonus.applyChargeDamageBonus(serverPlayer, damage);
            }
        }

        return damage;
    }

    /**
     * Scales the first method_6005 argument by at most one multiplier, chosen Ultrinium first,
     * then Arcanite, then Etherion. Example: if both the Arcanite and Ultrinium charges fired,
     * only the Ultrinium multiplier applies even though both damage bonuses did; with no flags the
     * strength passes through unchanged.
     */
    @ModifyArg(
            method = "method_7324",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1309;method_6005(DDD)V"
            ),
            index = 0
    )
    private double eb2$applyVanguardChargeKnockback(double originalStrength) {
        class_1657 player = (class_1657) (Object) this;

        if (eb2$ultriniumVanguardChargedAttack) {
            return originalStrength * UltriniumVanguardSetBonus.getChargeKnockbackMultiplier(player);
        }

        if (eb2$arcaniteVanguardChargedAttack) {
            return originalStrength * ArcaniteVanguardSetBonus.getChargeKnockbackMultiplier(player);
        }

        if (eb2$vanguardChargedAttack) {
            return originalStrength * EtherionVanguardSetBonus.getChargeKnockbackMultiplier(player);
        }

        return originalStrength;
    }

    /**
     * Clearing again at RETURN keeps the fields false between attacks.
     */
    @Inject(method = "method_7324", at = @At("RETURN"))
    private void eb2$clearVanguardChargeState(class_1297 target, CallbackInfo ci) {
        eb2$vanguardChargedAttack = false;
        eb2$arcaniteVanguardChargedAttack = false;
        eb2$ultriniumVanguardChargedAttack = false;
    }
}
