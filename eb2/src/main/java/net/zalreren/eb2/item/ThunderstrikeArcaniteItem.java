/*
 * Implements a blaster item of SNIPE caliber that fires a PhotonicProjectile from an eight-round
 * magazine and keeps a separate charge value on the stack. Rounds are stored on the stack through
 * BlasterMagazine, and charge through ThunderstrikeImpactBehavior's static accessors, so the item
 * object holds no per-stack state of its own. In method_7836, the ammo and durability gates run on
 * both sides. The projectile spawn, ammo decrement and durability wear happen only in a class_3218
 * world. Sound, cooldown and recoil follow on whichever side got that far. A charge of 4 or more
 * drives method_7886, the tooltip note and the overcharged shot flag.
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
 * Implements BlasterWeapon so shared ammunition code can ask for caliber and capacity; every
 * per-shot number starts from the constants below and is adjusted at fire time.
 */
public class ThunderstrikeArcaniteItem extends class_1792 implements BlasterWeapon {

    /**
     * Passed as capacity to both BlasterMagazine calls and returned by getMagazineCapacity, so the
     * static helpers and interface callers agree on eight.
     */
    private static final int MAX_AMMO = 8;
    /**
     * Handed unchanged to PhotonicProjectile as its visual-type argument.
     */
    private static final int PHOTONIC_VISUAL_TYPE = 2;
    private static final double PHOTONIC_PROJECTILE_SPEED = 5.0;
    /**
     * Range of 50 before the three marksman set bonuses adjust it in method_7836.
     */
    private static final double BASE_PROJECTILE_RANGE = 50.0;
    /**
     * Damage of 14 before the set-bonus chain; the resulting float is what the projectile gets.
     */
    private static final float BASE_DAMAGE = 14.0F;
    /**
     * Input to BlasterFiringModifiers.getCooldownTicks; method_7906 receives that result, not this
     * constant.
     */
    private static final int BASE_COOLDOWN = 22;

    public ThunderstrikeArcaniteItem(class_1792.class_1793 settings) {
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
     * method_7836 reads this once per call and reuses that value for both the empty check and the
     * decrement.
     */
    public static int getAmmo(class_1799 stack) {
        return BlasterMagazine.getAmmo(stack, MAX_AMMO);
    }

    public static void setAmmo(class_1799 stack, int amount) {
        BlasterMagazine.setAmmo(stack, amount, MAX_AMMO);
    }

    /**
     * Charge lives behind ThunderstrikeImpactBehavior, so this item and the impact logic built in
     * method_7836 work on the same stored value.
     */
    public static int getCharge(class_1799 stack) {
        return ThunderstrikeImpactBehavior.getCharge(stack);
    }

    public static void setCharge(class_1799 stack, int charge) {
        ThunderstrikeImpactBehavior.setCharge(stack, charge);
    }

    /**
     * Returns the same text for every stack, tinted with the 0xFF8C42 value also used by the
     * tooltip lines and method_31571.
     */
    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561
                .method_43470("Thunderstrike - [Arcanite Grade]")
                .method_27694(style -> style.method_36139(0xFF8C42));
    }

    /**
     * True from charge 4 upward, the same threshold that adds the tooltip note and marks a shot
     * overcharged.
     */
    public boolean method_7886(class_1799 stack) {
        return getCharge(stack) >= 4;
    }

    /**
     * Lines appear in call order: charge first, then whatever BlasterMagazineTooltip adds, then
     * the overcharge note when charge is 4 or more.
     */
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        int charge = getCharge(stack);

        // The "/ 5" matches the divisor in method_31569; the charge is printed as read, with no
        // clamping here.
        tooltip.add(class_2561.method_43470("Charge: " + charge + " / 5")
                .method_27694(style -> style.method_36139(0xFF8C42)));
        BlasterMagazineTooltip.appendTooltip(stack, tooltip);

