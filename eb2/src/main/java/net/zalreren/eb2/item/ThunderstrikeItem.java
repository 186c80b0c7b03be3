/*
 * Implements a SNIPE-caliber blaster item with an eight-round magazine that launches a
 * PhotonicProjectile and tracks a charge value on the stack. Ammo is read and written through
 * BlasterMagazine, and charge through ThunderstrikeImpactBehavior, so all per-stack state lives on
 * the stack, not on the item. method_7836 checks ammo and durability on both sides. Only in a
 * class_3218 world does it build the projectile, register it with PhotonicProjectileManager, take
 * a round and apply wear. Sound, cooldown and recoil then run on both sides. Charge of 4 or more
 * drives method_7886, the "High Charge" tooltip line and the shot's overcharged flag.
 */
package net.zalreren.eb2.item;

import java.util.List;

import net.zalreren.eb2.ammunition.AmmoCaliber;
import net.zalreren.eb2.ammunition.AmmoSpecialization;
import net.zalreren.eb2.ammunition.BlasterDurabilityHandler;
import net.zalreren.eb2.ammunition.BlasterFiringModifiers;
import net.zalreren.eb2.ammunition.BlasterMagazine;
import net.zalreren.eb2.ammunition.BlasterMagazineTooltip;
import net.zalreren.eb2.ammunition.BlasterReloadHandler;
import net.zalreren.eb2.ammunition.BlasterShotContext;
import net.zalreren.eb2.ammunition.BlasterWeapon;
import net.zalreren.eb2.client.ZoomHandler;
import net.zalreren.eb2.combat.photonic.PhotonicProjectile;
import net.zalreren.eb2.combat.photonic.PhotonicProjectileManager;
import net.zalreren.eb2.combat.photonic.ThunderstrikeImpactBehavior;
import net.zalreren.eb2.event.armor.ArcaniteMarksmanSetBonus;
import net.zalreren.eb2.event.armor.EtherionMarksmanSetBonus;
import net.zalreren.eb2.event.armor.UltriniumMarksmanSetBonus;
import net.zalreren.eb2.sound.ModSounds;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * Implements BlasterWeapon so shared ammunition code can read caliber and capacity; all shot
 * values begin as the constants below and are adjusted when firing.
 */
public class ThunderstrikeItem extends class_1792 implements BlasterWeapon {

    /**
     * Used as capacity for every BlasterMagazine call and returned by getMagazineCapacity, keeping
     * both paths at eight.
     */
    private static final int MAX_AMMO = 8;
    /**
     * Forwarded as-is to PhotonicProjectile's visual-type parameter.
     */
    private static final int PHOTONIC_VISUAL_TYPE = 2;
    private static final double PHOTONIC_PROJECTILE_SPEED = 5.0;
    /**
     * Range of 50 before the marksman set bonuses are applied in method_7836.
     */
    private static final double BASE_PROJECTILE_RANGE = 50.0;
    /**
     * Damage of 13 before the set-bonus chain runs.
     */
    private static final float BASE_DAMAGE = 13.0F;
    /**
     * Input to BlasterFiringModifiers.getCooldownTicks; the adjusted value, not this one, reaches
     * method_7906.
     */
    private static final int BASE_COOLDOWN = 24;

    public ThunderstrikeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public AmmoCaliber getAmmoCaliber() {
        return AmmoCaliber.SNIPE;
    }

    @Override
    public int getMagazineCapacity() {
        return MAX_AMMO;
    }

    /**
     * Read once per method_7836 call; that snapshot serves both the empty check and the later
     * decrement.
     */
    public static int getAmmo(class_1799 stack) {
        return BlasterMagazine.getAmmo(stack, MAX_AMMO);
    }

    public static void setAmmo(class_1799 stack, int amount) {
        BlasterMagazine.setAmmo(stack, amount, MAX_AMMO);
    }

    /**
     * Charge is held by ThunderstrikeImpactBehavior, so the impact object made in method_7836 and
     * this item share one stored value.
     */
    public static int getCharge(class_1799 stack) {
        return ThunderstrikeImpactBehavior.getCharge(stack);
    }

    public static void setCharge(class_1799 stack, int charge) {
        ThunderstrikeImpactBehavior.setCharge(stack, charge);
    }

