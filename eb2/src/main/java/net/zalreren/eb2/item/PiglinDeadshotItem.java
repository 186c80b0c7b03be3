/*
 * Defines the base-grade blaster item, which fires one photonic projectile per use from a
 * sixteen-round magazine stored on the stack. The use handler checks ammo and durability on both
 * sides and adds camera recoil on the local client. On the server it builds a shot context,
 * applies the marksman set bonuses to range and damage, queues a PhotonicProjectile with the
 * standard PiglinDeadshotImpactBehavior and decrements ammo. Sound, cooldown, push-back and
 * durability wear follow. It also exposes a static tick hook that forwards to the impact
 * behavior's yellow-glow tick.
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
import net.zalreren.eb2.combat.photonic.PiglinDeadshotImpactBehavior;
import net.zalreren.eb2.event.armor.ArcaniteMarksmanSetBonus;
import net.zalreren.eb2.event.armor.EtherionMarksmanSetBonus;
import net.zalreren.eb2.event.armor.UltriniumMarksmanSetBonus;
import net.zalreren.eb2.sound.ModSounds;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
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

public class PiglinDeadshotItem extends class_1792 implements BlasterWeapon {
    /**
     * The same limit is given to BlasterMagazine on every read and write and is reported as the
     * magazine capacity.
     */
    private static final int MAX_AMMO = 16;
    private static final int PHOTONIC_VISUAL_TYPE = 3;
    private static final double PHOTONIC_PROJECTILE_SPEED = 5.0;
    private static final double BASE_PROJECTILE_RANGE = 50.0;
    /**
     * Damage before bonuses; the headshot base is 6.5 × 1.5 = 9.75.
     */
    private static final float BASE_DAMAGE = 6.5f;
    private static final float HEADSHOT_MULTIPLIER = 1.5f;

    public PiglinDeadshotItem(class_1792.class_1793 settings) {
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
     * The ammo count lives on the stack, so this helper is static and needs no item instance.
     */
    public static int getAmmo(class_1799 stack) {
        return BlasterMagazine.getAmmo(stack, MAX_AMMO);
    }

    public static void setAmmo(class_1799 stack, int amount) {
        BlasterMagazine.setAmmo(stack, amount, MAX_AMMO);
    }

    public void reload(class_1657 player, class_1799 weaponStack) {
        BlasterReloadHandler.reload(player, weaponStack);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Piglin Deadshot").method_27694(style -> style.method_36139(0xE6BE8A));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        BlasterMagazineTooltip.appendTooltip(stack, tooltip);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        int ammo = getAmmo(stack);

        // With no rounds the use fails with no sound, cooldown or wear, and only the local
        // player's own client shows the warning.
        if (ammo <= 0) {
            if (world.method_8608() && user == class_310.method_1551().field_1724) {
                user.method_7353(class_2561.method_43470("Magazine empty! Reload.").method_27694(style -> style.method_36139(0xFF5555)), true);
            }
            return class_1271.method_22431(stack);
        }

        // Checked after ammo, so an empty magazine is reported before any durability problem.
        if (!BlasterDurabilityHandler.canFireWithFeedback(stack, user)) {
            return class_1271.method_22431(stack);
        }

        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            // Client-only recoil for the local player, added on top of the current value so that
            // repeated shots build up.
            ZoomHandler.recoilVelocity += 0.75f;
        }

        if (world instanceof class_3218 serverWorld) {
            // A server-side user that is not a server player gets a failed result with no effects
            // at all.
            if (!(user instanceof class_3222 serverPlayer)) return class_1271.method_22431(stack);

            // Read before ammo is spent, so the context reflects the stack as fired.
            BlasterShotContext shotContext = BlasterShotContext.capture(stack);
            boolean overcharged = shotContext.isSpecialization(AmmoSpecialization.OVERCHARGED);
            double range = BASE_PROJECTILE_RANGE;
            // Range passes through the Etherion, Arcanite and Ultrinium bonuses in turn, each
            // starting from the previous output.
            range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            float bodyDamage = applyMarksmanDamageBonuses(user, BASE_DAMAGE);
            // Bonuses are applied to the 9.75 headshot base on their own, not derived from the
            // boosted body damage.
            float headshotDamage = applyMarksmanDamageBonuses(user, BASE_DAMAGE * HEADSHOT_MULTIPLIER);
            class_243 start = user.method_5836(1.0f);
            class_243 look = user.method_5828(1.0f).method_1029();

            // The standard impact variant, as opposed to createUpgraded.
            PiglinDeadshotImpactBehavior impactBehavior = PiglinDeadshotImpactBehavior.createStandard(bodyDamage, headshotDamage);
            // The projectile receives bodyDamage directly, while the impact behavior carries both
            // the body and headshot values.
            PhotonicProjectile projectile = new PhotonicProjectile(serverWorld, serverPlayer, start, look, PHOTONIC_PROJECTILE_SPEED, range, bodyDamage, shotContext, PHOTONIC_VISUAL_TYPE, overcharged, impactBehavior);
            PhotonicProjectileManager.addProjectile(projectile);

            // No round is spent in creative mode, and spending happens only on the server.
            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }
        }

        // Reached on both client and server once the checks pass.
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), ModSounds.PIGLIN_DEADSHOT_FIRING, class_3419.field_15248, 1.0f, 1.0f);
        // The cooldown starts from 4 ticks and is adjusted by BlasterFiringModifiers from the
        // stack.
        user.method_7357().method_7906(this, BlasterFiringModifiers.getCooldownTicks(4, stack));
        // Backward push. At yaw 0 the player faces +Z and gains (0, 0.02, −0.02). At yaw 90 the
        // player gains (0.02, 0.02, 0).
        user.method_5762(Math.sin(Math.toRadians(user.method_36454())) * 0.02, 0.02, -Math.cos(Math.toRadians(user.method_36454())) * 0.02);
        BlasterDurabilityHandler.applyFiringDurability(stack, user);
        // Success, with the flag set only on the client.
        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Applies the three ranged-damage set bonuses in a fixed order, feeding each one the last
     * result.
     */
    private static float applyMarksmanDamageBonuses(class_1657 user, float damage) {
        damage = EtherionMarksmanSetBonus.applyRangedDamageBonus(user, damage);
        damage = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, damage);
        damage = UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, damage);
        return damage;
    }

    /**
     * Forwards to the impact behavior's shared glow tick for the given server world.
     */
    public static void tickYellowGlow(class_3218 world) {
        PiglinDeadshotImpactBehavior.tickYellowGlow(world);
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 repairMaterial) {
        // Repair is accepted only from this single item.
        return repairMaterial.method_31574(class_1802.field_8695);
    }
}