        if (charge >= 4) {
            tooltip.add(class_2561.method_43470("⚡ Overcharged")
                    .method_27694(style -> style.method_36139(0xFF8C42)));
        }
    }

    /**
     * Returns true for every stack, whatever its charge.
     */
    public boolean method_31567(class_1799 stack) {
        return true;
    }

    /**
     * Maps charge onto a 13-point scale with rounding: charge 2 gives 5.2 → 5, charge 3 gives 7.8
     * → 8, charge 4 gives 10.4 → 10, charge 5 gives 13.
     */
    public int method_31569(class_1799 stack) {
        return Math.round(13.0F * getCharge(stack) / 5.0F);
    }

    public int method_31571(class_1799 stack) {
        return 0xFF8C42;
    }

    /**
     * A refused shot returns method_22431 before sound, cooldown or recoil; a fired shot returns
     * method_29237 with world.method_8608() as its flag.
     */
    public class_1271<class_1799> method_7836(
            class_1937 world,
            class_1657 user,
            class_1268 hand
    ) {
        class_1799 stack = user.method_5998(hand);
        int ammo = getAmmo(stack);

        // An empty magazine blocks firing unless user.method_31549().field_7477 is set; with that
        // flag the shot goes out even at zero ammo, and the count is left untouched below.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            // The empty-magazine text is sent only where method_8608 is true and only for the
            // class_310.method_1551().field_1724 player.
            if (world.method_8608() && user == class_310.method_1551().field_1724) {
                user.method_7353(class_2561.method_43470("Magazine empty! Reload.")
                        .method_27694(style -> style.method_36139(0xFF5555)), true);
            }
            return class_1271.method_22431(stack);
        }

        // Checked after ammo; a false result stops the shot before the static recoil value,
        // cooldown or sound are touched.
        if (!BlasterDurabilityHandler.canFireWithFeedback(stack, user)) {
            return class_1271.method_22431(stack);
        }

        // ZoomHandler.recoilVelocity is one static value, so the 2.5 is added only for the local
        // player's own shots.
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            ZoomHandler.recoilVelocity += 2.5F;
        }

        // Computed before the side split so both sides apply the same modified cooldown further
        // down.
        int firingCooldown = BlasterFiringModifiers.getCooldownTicks(BASE_COOLDOWN, stack);

        if (world instanceof class_3218 serverWorld) {
            // A user that is not class_3222 in a class_3218 world returns here, skipping sound and
            // cooldown, because PhotonicProjectile takes a class_3222 owner.
            if (!(user instanceof class_3222 serverPlayer)) {
                return class_1271.method_22431(stack);
            }

            // Captured before setAmmo and applyFiringDurability change the stack.
            BlasterShotContext shotContext = BlasterShotContext.capture(stack);

            // Either a charge of 4 or more or an OVERCHARGED ammo specialization is enough to flag
            // the shot.
            boolean overcharged = getCharge(stack) >= 4
                    || shotContext.isSpecialization(AmmoSpecialization.OVERCHARGED);

            // Each helper receives the previous result, so range 50 passes through the Etherion,
            // Arcanite and Ultrinium stages in that order.
            double range = BASE_PROJECTILE_RANGE;
            range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);

            // Damage follows the same three-stage chain from 14, each stage fed the last one's
            // output.
            float damage = BASE_DAMAGE;
            damage = EtherionMarksmanSetBonus.applyRangedDamageBonus(user, damage);
            damage = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, damage);
            damage = UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, damage);

            class_243 start = user.method_5836(1.0F);
            class_243 direction = user.method_5828(1.0F).method_1029();

            // Built on the same stack that getCharge reads, with false as its second argument.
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

            // Registering with PhotonicProjectileManager is what puts the shot in play; this
            // method keeps no reference to it afterwards.
            PhotonicProjectileManager.addProjectile(projectile);

            // Mirrors the gate above: with field_7477 set, no round is taken; otherwise the stack
            // gets the earlier snapshot minus one.
            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }

            // Wear is applied after the projectile is queued, including when no round was
            // consumed.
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

        // Reached only by shots that passed every gate, so refused attempts never start a
        // cooldown.
        user.method_7357().method_7906(this, firingCooldown);
        applyRecoil(user);

        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * All reload logic is in BlasterReloadHandler; this method adds nothing to it.
     */
    public void reload(class_1657 player, class_1799 weaponStack) {
        BlasterReloadHandler.reload(player, weaponStack);
    }

    /**
     * Builds (sin(yaw)·0.1, 0.05, −cos(yaw)·0.1), with method_36454 read as degrees: yaw 0 gives
     * (0, 0.05, −0.1), and yaw 90 gives (0.1, 0.05, ≈0).
     */
    private void applyRecoil(class_1657 user) {
        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.1,
                0.05,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.1
        );
    }
}
