/*
 * Implements a single-shot photonic rifle that stores a charge level on the stack next to its
 * 8-round magazine. Using it checks durability and then ammo. On the server it fires one
 * projectile straight along the look vector, with range and damage passed through the armour set
 * bonuses, then plays a sound tuned by charge, spends a round and starts a cooldown. The charge
 * lives in the stack's class_9334.field_49628 compound under CHARGE_TAG and is clamped to 0 to 4
 * on every read and write. A charge of 4 overcharges the shot and drives the glint, the bar and
 * the ready tooltip line.
 */
package net.zalreren.eb2.item;

import java.util.List;

import net.zalreren.eb2.ammunition.BlasterDurabilityHandler;
import net.zalreren.eb2.ammunition.BlasterFiringModifiers;
import net.zalreren.eb2.ammunition.BlasterMagazine;
import net.zalreren.eb2.ammunition.BlasterMagazineTooltip;
import net.zalreren.eb2.ammunition.BlasterReloadHandler;
import net.zalreren.eb2.ammunition.BlasterWeapon;
import net.zalreren.eb2.client.ZoomHandler;
import net.zalreren.eb2.combat.photonic.PhotonicProjectile;
import net.zalreren.eb2.combat.photonic.PhotonicProjectileManager;
import net.zalreren.eb2.combat.photonic.VindicatorImpactBehavior;
import net.zalreren.eb2.sound.ModSounds;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class TheVindicatorItem extends class_1792 implements BlasterWeapon {

    /**
     * Key inside the custom compound; only getCharge and setCharge touch it, through getNbt and
     * saveNbt.
     */
    private static final String CHARGE_TAG = "VindicatorCharge";
    /**
     * Stored charge never goes above MAX_CHARGE - 1 = 4, which counts as full everywhere in this
     * class; 5 appears only as the bar divisor and the tooltip denominator.
     */
    private static final int MAX_CHARGE = 5;
    private static final int MAX_AMMO = 8;
    private static final int PHOTONIC_VISUAL_TYPE = 6;
    private static final double PHOTONIC_PROJECTILE_SPEED = 5.0;

    private static final double BASE_PROJECTILE_RANGE = 50.0;
    /**
     * Starting value for the damage chain in the use method, where the three set bonus adjusters
     * each act on it before it reaches the projectile.
     */
    private static final float BASE_DAMAGE = 12.5f;

    // Base firing cooldown in ticks
    private static final int BASE_COOLDOWN = 22;

    public TheVindicatorItem(class_1792.class_1793 settings) {
        super(settings);
    }
    @Override
    public net.zalreren.eb2.ammunition.AmmoCaliber getAmmoCaliber() {
        return net.zalreren.eb2.ammunition.AmmoCaliber.SNIPE;
    }

    @Override
    public int getMagazineCapacity() {
        return MAX_AMMO;
    }

    /* ================= AMMO PERSISTENCE ================= */

    public static int getAmmo(class_1799 stack) {
        return BlasterMagazine.getAmmo(stack, MAX_AMMO);
    }

    public static void setAmmo(class_1799 stack, int value) {
        BlasterMagazine.setAmmo(stack, value, MAX_AMMO);
    }

    /* ================= NBT HELPERS ================= */

    private static class_2487 getNbt(class_1799 stack) {
        class_9279 nbtComponent = stack.method_57824(class_9334.field_49628);
        return nbtComponent == null ? new class_2487() : nbtComponent.method_57461();
    }

    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /* ================= CHARGE DATA ================= */

    public static int getCharge(class_1799 stack) {
        // Clamped to the range 0 to 4: a stored 7 reads as 4 and a stored -2 reads as 0.
        return Math.max(0, Math.min(MAX_CHARGE - 1, getNbt(stack).method_10550(CHARGE_TAG)));
    }

    /**
     * Reads, modifies and writes back the whole compound, so other keys in it are saved again
     * alongside the clamped charge.
     */
    public static void setCharge(class_1799 stack, int charge) {
        class_2487 nbt = getNbt(stack);
        nbt.method_10569(CHARGE_TAG, Math.max(0, Math.min(MAX_CHARGE - 1, charge)));
        saveNbt(stack, nbt);
    }

    /* ================= NAME & STYLE ================= */

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("The Vindicator")
                .method_27694(style -> style.method_36139(0x00C97A));
    }

    /* ================= VISUAL GLOW ================= */

    @Override
    public boolean method_7886(class_1799 stack) {
        // Glint once fully charged
        return getCharge(stack) >= MAX_CHARGE - 1;
    }

    /* ================= ITEM BAR (CHARGE DISPLAY) ================= */

    @Override
    public int method_31569(class_1799 stack) {
        // Show charge as bar (0-13 steps, scaled by MAX_CHARGE)
        return Math.round(13.0f * getCharge(stack) / MAX_CHARGE);
    }

    /**
     * Bar colour matches the name colour. With charge clamped to 4, the bar method above gives
     * round(13 × c / 5), so charges 1, 2, 3 and 4 show 3, 5, 8 and 10 steps.
     */
    @Override
    public int method_31571(class_1799 stack) {
        return 0x00C97A;
    }

    @Override
    public boolean method_31567(class_1799 stack) {
        // Always show the charge bar
        return true;
    }

    /* ================= TOOLTIP + NAME ================= */

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                              List<class_2561> tooltip, class_1836 type) {

        // Read once and used for both the count line and the ready check. Because of the clamp,
        // the count line shows at most 4 / 5 and the ready line appears at 4.
        int charge = getCharge(stack);

        tooltip.add(
                class_2561.method_43470("Charge: " + charge + " / " + MAX_CHARGE)
                        .method_27694(style -> style.method_36139(0x00C97A))
        );

        // Magazine lines sit between the charge line and the ready line.
        BlasterMagazineTooltip.appendTooltip(stack, tooltip);

        if (charge >= MAX_CHARGE - 1) {
            tooltip.add(
                    class_2561.method_43470("✦ Judgement Ready")
                            .method_27694(style -> style.method_36139(0x00C97A))
            );
        }
    }

    /* ================= USE ================= */

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        int ammo = getAmmo(stack);

        // Durability is checked before ammo here, the reverse of SonorousShotblasterItem, so a
        // stack that fails this check gives its feedback even when the magazine is empty.
        if (!BlasterDurabilityHandler.canFireWithFeedback(stack, user)) {
            return class_1271.method_22431(stack);
        }

        // The field_7477 flag lets a shot through at 0 ammo. The message shows only on the client,
        // and only for class_310.method_1551().field_1724.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            if (world.method_8608() && user == class_310.method_1551().field_1724) {
                user.method_7353(class_2561.method_43470("Magazine empty! Reload.")
                        .method_27694(style -> style.method_36139(0xFF5555)), true);
            }
            return class_1271.method_22431(stack);
        }

        // Client-side recoil (visual only)
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            // A smaller kick than the shotblaster's 4.0, added to the same shared static in
            // ZoomHandler.
            ZoomHandler.recoilVelocity += 2.5f;
        }

        if (world instanceof class_3218 serverWorld) {
            // A class_3218 world with a user that is not class_3222 returns fail with no
            // projectile, sound, ammo or cooldown change.
            if (!(user instanceof class_3222 serverPlayer)) {
                return class_1271.method_22431(stack);
            }

            // Derived from the base of 22 ticks but applied only at the end of the server branch,
            // so the client pass sets no cooldown.
            int firingCooldown = BlasterFiringModifiers.getCooldownTicks(BASE_COOLDOWN, stack);
            // Capture the shot context from the stack
            net.zalreren.eb2.ammunition.BlasterShotContext shotContext =
                net.zalreren.eb2.ammunition.BlasterShotContext.capture(stack);

            // Read before the shot; this method never changes it, so the same value drives both
            // the overcharge test and the sound.
            int charge = getCharge(stack);
            // Either a full charge of 4 or the OVERCHARGED specialization sets the flag; for
            // example, charge 3 with no specialization fires normally.
            boolean overcharged = charge >= (MAX_CHARGE - 1)
                || shotContext.isSpecialization(net.zalreren.eb2.ammunition.AmmoSpecialization.OVERCHARGED);

            // Calculate effective range and damage with armour set bonuses
            double range = BASE_PROJECTILE_RANGE;
            // Each range bonus receives the previous output, starting from 50.0.
            range = net.zalreren.eb2.event.armor.EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = net.zalreren.eb2.event.armor.ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = net.zalreren.eb2.event.armor.UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            
            float damage = BASE_DAMAGE;
            // Damage is chained the same way, starting from 12.5, so each adjuster sees the result
            // of the one before it.
            damage = net.zalreren.eb2.event.armor.EtherionMarksmanSetBonus.applyRangedDamageBonus(user, damage);
            damage = net.zalreren.eb2.event.armor.ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, damage);
            damage = net.zalreren.eb2.event.armor.UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, damage);

            // Spawn the PhotonicProjectile
            class_243 start = user.method_5836(1.0f);
            // No spread: the method_5828 vector goes through method_1029 and is used as is.
            class_243 dir = user.method_5828(1f).method_1029();

            // A new behaviour holding this stack is made for each shot, unlike the single shared
            // INSTANCE the shotblaster's pellets use.
            VindicatorImpactBehavior impactBehavior = new VindicatorImpactBehavior(stack);
            
            PhotonicProjectile projectile = new PhotonicProjectile(
                    serverWorld,
                    serverPlayer,
                    start,
                    dir,
                    PHOTONIC_PROJECTILE_SPEED,
                    range,
                    damage,
                    shotContext,
                    PHOTONIC_VISUAL_TYPE,
                    overcharged,
                    impactBehavior
            );
            PhotonicProjectileManager.addProjectile(projectile);

            // Charge-dependent sound
            playChargeSound(serverWorld, user, charge);

            // Uses the ammo value read at the top, so the stored count drops by exactly one per
            // shot.
            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }

            BlasterDurabilityHandler.applyFiringDurability(stack, user);
            user.method_7357().method_7906(this, firingCooldown);
        }

        // Runs on both sides, after the server work, so the push is also applied on the client
        // pass.
        applyRecoil(user);

        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Charge 0 or any unlisted value uses pitch 1.0. Volume is 0.8 + charge × 0.1, so charge 4
     * plays at volume 1.2 and pitch 0.75, and charge 0 at 0.8 and 1.0.
     */
    private static void playChargeSound(class_1937 world, class_1657 player, int charge) {
        // Pitch drops as charge rises
        float chargePitch;
        switch (charge) {
            case 1:
                chargePitch = 1.2f;
                break;
            case 2:
                chargePitch = 1.0f;
                break;
            case 3:
                chargePitch = 0.9f;
                break;
            case 4:
                chargePitch = 0.75f;
                break;
            default:
                chargePitch = 1.0f;
                break;
        }
        world.method_8396(
                null,  // Play to ALL players within range (including shooter)
                player.method_24515(),
                ModSounds.THE_VINDICATOR_FIRING,
                class_3419.field_15248,
                0.8f + (charge * 0.1f),  // Slightly louder with charge
                chargePitch
        );
    }


    /**
     * Delegates entirely to BlasterReloadHandler.
     */
    public void reload(class_1657 player, class_1799 stack) {
        BlasterReloadHandler.reload(player, stack);
    }

    /* ================= HELPERS ================= */

    private static void applyRecoil(class_1657 user) {
        // At a method_36454 of 0 the push is (0, 0.05, -0.1), stronger on both axes than the
        // shotblaster's 0.075 and 0.04.
        double recoilSpeed = 0.1;

        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * recoilSpeed,
                0.05,
                -Math.cos(Math.toRadians(user.method_36454())) * recoilSpeed
        );
    }
}