    /**
     * Same text for every stack, in the 0xFF8C42 colour value shared with the tooltip and
     * method_31571.
     */
    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561
                .method_43470("Thunderstrike")
                .method_27694(style -> style.method_36139(0xFF8C42));
    }

    /**
     * True once charge is 4 or more, matching the tooltip threshold and the overcharged shot
     * check.
     */
    public boolean method_7886(class_1799 stack) {
        return getCharge(stack) >= 4;
    }

    /**
     * Appends in call order: charge line, then the BlasterMagazineTooltip lines, then "High
     * Charge" at charge 4 or more.
     */
    @Override
    public void method_7851(
            class_1799 stack,
            class_1792.class_9635 context,
            List<class_2561> tooltip,
            class_1836 type
    ) {
        int charge = getCharge(stack);

        // The "/ 5" lines up with the divisor in method_31569; nothing clamps the printed charge
        // here.
        tooltip.add(class_2561.method_43470("Charge: " + charge + " / 5")
                .method_27694(style -> style.method_36139(0xFF8C42)));
        BlasterMagazineTooltip.appendTooltip(stack, tooltip);

        if (charge >= 4) {
            tooltip.add(class_2561.method_43470("⚡ High Charge")
                    .method_27694(style -> style.method_36139(0xFF8C42)));
        }
    }

    /**
     * True for every stack, independent of charge.
     */
    public boolean method_31567(class_1799 stack) {
        return true;
    }

    /**
     * Rounds charge onto a 13-point scale: 1 → 2.6 → 3, 2 → 5.2 → 5, 3 → 7.8 → 8, 4 → 10.4 → 10, 5
     * → 13.
     */
    public int method_31569(class_1799 stack) {
        return Math.round(13.0F * getCharge(stack) / 5.0F);
    }

    public int method_31571(class_1799 stack) {
        return 0xFF8C42;
    }

    /**
     * Early returns use method_22431 and skip sound, cooldown and recoil; a completed shot returns
     * method_29237 with world.method_8608() as its boolean.
     */
    public class_1271<class_1799> method_7836(
            class_1937 world,
            class_1657 user,
            class_1268 hand
    ) {
        class_1799 stack = user.method_5998(hand);
        int ammo = getAmmo(stack);

        // Zero ammo stops the shot unless user.method_31549().field_7477 is set, in which case
        // firing continues and the count is not lowered later.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            // The empty message goes out only where method_8608 is true and only to the
            // class_310.method_1551().field_1724 player.
            if (world.method_8608() && user == class_310.method_1551().field_1724) {
                user.method_7353(class_2561.method_43470("Magazine empty! Reload.")
                        .method_27694(style -> style.method_36139(0xFF5555)), true);
            }
            return class_1271.method_22431(stack);
        }

        // Runs after the ammo gate; on false, nothing below happens, including the recoil value,
        // sound and cooldown.
        if (!BlasterDurabilityHandler.canFireWithFeedback(stack, user)) {
            return class_1271.method_22431(stack);
        }

        // recoilVelocity is a single static on ZoomHandler, so the 2.5 is added only for the local
        // player's own shot.
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            ZoomHandler.recoilVelocity += 2.5F;
        }

        // Taken before the branch so the same cooldown is set on both sides.
        int firingCooldown = BlasterFiringModifiers.getCooldownTicks(BASE_COOLDOWN, stack);

        if (world instanceof class_3218 serverWorld) {
            // A class_3218 world with a user that is not class_3222 returns here, before sound or
            // cooldown, since PhotonicProjectile needs a class_3222 owner.
            if (!(user instanceof class_3222 serverPlayer)) {
                return class_1271.method_22431(stack);
            }

            // Captured before the stack's ammo and durability are changed below.
            BlasterShotContext shotContext = BlasterShotContext.capture(stack);
            // Charge of 4 or more, or an OVERCHARGED specialization on the loaded ammo, flags the
            // shot.
            boolean overcharged = getCharge(stack) >= 4
                    || shotContext.isSpecialization(AmmoSpecialization.OVERCHARGED);

            // Each stage gets the previous stage's output, so range 50 goes through Etherion,
            // Arcanite, then Ultrinium in this order.
            double range = BASE_PROJECTILE_RANGE;
            range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);

            // Damage starts at 13 and is fed through the same three stages in the same order.
            float damage = BASE_DAMAGE;
            damage = EtherionMarksmanSetBonus.applyRangedDamageBonus(user, damage);
            damage = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, damage);
            damage = UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, damage);

            class_243 start = user.method_5836(1.0F);
            class_243 direction = user.method_5828(1.0F).method_1029();

            // Gets the stack whose charge getCharge reads, with true as its second argument.
            ThunderstrikeImpactBehavior impactBehavior =
                    new ThunderstrikeImpactBehavior(stack, true);

            PhotonicProjectile projectile =
                    new PhotonicProjectile(
                            serverWorld,
                            serverPlayer,
                            start,
                            direction,
                            PHOTONIC_PROJECTILE_SPEED,
                            range,
                            damage,
                            shotContext,
                            PHOTONIC_VISUAL_TYPE,
                            overcharged,
                            impactBehavior
                    );

            // Adding to PhotonicProjectileManager is what puts the shot in play; no local
            // reference outlives this block.
            PhotonicProjectileManager.addProjectile(projectile);

            // Same field_7477 condition as the gate: with it set, no round is spent; otherwise the
            // snapshot minus one is stored.
            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }

            // Wear is applied even when field_7477 spared the round.
            BlasterDurabilityHandler.applyFiringDurability(stack, user);
        }

        world.method_43128(
                null,
                user.method_23317(),
                user.method_23318(),
                user.method_23321(),
                ModSounds.THUNDERSTRIKE_FIRING,
                class_3419.field_15248,
                1.0F,
                1.0F
        );

        // Only shots that passed every check reach this, so failed attempts leave no cooldown.
        user.method_7357().method_7906(this, firingCooldown);
        applyRecoil(user);

        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Reloading is handled wholly by BlasterReloadHandler.
     */
    public void reload(class_1657 player, class_1799 weaponStack) {
        BlasterReloadHandler.reload(player, weaponStack);
    }

    /**
     * Builds (sin(yaw)·0.1, 0.05, −cos(yaw)·0.1), reading method_36454 as degrees: yaw 0 gives (0,
     * 0.05, −0.1), and yaw 180 gives (≈0, 0.05, 0.1).
     */
    private void applyRecoil(class_1657 user) {
        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.1,
                0.05,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.1
        );
    }
}
