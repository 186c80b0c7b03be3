/*
 * Implements the base RS-11 pulsimeter, a six-round heavy-caliber blaster item. Its use handler
 * refuses on an empty magazine or failed durability check, then on the server creates a photonic
 * projectile and registers it with PhotonicProjectileManager. Rounds live on the item stack
 * through BlasterMagazine, and reload and tooltip work go to shared blaster helpers. Range and
 * both damage values pass through three marksman set bonuses before the shot is built with the
 * standard impact behavior. Sound, cooldown and a backward push then apply on both sides.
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
import net.zalreren.eb2.combat.photonic.RS11PulsimeterGlowHandler;
import net.zalreren.eb2.combat.photonic.RS11PulsimeterImpactBehavior;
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

public class RS11PulsimeterItem extends class_1792 implements BlasterWeapon {

    /**
     * Every ammo read and write passes this as the capacity to BlasterMagazine, and
     * getMagazineCapacity reports it.
     */
    private static final int MAX_AMMO = 6;
    private static final int PHOTONIC_VISUAL_TYPE = 4;
    private static final double PHOTONIC_PROJECTILE_SPEED = 5.0;
    private static final double BASE_RANGE = 50.0;
    /**
     * Body damage before set bonuses; the headshot value begins at 17.5 × 1.5 = 26.25.
     */
    private static final float BASE_DAMAGE = 17.5f;
    private static final float HEADSHOT_MULTIPLIER = 1.5f;

    public RS11PulsimeterItem(class_1792.class_1793 settings) {
        super(settings);
    }

    // --- Ammo ---

    @Override
    public AmmoCaliber getAmmoCaliber() {
        return AmmoCaliber.HEAVY;
    }

    @Override
    public int getMagazineCapacity() {
        return MAX_AMMO;
    }

    /**
     * Static, so only the stack is needed; the six-round capacity comes from this class.
     */
    public static int getAmmo(class_1799 stack) {
        return BlasterMagazine.getAmmo(stack, MAX_AMMO);
    }

    /**
     * Called by method_7836 with ammo - 1 after each shot fired outside creative mode.
     */
    public static void setAmmo(class_1799 stack, int value) {
        BlasterMagazine.setAmmo(stack, value, MAX_AMMO);
    }

    public void reload(class_1657 player, class_1799 weaponStack) {
        BlasterReloadHandler.reload(player, weaponStack);
    }

    // --- Display name and tooltip ---

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // The name is a literal string, not a translation key, tinted 0xDC143C, and the stack is
        // ignored.
        return class_2561.method_43470("RS-11 Pulsimeter").method_27694(s -> s.method_36139(0xDC143C));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        BlasterMagazineTooltip.appendTooltip(stack, tooltip);
    }

    /**
     * Executes on client and server alike. An empty magazine or a failed durability check stops it
     * early. Otherwise the client adds recoil and the server fires and consumes a round, and then
     * both sides play the sound, set the cooldown and push the player back.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // Check ammo

        int ammo = getAmmo(stack);
        // The creative-mode ability flag skips this gate, and a negative count is also treated as
        // empty. Example: a survival player with 0 rounds gets a fail result and no further steps
        // run.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            // Only the local client player sees the overlay message; on the server the refusal is
            // silent.
            if (world.method_8608() && user == class_310.method_1551().field_1724) {
                // Red: magazine empty
                user.method_7353(class_2561.method_43470("Magazine empty! Reload.")
                        .method_27694(s -> s.method_36139(0xFF5555)), true);
            }
            return class_1271.method_22431(stack);
        }

        // Check durability

        if (!BlasterDurabilityHandler.canFireWithFeedback(stack, user)) {
            // Checked after ammo, so an empty magazine shows only the reload prompt.
            return class_1271.method_22431(stack);
        }

        // Visual feedback on client: trigger recoil
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            // Accumulates across rapid shots, since it is added rather than assigned.
            ZoomHandler.recoilVelocity += 6.0f; // trigger recoil
        }

        // Fire photonic projectile and consume ammo (server only)
        if (world instanceof class_3218 serverWorld) {
            // If the user is not a server player, this returns fail before sound, cooldown or
            // push.
            if(!(user instanceof class_3222 serverPlayer)) return class_1271.method_22431(stack);

            // Taken before the round is removed and durability is worn, so the projectile sees the
            // stack as fired.
            BlasterShotContext shotContext = BlasterShotContext.capture(stack);
            boolean overcharged = shotContext.isSpecialization(AmmoSpecialization.OVERCHARGED);
            double range = BASE_RANGE;
            range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);

            float bodyDamage = applyMarksmanDamageBonuses(user, BASE_DAMAGE);
            // Bonuses are applied to the already multiplied 26.25 on their own, not to the body
            // result afterward scaled by 1.5.
            float headshotDamage = applyMarksmanDamageBonuses(user, BASE_DAMAGE * HEADSHOT_MULTIPLIER);
            class_243 start = user.method_5836(1.0f);

            // Unit-length direction, paired with speed 5.0 in the projectile.
            class_243 look = user.method_5828(1.0f).method_1029();

            // The standard variant takes both bonus-adjusted damage values; bodyDamage is also
            // passed to the projectile directly.
            RS11PulsimeterImpactBehavior impactBehavior = RS11PulsimeterImpactBehavior.createStandard(
                    bodyDamage,
                    headshotDamage
            );

            PhotonicProjectile projectile = new PhotonicProjectile(serverWorld, serverPlayer, start, look,
                    PHOTONIC_PROJECTILE_SPEED, range, bodyDamage, shotContext, PHOTONIC_VISUAL_TYPE, overcharged, impactBehavior);
            PhotonicProjectileManager.addProjectile(projectile);

            // Creative mode keeps the round, but the durability call still runs.
            if(!user.method_31549().field_7477) setAmmo(stack, ammo - 1);
            BlasterDurabilityHandler.applyFiringDurability(stack, user);
        }

        // Sound for all players
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                ModSounds.RS11_PULSIMETER_FIRING, class_3419.field_15248, 1.0f, 1.0f);

        // Cooldown
        user.method_7357().method_7906(this, BlasterFiringModifiers.getCooldownTicks(48, stack));

        // Recoil push on the player (slight push)
        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.16,
                0.06,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.16
        );

        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Applies Etherion, Arcanite, then Ultrinium, each receiving the previous output; used for
     * both the body and headshot figures.
     */
    private static float applyMarksmanDamageBonuses(class_1657 player, float damage) {
        damage = EtherionMarksmanSetBonus.applyRangedDamageBonus(player, damage);
        damage = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(player, damage);
        damage = UltriniumMarksmanSetBonus.applyRangedDamageBonus(player, damage);
        return damage;
    }

    /**
     * Ticks the glow of entities hit by pulsimeter shots.
     */
    public static void tickGlow(class_3218 world) {
        RS11PulsimeterGlowHandler.tick(world);
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // A stack is accepted as repair material only if it is class_1802.field_8725; the weapon
        // stack is not looked at.
        return ingredient.method_31574(class_1802.field_8725);
    }

}
