/*
 * Blaster item with a 12-round magazine whose method_7836 reloads or fires a photonic projectile.
 * Before firing, it checks method_5715 for reload, then ammo unless field_7477 is set, then
 * BlasterDurabilityHandler. The method_8608 side stops after adding ZoomHandler recoil. A
 * class_3218 world with a class_3222 user gets set-bonus range and damage, a PhotonicProjectile
 * carrying upgraded GolemsFistImpactBehavior, and then ammo, cooldown and durability costs.
 * Storage, reload and tooltip come from the shared blaster helpers, and repair takes
 * class_1802.field_8620.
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
import net.zalreren.eb2.combat.photonic.GolemsFistImpactBehavior;
import net.zalreren.eb2.combat.photonic.PhotonicProjectile;
import net.zalreren.eb2.combat.photonic.PhotonicProjectileManager;
import net.zalreren.eb2.event.armor.ArcaniteMarksmanSetBonus;
import net.zalreren.eb2.event.armor.EtherionMarksmanSetBonus;
import net.zalreren.eb2.event.armor.UltriniumMarksmanSetBonus;
import net.zalreren.eb2.sound.ModSounds;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

public class GolemsFistUltriniumItem extends class_1792 implements BlasterWeapon {
    /**
     * Used by getMagazineCapacity and by both BlasterMagazine calls, so the capacity everywhere is
     * 12.
     */
    private static final int MAX_AMMO = 12;
    /**
     * The visual type and speed pass straight to PhotonicProjectile, while BASE_RANGE is first run
     * through the set bonuses.
     */
    private static final int PHOTONIC_VISUAL_TYPE = 7;
    private static final double PHOTONIC_PROJECTILE_SPEED = 5.0;
    private static final double BASE_RANGE = 50.0;
    private static final float BASE_DAMAGE = 7.0f;
    /**
     * The headshot base is 7 × 1.5 = 10.5, and it goes through the bonus chain separately from
     * body damage.
     */
    private static final float HEADSHOT_MULTIPLIER = 1.5f;
    private static final double NORMAL_SPREAD = 0.01;
    /**
     * Replaces NORMAL_SPREAD while the user has class_1294.field_5909, giving a per-axis deviation
     * one fifth as wide.
     */
    private static final double SLOWNESS_SPREAD = 0.002;

    public GolemsFistUltriniumItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public AmmoCaliber getAmmoCaliber() {
        return AmmoCaliber.STOLI;
    }

    @Override
    public int getMagazineCapacity() {
        return MAX_AMMO;
    }

    /**
     * These static wrappers bind the capacity to MAX_AMMO for code that has only the stack.
     */
    public static int getAmmo(class_1799 stack) {
        return BlasterMagazine.getAmmo(stack, MAX_AMMO);
    }
    public static void setAmmo(class_1799 stack, int ammo) {
        BlasterMagazine.setAmmo(stack, ammo, MAX_AMMO);
    }

    public void reload(class_1657 player, class_1799 weaponStack) {
        BlasterReloadHandler.reload(player, weaponStack);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Golem's Fist - [Ultrinium Grade]").method_27694(style -> style.method_36139(0x616569));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        BlasterMagazineTooltip.appendTooltip(stack, tooltip);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 weapon = user.method_5998(hand);

        // Reload wins over firing, so a method_5715 use never spends a round.
        if (user.method_5715()) {
            reload(user, weapon);
            return class_1271.method_29237(weapon, world.method_8608());
        }

        // This value is read once and written back as ammo - 1, so 12 rounds become 11.
        int ammo = getAmmo(weapon);
        // With field_7477 set, an empty magazine still fires and remains at 0, because the
        // decrement is skipped as well.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            if (world.method_8608() && user == class_310.method_1551().field_1724) {
                user.method_7353(class_2561.method_43470("Magazine empty! Reload.").method_27694(style -> style.method_36139(0xFF5555)), true);
            }
            return class_1271.method_22431(weapon);
        }

        // Checked before recoil and spawning, so a refused shot leaves ammo, cooldown and recoil
        // as they were.
        if (!BlasterDurabilityHandler.canFireWithFeedback(weapon, user)) {
            return class_1271.method_22431(weapon);
        }

        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            ZoomHandler.recoilVelocity += 2.2f;
        }

        // This early return keeps the projectile, ammo, sound and cooldown work off the
        // method_8608 side.
        if (world.method_8608()) {
            return class_1271.method_29237(weapon, true);
        }

        if (world instanceof class_3218 serverWorld && user instanceof class_3222 serverPlayer) {
            // The shot context is captured before setAmmo and applyFiringDurability modify the
            // stack.
            BlasterShotContext shotContext = BlasterShotContext.capture(weapon);
            boolean overcharged = shotContext.isSpecialization(AmmoSpecialization.OVERCHARGED);

            // The bonuses are chained, each taking the previous result, starting from 50.0.
            double range = BASE_RANGE;
            range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);

            float damage = applyMarksmanDamageBonuses(user, BASE_DAMAGE);
            float headshotDamage = applyMarksmanDamageBonuses(user, BASE_DAMAGE * HEADSHOT_MULTIPLIER);

            class_243 start = user.method_5836(1.0f);
            // A Gaussian sample times the spread is added on each axis before normalising, so the
            // spread controls the angular jitter.
            double spread = user.method_6059(class_1294.field_5909) ? SLOWNESS_SPREAD : NORMAL_SPREAD;
            class_243 look = user.method_5828(1.0f)
                    .method_1031((world.method_8409().method_43059() * spread),
                            (world.method_8409().method_43059() * spread),
                            (world.method_8409().method_43059() * spread))
                    .method_1029();

            GolemsFistImpactBehavior impactBehavior = GolemsFistImpactBehavior.createUpgraded(damage, headshotDamage);

            PhotonicProjectile photonicProjectile = new PhotonicProjectile(serverWorld, serverPlayer, start, look,
                    PHOTONIC_PROJECTILE_SPEED, range, damage, shotContext, PHOTONIC_VISUAL_TYPE, overcharged, impactBehavior);
            // The projectile is given to PhotonicProjectileManager, and this method keeps no
            // reference to it.
            PhotonicProjectileManager.addProjectile(photonicProjectile);

            if (!user.method_31549().field_7477) {
                setAmmo(weapon, ammo - 1);
            }
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), ModSounds.GOLEMS_FIST_FIRING, class_3419.field_15248, 1.0f, 1.0f);
            // The base of 8 is adjusted per stack by BlasterFiringModifiers.
            user.method_7357().method_7906(this, BlasterFiringModifiers.getCooldownTicks(8, weapon));

            // Push scaled by 0.02 from method_36454: at 0 degrees it is (0, 0.02, -0.02), and at
            // 90 degrees it is (0.02, 0.02, about 0).
            user.method_5762(Math.sin(Math.toRadians(user.method_36454())) * 0.02, 0.02, -Math.cos(Math.toRadians(user.method_36454())) * 0.02);
            // Durability is charged only once every other effect of the shot has been applied.
            BlasterDurabilityHandler.applyFiringDurability(weapon, user);
            return class_1271.method_29237(weapon, false);
        }

        // This is reached away from the method_8608 side when the world or user lacks the
        // class_3218 or class_3222 type.
        return class_1271.method_22431(weapon);
    }

    /**
     * Applies Etherion, then Arcanite, then Ultrinium, each on the previous output.
     */
    private static float applyMarksmanDamageBonuses(class_1657 user, float baseDamage) {
        float damage = baseDamage;
        damage = EtherionMarksmanSetBonus.applyRangedDamageBonus(user, damage);
        damage = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, damage);
        damage = UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, damage);
        return damage;
    }

    /**
     * Any stack is repaired by class_1802.field_8620.
     */
    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return ingredient.method_31574(class_1802.field_8620);
    }
}
