/*
 * Implements a SNIPE-caliber blaster item that fires a PhotonicProjectile from an eight-round
 * magazine and reads a charge value stored on the stack. Ammo goes through BlasterMagazine, and
 * charge through ThunderstrikeImpactBehavior's static methods, so no per-stack state sits on the
 * item itself. In method_7836 the ammo and durability gates run on both sides. Only a class_3218
 * world builds and registers the projectile, spends a round and applies wear. The sound, cooldown
 * and recoil run afterwards on either side. A charge of 4 or more sets method_7886, the
 * "Overcharged" tooltip line and the projectile's overcharged flag.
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
 * Implements BlasterWeapon so shared ammunition code can query caliber and capacity; per-shot
 * values start as the constants below and are modified at fire time.
 */
public class ThunderstrikeUltriniumItem extends class_1792 implements BlasterWeapon {

    /**
     * Passed as capacity to each BlasterMagazine call and returned by getMagazineCapacity, so both
     * routes agree on eight rounds.
     */
    private static final int MAX_AMMO = 8;
    /**
     * Given unchanged to PhotonicProjectile as the visual-type argument.
     */
    private static final int PHOTONIC_VISUAL_TYPE = 2;
    private static final double PHOTONIC_PROJECTILE_SPEED = 5.0;
    /**
     * Range of 50 before the marksman set bonuses apply in method_7836.
     */
    private static final double BASE_PROJECTILE_RANGE = 50.0;
    /**
     * Damage of 15 before the set-bonus chain.
     */
    private static final float BASE_DAMAGE = 15.0F;
    /**
     * Fed to BlasterFiringModifiers.getCooldownTicks; method_7906 receives the adjusted result.
     */
    private static final int BASE_COOLDOWN = 20;

    public ThunderstrikeUltriniumItem(class_1792.class_1793 settings) {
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
     * method_7836 calls this once and reuses the value for the empty test and the decrement.
     */
    public static int getAmmo(class_1799 stack) {
        return BlasterMagazine.getAmmo(stack, MAX_AMMO);
    }

    public static void setAmmo(class_1799 stack, int amount) {
        BlasterMagazine.setAmmo(stack, amount, MAX_AMMO);
    }

    /**
     * Charge is owned by ThunderstrikeImpactBehavior, so this item and the impact object created
     * when firing read the same stored number.
     */
    public static int getCharge(class_1799 stack) {
        return ThunderstrikeImpactBehavior.getCharge(stack);
    }

    public static void setCharge(class_1799 stack, int charge) {
        ThunderstrikeImpactBehavior.setCharge(stack, charge);
    }

    /**
     * The text does not depend on the stack; it is tinted with the 0xFF8C42 value reused in the
     * tooltip and method_31571.
     */
    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561
                .method_43470("Thunderstrike - [Ultrinium Grade]")
                .method_27694(style -> style.method_36139(0xFF8C42));
    }

    /**
     * True at charge 4 or more, the same cut-off used for the tooltip note and the overcharged
     * shot flag.
     */
    public boolean method_7886(class_1799 stack) {
        return getCharge(stack) >= 4;
    }

    /**
     * Adds the charge line, then BlasterMagazineTooltip's lines, then "Overcharged" when charge is
     * 4 or more, in that order.
     */
    @Override
    public void method_7851(
            class_1799 stack,
            class_1792.class_9635 context,
            List<class_2561> tooltip,
            class_1836 type
    ) {
        int charge = getCharge(stack);

        // "/ 5" matches the divisor in method_31569; the charge is shown as read, without
        // clamping.
        tooltip.add(class_2561.method_43470("Charge: " + charge + " / 5")
                .method_27694(style -> style.method_36139(0xFF8C42)));
        BlasterMagazineTooltip.appendTooltip(stack, tooltip);

        if (charge >= 4) {
            tooltip.add(class_2561.method_43470("⚡ Overcharged")
                    .method_27694(style -> style.method_36139(0xFF8C42)));
        }
    }

    /**
     * Returns true for any stack, regardless of charge.
     */
    public boolean method_31567(class_1799 stack) {
        return true;
    }

