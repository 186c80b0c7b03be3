/*
 * Implements a nine-pellet shotgun weapon. Using it checks the magazine and then durability. On
 * the server it spawns nine PhotonicProjectiles in a random cone, spends one round and wears the
 * stack; it then plays a sound, starts a cooldown and pushes the user backward. Ammo is stored on
 * the stack through BlasterMagazine with a capacity of 10, while reloading and tooltip lines go to
 * the shared blaster handlers. A separate static queue lets callers defer Runnables by a number of
 * ticks, and each tickTasks call counts as one tick for every pending entry.
 */
package net.zalreren.eb2.item;

import java.util.List;

import net.zalreren.eb2.ammunition.BlasterDurabilityHandler;
import net.zalreren.eb2.ammunition.BlasterMagazine;
import net.zalreren.eb2.ammunition.BlasterMagazineTooltip;
import net.zalreren.eb2.ammunition.BlasterReloadHandler;
import net.zalreren.eb2.ammunition.BlasterWeapon;
import net.zalreren.eb2.combat.photonic.PhotonicProjectile;
import net.zalreren.eb2.combat.photonic.PhotonicProjectileManager;
import net.zalreren.eb2.combat.photonic.SonorousShotblasterImpactBehavior;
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

public class SonorousShotblasterItem extends class_1792 implements BlasterWeapon {

    /**
     * Magazine capacity, passed to BlasterMagazine on every read and write and also reported by
     * getMagazineCapacity, so the stored ammo and the reported capacity use the same limit.
     */
    private static final int MAX_AMMO = 10;
    private static final int PELLET_COUNT = 9;
    private static final int PHOTONIC_VISUAL_TYPE = 5;  // ORB
    private static final double PHOTONIC_PROJECTILE_SPEED = 5.0;

    /**
     * Scale for each random offset added to the look vector: a draw of 1.0 on one axis shifts that
     * axis by 0.1 before method_1029 is applied.
     */
    private static final double SPREAD = 0.1;
    private static final double RANGE = 50.0;
    /**
     * Per-pellet damage. Unlike the range, it is not passed through the armour set bonuses, so
     * nine pellets carry 9 × 3.5 = 31.5 in total into PhotonicProjectile.
     */
    private static final float DAMAGE = 3.5f;

    public SonorousShotblasterItem(class_1792.class_1793 settings) {
        super(settings);
    }
    @Override
    public net.zalreren.eb2.ammunition.AmmoCaliber getAmmoCaliber() {
        return net.zalreren.eb2.ammunition.AmmoCaliber.SHOTBLASTER;
    }

    @Override
    public int getMagazineCapacity() {
        return MAX_AMMO;
    }

    /* ================= AMMO PERSISTENCE ================= */

    public static int getAmmo(class_1799 stack) {
        return BlasterMagazine.getAmmo(stack, MAX_AMMO);
    }

    public static void setAmmo(class_1799 stack, int amount) {
        BlasterMagazine.setAmmo(stack, amount, MAX_AMMO);
    }
    /**
     * Delegates entirely to BlasterReloadHandler; the item keeps no reload state of its own.
     */
    public void reload(class_1657 player, class_1799 weaponStack) {
        BlasterReloadHandler.reload(player, weaponStack);
    }

