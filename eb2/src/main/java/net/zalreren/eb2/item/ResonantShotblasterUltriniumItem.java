/*
 * Implements the Ultrinium-grade shotgun-style blaster: using it checks the magazine and
 * durability, then the server spawns nine photonic pellets, each with its own random jitter around
 * the player's look direction. Ammo is stored on the item stack through the shared magazine helper
 * with a capacity of ten. Reloading, durability and cooldown scaling are delegated to shared
 * handlers. The use action runs on both sides: the client shows feedback and camera kick, the
 * server fires and spends ammo and durability, and both sides play sound, start the cooldown and
 * apply knockback.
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
import net.zalreren.eb2.combat.photonic.ResonantShotblasterImpactBehavior;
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

/**
 * Shotgun weapon variant that fires 9 pellets with wide spread.
 * Consumes ammo of caliber AmmoCaliber.SHOTBLASTER.
 */
public class ResonantShotblasterUltriniumItem extends class_1792 implements BlasterWeapon {

    /**
     * Returned through the weapon interface and passed to the magazine helper on both read and
     * write.
     */
    private static final int MAX_AMMO = 10;
    /**
     * Passed unchanged to every pellet as its visual type.
     */
    private static final int PHOTONIC_VISUAL_TYPE = 1;

    /** Number of pellets per shot. */
    private static final int PELLET_COUNT = 9;

    /** Pellet travel speed. */
    private static final double PHOTONIC_PROJECTILE_SPEED = 5.0;

    /** Scale of the random Gaussian offset added to the aim direction. */
    private static final double SPREAD = 0.10;

    /** Base range before armor set bonuses. */
    private static final double RANGE = 50;

    /** Base damage per pellet. */
    private static final float DAMAGE = 3.5f;

    public ResonantShotblasterUltriniumItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public AmmoCaliber getAmmoCaliber() {
        return AmmoCaliber.SHOTBLASTER;
    }

    @Override
    public int getMagazineCapacity() {
        return MAX_AMMO;
    }

    /**
     * Static reader for a stack's rounds, bounded by this weapon's capacity as passed to the
     * helper.
     */
    public static int getAmmo(class_1799 stack) {
        return BlasterMagazine.getAmmo(stack, MAX_AMMO);
    }

    public static void setAmmo(class_1799 stack, int amount) {
        BlasterMagazine.setAmmo(stack, amount, MAX_AMMO);
    }

    /**
     * Forwards the player and stack to the shared reload handler.
     */
    public void reload(class_1657 player, class_1799 weaponStack) {
        BlasterReloadHandler.reload(player, weaponStack);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // Fixed name carrying the Ultrinium grade suffix, in a fixed RGB color.
        return class_2561.method_43470("Resonant Shotblaster - [Ultrinium Grade]").method_27694(style -> style.method_36139(0xA183C0));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        BlasterMagazineTooltip.appendTooltip(stack, tooltip);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // Read once up front; the server later writes this value minus one, so 1 round becomes 0.
        int ammo = getAmmo(stack);
        // Creative players pass this check at zero rounds and are never charged ammo below.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            // Only the local player's client shows the action-bar warning, so it appears once.
            if (world.method_8608() && user == class_310.method_1551().field_1724) {
                user.method_7353(
                    class_2561.method_43470("Magazine empty! Reload.").method_27694(style -> style.method_36139(0xFF5555)),
                    true
                );
            }
            // A dry pull fails before any cooldown, sound or recoil.
            return class_1271.method_22431(stack);
        }

        // A refusal from the durability handler fails the use before any effect.
        if (!BlasterDurabilityHandler.canFireWithFeedback(stack, user)) {
            return class_1271.method_22431(stack);
        }

        // Adds 4.5 to the shared camera recoil velocity per shot, so repeated shots accumulate.
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            ZoomHandler.recoilVelocity += 4.5f;
        }

        // Only the server fires pellets and changes ammo and durability on the stack.
        if (world instanceof class_3218 serverWorld) {
            // A server world paired with a player that is not a server player fails without
            // firing.
            if (!(user instanceof class_3222 serverPlayer)) {
                return class_1271.method_22431(stack);
            }
            // Captured before ammo is spent and reused by all nine pellets.
            BlasterShotContext shotContext = BlasterShotContext.capture(stack);
            fireShotgun(serverWorld, serverPlayer, shotContext);
            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }
            // Durability is charged after the volley, on the server only, creative included.
            BlasterDurabilityHandler.applyFiringDurability(stack, user);
        }

        // Firing sound at the player's feet position on whichever side runs this.
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
            ModSounds.SHOTBLASTER_FIRING, class_3419.field_15248, 1.0f, 1.0f);

        // The 16-tick base is adjusted for this stack by the firing modifiers, then set on both
        // sides.
        user.method_7357().method_7906(this,
            BlasterFiringModifiers.getCooldownTicks(16, stack));

        applyRecoil(user);

        // Success on both sides; the flag is true only on the client, driving the hand swing.
        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Fires PELLET_COUNT individual pellets in a random spread.
     * Each pellet is an independent PhotonicProjectile.
     */
    private void fireShotgun(class_3218 world, class_3222 user, BlasterShotContext shotContext) {
        // All pellets share the player's eye position as their origin.
        class_243 start = user.method_5836(1.0f);
        // Range starts at 50, and each of the three set bonuses in turn receives the previous
        // result.
        double range = RANGE;
        range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, range);
        range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
        range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);
        // One overcharged check covers the whole volley.
        boolean overcharged = shotContext.isSpecialization(AmmoSpecialization.OVERCHARGED);
        // Each pellet gets its own random direction; nine hits at 3.5 each total 31.5 base damage.
        for (int i = 0; i < PELLET_COUNT; i++) {
            class_243 direction = getSpreadDirection(world, user);
            PhotonicProjectile projectile = new PhotonicProjectile(
                world, user, start, direction,
                PHOTONIC_PROJECTILE_SPEED, range, DAMAGE,
                shotContext, PHOTONIC_VISUAL_TYPE, overcharged,
                ResonantShotblasterImpactBehavior.INSTANCE
            );
            // Ownership of each pellet passes to the projectile manager.
            PhotonicProjectileManager.addProjectile(projectile);
        }
    }

    private class_243 getSpreadDirection(class_1937 world, class_1657 user) {
        // Adds Gaussian noise scaled by SPREAD to each axis of the unit look vector and
        // renormalizes. Example: (0, 0, 1) plus (0.1, 0.1, 0.1) becomes (0.1, 0.1, 1.1), about 7.3
        // degrees off aim.
        return user.method_5828(1.0f)
            .method_1031(world.field_9229.method_43059() * SPREAD,
                 world.field_9229.method_43059() * SPREAD,
                 world.field_9229.method_43059() * SPREAD)
            .method_1029();
    }

    private void applyRecoil(class_1657 user) {
        // Pushes 0.075 opposite the horizontal facing and 0.04 up; at yaw 0 this is (0, 0.04,
        // -0.075).
        user.method_5762(
            Math.sin(Math.toRadians(user.method_36454())) * 0.075,
            0.04,
            -Math.cos(Math.toRadians(user.method_36454())) * 0.075
        );
    }

    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Repair accepts a single item type and rejects every other ingredient.
        return ingredient.method_31574(class_1802.field_27063);
    }
}