    /**
     * Converts charge to a 13-point scale with rounding: 2 → 5.2 → 5, 3 → 7.8 → 8, 4 → 10.4 → 10,
     * 5 → 13.
     */
    public int method_31569(class_1799 stack) {
        return Math.round(13.0F * getCharge(stack) / 5.0F);
    }

    public int method_31571(class_1799 stack) {
        return 0xFF8C42;
    }

    /**
     * Refused shots return method_22431 before any sound, cooldown or recoil; a fired shot returns
     * method_29237 with world.method_8608() passed through.
     */
    public class_1271<class_1799> method_7836(
            class_1937 world,
            class_1657 user,
            class_1268 hand
    ) {
        class_1799 stack = user.method_5998(hand);
        int ammo = getAmmo(stack);

        // Empty ammo halts firing unless user.method_31549().field_7477 is set; then the shot
        // proceeds at zero and no round is deducted later.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            // The empty-magazine text is sent only where method_8608 is true and only for the
            // class_310.method_1551().field_1724 player.
            if (world.method_8608() && user == class_310.method_1551().field_1724) {
                user.method_7353(class_2561.method_43470("Magazine empty! Reload.")
                        .method_27694(style -> style.method_36139(0xFF5555)), true);
            }
            return class_1271.method_22431(stack);
        }

        // Checked after ammo; failing it ends the call before the recoil value, sound and
        // cooldown.
        if (!BlasterDurabilityHandler.canFireWithFeedback(stack, user)) {
            return class_1271.method_22431(stack);
        }

        // ZoomHandler.recoilVelocity is one shared static, so the 2.5 is added only for shots by
        // the local player.
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            ZoomHandler.recoilVelocity += 2.5F;
        }

        // Worked out before the side split so both sides set the same cooldown below.
        int firingCooldown = BlasterFiringModifiers.getCooldownTicks(BASE_COOLDOWN, stack);

        if (world instanceof class_3218 serverWorld) {
            // In a class_3218 world, a user that is not class_3222 returns here with no sound or
            // cooldown, as PhotonicProjectile takes a class_3222 owner.
            if (!(user instanceof class_3222 serverPlayer)) {
                return class_1271.method_22431(stack);
            }

            // Taken before setAmmo and applyFiringDurability modify the stack.
            BlasterShotContext shotContext = BlasterShotContext.capture(stack);

            // A charge of 4 or more, or an OVERCHARGED specialization, makes the shot overcharged.
            boolean overcharged = getCharge(stack) >= 4
                    || shotContext.isSpecialization(AmmoSpecialization.OVERCHARGED);

            // Each helper is handed the prior result, so range 50 passes the Etherion, Arcanite
            // and Ultrinium stages in that fixed order.
            double range = BASE_PROJECTILE_RANGE;
            range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);

            // Damage runs the same three-stage chain starting from 15.
            float damage = BASE_DAMAGE;
            damage = EtherionMarksmanSetBonus.applyRangedDamageBonus(user, damage);
            damage = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, damage);
            damage = UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, damage);

            class_243 start = user.method_5836(1.0F);
            class_243 direction = user.method_5828(1.0F).method_1029();

            // Receives the stack whose charge getCharge reads, with false as the second argument.
            ThunderstrikeImpactBehavior impactBehavior =
                    new ThunderstrikeImpactBehavior(stack, false);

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

            // Registration with PhotonicProjectileManager is what sets the shot going; nothing
            // here holds the projectile afterwards.
            PhotonicProjectileManager.addProjectile(projectile);

            // Uses the same field_7477 condition as the gate; otherwise the start-of-call snapshot
            // minus one is written.
            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }

            // Wear applies after queuing the shot, whether or not a round was spent.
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

        // Reached only after every gate passed, so refused attempts start no cooldown.
        user.method_7357().method_7906(this, firingCooldown);
        applyRecoil(user);

        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * BlasterReloadHandler does all the reload work.
     */
    public void reload(class_1657 player, class_1799 weaponStack) {
        BlasterReloadHandler.reload(player, weaponStack);
    }

    /**
     * Builds (sin(yaw)·0.1, 0.05, −cos(yaw)·0.1) with method_36454 read as degrees: yaw 0 gives
     * (0, 0.05, −0.1), and yaw −90 gives (−0.1, 0.05, ≈0).
     */
    private void applyRecoil(class_1657 user) {
        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.1,
                0.05,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.1
        );
    }
}