    /* ================= TOOLTIP + NAME ================= */

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Sonorous Shotblaster")
                .method_27694(style -> style.method_36139(0xD6C48A));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                              List<class_2561> tooltip, class_1836 type) {
        BlasterMagazineTooltip.appendTooltip(stack, tooltip);
    }

    /* ================= USE ================= */

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // Read once and reused for the decrement below, so a shot fired with 3 rounds stores 2.
        int ammo = getAmmo(stack);

        // Refuse to fire with an empty magazine unless the player is in creative
        if (ammo <= 0 && !user.method_31549().field_7477) {
            // The message appears only when method_8608 is true and user is
            // class_310.method_1551().field_1724, so other player entities never trigger it. Both
            // sides still return the fail result.
            if (world.method_8608() && user == class_310.method_1551().field_1724) {
                user.method_7353(
                        class_2561.method_43470("Magazine empty! Reload.")
                                .method_27694(style -> style.method_36139(0xFF5555)),
                        true
                );
            }
            return class_1271.method_22431(stack);
        }

        // Checked after the ammo test, so an empty magazine reports only the empty message and
        // never the durability feedback.
        if (!BlasterDurabilityHandler.canFireWithFeedback(stack, user)) {
            return class_1271.method_22431(stack);
        }

        // Client-side recoil (visual only)
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            // Adds to a shared static value in ZoomHandler, so shots fired in quick succession add
            // up their kicks.
            net.zalreren.eb2.client.ZoomHandler.recoilVelocity += 4.0f;
        }

        if (world instanceof class_3218 serverWorld) {
            // A class_3218 world with a user that is not class_3222 returns fail before any
            // projectile, ammo or durability change.
            if (!(user instanceof class_3222 serverPlayer)) {
                return class_1271.method_22431(stack);
            }

            // Captured before ammo and durability are changed, so the context reflects the stack
            // as it was before this shot.
            net.zalreren.eb2.ammunition.BlasterShotContext shotContext =
                    net.zalreren.eb2.ammunition.BlasterShotContext.capture(stack);

            // Fire the shotgun spread (9 pellets)
            fireShotgun(serverWorld, serverPlayer, shotContext);

            // Uses the same field_7477 flag as the empty check, so with that flag set a shot at 0
            // ammo fires and stores nothing.
            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }

            BlasterDurabilityHandler.applyFiringDurability(stack, user);
        }

        // Sits outside the server branch, so both the client and the server pass reach this call
        // for any shot that got past the checks.
        world.method_43128(
                null,
                user.method_23317(), user.method_23318(), user.method_23321(),
                ModSounds.SHOTBLASTER_FIRING,
                class_3419.field_15248,
                1.0f,
                1.0f
        );

        // Also outside the server branch. The base of 16 ticks goes through BlasterFiringModifiers
        // with the stack, so stack modifiers change the cooldown on both sides.
        user.method_7357().method_7906(this, net.zalreren.eb2.ammunition.BlasterFiringModifiers.getCooldownTicks(16, stack));

        // RECOIL & ROTATION
        applyRecoil(user);

        return class_1271.method_29237(stack, world.method_8608());
    }

    /* ================= PHOTONIC SHOTGUN FIRING ================= */

    /**
     * Fire a shotgun spread of PhotonicProjectiles.
     */
    private void fireShotgun(class_3218 world, class_3222 user, net.zalreren.eb2.ammunition.BlasterShotContext shotContext) {
        // Spawn position at the player's eyes
        class_243 start = user.method_5836(1.0f);

        // Calculate effective range with armour set bonuses
        double range = RANGE;
        // Each bonus receives the previous one's output, starting from RANGE 50.0. The final value
        // is computed once before the loop, so all nine pellets share it.
        range = net.zalreren.eb2.event.armor.EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, range);
        range = net.zalreren.eb2.event.armor.ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
        range = net.zalreren.eb2.event.armor.UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);

        // Overcharge here comes only from the OVERCHARGED specialization in the context; this
        // weapon keeps no charge level.
        boolean overcharged = shotContext.isSpecialization(net.zalreren.eb2.ammunition.AmmoSpecialization.OVERCHARGED);

        for (int i = 0; i < PELLET_COUNT; i++) {
            // A fresh random direction for each pellet, so each pellet takes its own path while
            // all of them share the same start point.
            class_243 dir = getSpreadDirection(world, user);

            PhotonicProjectile projectile = new PhotonicProjectile(
                    world,
                    user,
                    start,
                    dir,
                    PHOTONIC_PROJECTILE_SPEED,
                    range,
                    DAMAGE,
                    shotContext,
                    PHOTONIC_VISUAL_TYPE,
                    overcharged,
                    SonorousShotblasterImpactBehavior.INSTANCE
            );

            // Each projectile is handed to PhotonicProjectileManager; this method adds nothing to
            // the world directly.
            PhotonicProjectileManager.addProjectile(projectile);
        }
    }

    /**
     * Adds three independent values from world.field_9229, each times SPREAD, to x, y and z of the
     * method_5828 vector, then applies method_1029. For example, draws of 1, 0 and -1 give an
     * offset of (0.1, 0, -0.1).
     */
    private class_243 getSpreadDirection(class_1937 world, class_1657 user) {
        return user.method_5828(1f)
                .method_1031(
                        world.field_9229.method_43059() * SPREAD,
                        world.field_9229.method_43059() * SPREAD,
                        world.field_9229.method_43059() * SPREAD
                )
                .method_1029();
    }

    /* ================= RECOIL ================= */

    private void applyRecoil(class_1657 user) {
        // Horizontal push strength; the vertical part is a fixed 0.04.
        double recoilSpeed = 0.075;

        // Built from method_36454 in degrees: at 0 the push is (0, 0.04, -0.075), and at 90 it is
        // about (0.075, 0.04, 0).
        double xVel = Math.sin(Math.toRadians(user.method_36454())) * recoilSpeed;
        double zVel = -Math.cos(Math.toRadians(user.method_36454())) * recoilSpeed;

        user.method_5762(xVel, 0.04, zVel);
    }

    
    // Simple scheduled tasks queue for short delays
    private static final java.util.List<ScheduledTask> TASKS = new java.util.ArrayList<>();

    /**
     * ticks holds the number of tickTasks calls left before action runs and is counted down in
     * place; action never changes.
     */
    private static final class ScheduledTask {
        private int ticks;
        private final Runnable action;

        private ScheduledTask(int ticks, Runnable action) {
            this.ticks = ticks;
            this.action = action;
        }
    }

    /**
     * Null actions are dropped and delays below 1 become 1, so both schedule(0, r) and schedule(1,
     * r) run r on the next tickTasks call.
     */
    public static void schedule(int delayTicks, Runnable action) {
        if (action == null) return;
        TASKS.add(new ScheduledTask(Math.max(1, delayTicks), action));
    }

    /**
     * Every entry is decremented; those reaching 0 are removed through the iterator and collected,
     * then run after the loop in insertion order. Running them only after the loop lets an action
     * call schedule without changing TASKS mid-iteration, which would throw
     * ConcurrentModificationException. Entries added this way wait for a later call.
     */
    public static void tickTasks() {
        if (TASKS.isEmpty()) return;
        java.util.List<Runnable> toRun = null;
        java.util.Iterator<ScheduledTask> it = TASKS.iterator();
        while (it.hasNext()) {
            ScheduledTask t = it.next();
            t.ticks--;
            if (t.ticks <= 0) {
                if (toRun == null) toRun = new java.util.ArrayList<>();
                toRun.add(t.action);
                it.remove();
            }
        }
        if (toRun == null) return;
        for (Runnable r : toRun) r.run();
    }

    /**
     * Discards all pending actions without running them.
     */
    public static void clearTasks() { TASKS.clear(); }


    /**
     * Accepts class_1802.field_8155 or ModItems.QUARTZ_SHARD as the ingredient; the weapon stack
     * itself is not inspected.
     */
    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return ingredient.method_31574(class_1802.field_8155) || ingredient.method_31574(ModItems.QUARTZ_SHARD);
    }
}
