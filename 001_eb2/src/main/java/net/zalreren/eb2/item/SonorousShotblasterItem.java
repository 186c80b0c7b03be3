/*
 * Implements a shotgun-style hitscan weapon whose ammo count lives in a custom data compound on
 * the item stack. On use, the server traces nine randomly spread pellets: first against blocks,
 * then against the nearest living entity along each shortened segment. It deals distance-scaled
 * damage and may apply an effect that triggers a particle burst and a trap of cluster blocks
 * around the target. Each trap is torn down later through a static task list, whose countdown
 * advances only when tickTasks is called. reload refills the weapon from matching items in the
 * player's inventory.
 */
package net.zalreren.eb2.item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.QuartzClusterBlock;
import net.zalreren.eb2.client.ZoomHandler;
import net.zalreren.eb2.effect.ModEffects;
import net.zalreren.eb2.event.armor.ArcaniteMarksmanSetBonus;
import net.zalreren.eb2.event.armor.EtherionMarksmanSetBonus;
import net.zalreren.eb2.event.armor.UltriniumMarksmanSetBonus;
import net.zalreren.eb2.event.shield.BlasterShieldHandler;
import net.zalreren.eb2.particle.ModParticles;
import net.zalreren.eb2.sound.ModSounds;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class SonorousShotblasterItem extends class_1792 {

	/**
	 * Each pellet is traced and resolved on its own, so one target can be struck by several
	 * pellets of the same shot.
	 */
	private static final int PELLET_COUNT = 9;
	/**
	 * Scales the Gaussian noise added to each axis of the unit look vector before it is
	 * renormalised.
	 */
	private static final double SPREAD = 0.1;
	/**
	 * Base trace length, which the three set-bonus hooks may change before any pellet is fired.
	 */
	private static final double RANGE = 50.0;
	/**
	 * Damage at zero distance; applyDamage scales it down linearly with distance and floors it at
	 * 1.
	 */
	private static final float DAMAGE = 3.5f;
	/**
	 * Passed with EFFECT_AMPLIFIER when applying STENTORIAN_THORNS; applyStentorianThorns refuses
	 * to reapply while 60 or more of it remains.
	 */
	private static final int EFFECT_DURATION = 100;
	private static final int EFFECT_AMPLIFIER = 1;

	/**
	 * A stack without this key is treated as fully loaded by getAmmo.
	 */
	private static final String AMMO_KEY = "Ammo";
	private static final int MAX_AMMO = 10;

	public SonorousShotblasterItem(class_1792.class_1793 settings) {

		super(settings);

	}

    /**
     * Falls back to an empty compound when the stack lacks the component, so callers never handle
     * null.
     */
    private static class_2487 getNbt(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    /**
     * Writes the whole compound back as a new component value; every ammo change goes through
     * here.
     */
    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

	/* =========================
	   AMMO SYSTEM
	   ========================= */

	public static int getAmmo(class_1799 stack) {

        // Reading has a side effect: a stack missing the key gets MAX_AMMO stored and returned, so
        // even building the tooltip initialises a new weapon as full.
        class_2487 nbt = getNbt(stack);

		if (!nbt.method_10545(AMMO_KEY)) {
            nbt.method_10569(AMMO_KEY, MAX_AMMO);
            saveNbt(stack, nbt);
			return MAX_AMMO;
		}

		// Returned as stored; setAmmo is what keeps the value inside 0..MAX_AMMO.
		return nbt.method_10550(AMMO_KEY);
	}

	public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);
        // Clamps to 0..MAX_AMMO, e.g. setAmmo(stack, 13) stores 10 and setAmmo(stack, -1) stores
        // 0.
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
	}

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // A fixed literal with a colour, so the name does not go through translation keys.
        return class_2561.method_43470("Sonorous Shotblaster")
                .method_27694(style -> style.method_36139(0xD6C48A));
    }

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context,
	                          List<class_2561> tooltip, class_1836 type) {

		// Uses getAmmo, so viewing the tooltip of a fresh stack also writes the default ammo into
		// it.
		int ammo = getAmmo(stack);
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
                .method_27694(style -> style.method_36139(0xD6C48A)));
	}

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {

        // The client-side zoom recoil is added for the local player before the ammo check, so it
        // happens even when the weapon is empty.
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            ZoomHandler.recoilVelocity += 4.0f;
        }

        class_1799 stack = user.method_5998(hand);

        int ammo = getAmmo(stack);

        // Empty and without field_7477 set: fails early with no sound, cooldown, recoil or wear.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            return class_1271.method_22431(stack);
        }

        // Pellets and the ammo decrement only happen on the server side; the client still runs the
        // sound, cooldown, recoil and wear steps below.
        if (!world.method_8608()) {
            fireShotgun(world, user);

            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }
        }

        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                ModSounds.SHOTBLASTER_FIRING,
                class_3419.field_15248,
                1.0f, 1.0f);

        // A 16-tick cooldown on this item is set on each successful use, on both sides.
        user.method_7357().method_7906(this, 16);

        applyRecoil(user);
        damageItem(stack, user);

        // The success result carries world.method_8608(), so the two sides receive different
        // flags.
        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Only the one ammo item is accepted; any other stack is skipped by reload.
     */
    private boolean isValidAmmo(class_1799 stack) {
        return stack.method_31574(ModItems.SHOTBLASTER_AMMO_ETHERION_GRADE);
    }

	public void reload(class_1657 player, class_1799 weaponStack) {

		// The inventory is changed only on the server side, so the client never consumes ammo
		// items itself.
		if (player.method_37908().method_8608()) return;

		int ammo = getAmmo(weaponStack);

		if (ammo >= MAX_AMMO) return;

		// Example: with 7 loaded, needed is 3; a first stack of 2 gives 2 and the next gives 1, so
		// loaded is 3 and the weapon is set to 10.
		int needed = MAX_AMMO - ammo;
		int loaded = 0;

        // Walks field_7547 in slot order and stops as soon as the need is met, so earlier slots
        // are drained first.
        for (class_1799 stack : player.method_31548().field_7547) {

			if (!isValidAmmo(stack)) continue;

			int take = Math.min(stack.method_7947(), needed);

			stack.method_7934(take);

			loaded += take;
			needed -= take;

			if (needed <= 0) break;
		}

		// If no ammo items were found, nothing changes and no message or sound is produced.
		if (loaded > 0) {

			setAmmo(weaponStack, ammo + loaded);

			player.method_7353(class_2561.method_43470(
					"Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"
			), true);

			player.method_37908().method_43128(null,
					player.method_23317(), player.method_23318(), player.method_23321(),
					ModSounds.GENERIC_RELOAD,
					class_3419.field_15248,
					1.0f, 1.0f);
		}
	}

    private void fireShotgun(class_1937 world, class_1657 user) {
        class_243 start = user.method_5836(1.0f);
        double range = RANGE;
        // Each set-bonus hook receives the previous hook's result, so the bonuses chain in this
        // order.
        range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, range);
        range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
        range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);

        for (int i = 0; i < PELLET_COUNT; i++) {

            // A fresh random direction is drawn per pellet, so pellets diverge independently.
            class_243 direction = getSpreadDirection(world, user);
            class_243 end = start.method_1019(direction.method_1021(range));

            class_239 blockHit = world.method_17742(
                    new class_3959(start, end,
                            class_3959.class_3960.field_17558,
                            class_3959.class_242.field_1348,
                            user));

            // Shortening end to the block impact keeps entities behind walls out of the entity
            // search, which tests only the start-to-end segment.
            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                end = blockHit.method_17784();
            }

            class_1309 target = getClosestHitEntity(world, user, start, end, direction, range);

            if (target != null) {
                // A blocked pellet deals no damage and no effect; its trail stops at the target's
                // mid height instead.
                if (BlasterShieldHandler.tryBlockHitscan(user, target)) {
                    end = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);
                } else {
                    // field_6008 is zeroed before every pellet's damage on this target.
                    target.field_6008 = 0;
                    applyDamage(user, world, start, target, range);
                    // The burst and trap follow only when the effect was newly applied or
                    // refreshed. After the first pellet applies it at 100, later pellets of the
                    // same shot see at least 60 remaining and are refused, so at most one trap
                    // forms per shot.
                    boolean applied = applyStentorianThorns(target, world);
                    if (applied) {
                        spawnQuartzBurst(target, world);
                        trapEntityInQuartz(target, world);
                    }
                }
            }

            // A trail is drawn for every pellet, whether it hit anything or not.
            spawnTrailParticles(world, start, end, direction);
        }
    }

    private void trapEntityInQuartz(class_1309 target, class_1937 world) {
        // Both guards keep block placement server-only and give the scheduled lambda a server
        // world to use later.
        if (world.method_8608()) return;

        if (!(world instanceof class_3218 serverWorld)) return;

        class_2338 feet = target.method_24515();
        List<class_2338> placed = new ArrayList<>();

        // Ensure a safe floor under the victim before capping.
        class_2338 below = feet.method_10074();
        // This floor block is not added to placed, so breakTrap leaves it in the world.
        if (world.method_8320(below).method_26215()) {
            world.method_8501(below, ModBlocks.QUARTZ_BLOCK.method_9564());
        }

        // Cluster blocks are tried at the feet and the two blocks above, and only empty positions
        // are filled and recorded.
        placeQuartzBlock(world, feet, placed, true);
        for (int i = 1; i <= 2; i++) {
            placeQuartzBlock(world, feet.method_10086(i), placed, true);
        }

        // The same value sets both the effect's length and the delay before breakTrap, so the two
        // end together.
        int duration = 60;
        target.method_6092(new class_1293(
                class_1294.field_5909,
                duration,
                4
        ));

        world.method_8396(null, feet, class_3417.field_26945, class_3419.field_15245, 1.0f, 1.0f);

        // The position is captured now so breakTrap can measure how far the target moved.
        class_243 origin = target.method_19538();
        schedule(duration, () -> breakTrap(serverWorld, target, placed, origin));
    }

    private void placeQuartzBlock(class_1937 world, class_2338 pos, List<class_2338> list, boolean trap) {
        // Occupied positions are left alone and not recorded, so breakTrap never removes blocks
        // this method did not place.
        if (!world.method_8320(pos).method_26215()) return;
        world.method_8501(pos, ModBlocks.QUARTZ_CLUSTER_BLOCK.method_9564()
                .method_11657(QuartzClusterBlock.FACING, class_2350.field_11036)
                .method_11657(QuartzClusterBlock.TRAP, trap));
        list.add(pos);
    }

    private void breakTrap(class_3218 world, class_1309 target, List<class_2338> positions, class_243 origin) {
        // Example: a target now 3.0 from origin counts as escaped and takes no trap damage; one at
        // 2.0 does.
        boolean escaped = target.method_19538().method_1022(origin) > 2.5;

        for (class_2338 pos : positions) {
            class_2680 state = world.method_8320(pos);
            // A position whose block was replaced meanwhile is skipped, with no particles, drops
            // or breaking.
            if (!state.method_27852(ModBlocks.QUARTZ_CLUSTER_BLOCK)) continue;

            // Clears the TRAP flag with update flag 3 before breaking, so the block is no longer
            // in trap state when it is removed.
            world.method_8652(pos, state.method_11657(QuartzClusterBlock.TRAP, false), 3);

            world.method_14199(ModParticles.QUARTZ_SHARD_PARTICLE,
                    pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                    8, 0.3, 0.3, 0.3, 0.2);
            world.method_8396(null, pos, class_3417.field_26942, class_3419.field_15245, 0.8f, 1.2f);

            // method_43048(2) yields 0 or 1, giving one or two shards per block.
            int dropCount = 1 + world.method_8409().method_43048(2);
            for (int i = 0; i < dropCount; i++) {
                world.method_8649(new class_1542(
                        world,
                        pos.method_10263() + 0.5,
                        pos.method_10264() + 0.5,
                        pos.method_10260() + 0.5,
                        new class_1799(ModItems.QUARTZ_SHARD)
                ));
            }

            // Broken without its own drops, so the shards spawned above are the only loot.
            world.method_22352(pos, false);
        }

        // The 6 damage is skipped if the target escaped or is no longer alive.
        if (!escaped && target.method_5805()) {
            target.method_5643(world.method_48963().method_48831(), 6.0f);
        }
    }

    /**
     * Static and shared by every instance and world; each entry's countdown advances once per
     * tickTasks call.
     */
    private static final List<ScheduledTask> TASKS = new ArrayList<>();

    private static class ScheduledTask {
        int ticks;
        Runnable action;

        ScheduledTask(int ticks, Runnable action) {
            this.ticks = ticks;
            this.action = action;
        }
    }

    /**
     * Decrements every task once per call, then runs and removes those at zero or below. A delay
     * of 60 runs on the 60th call, and a delay of 0 runs on the next call.
     */
    public static void tickTasks() {
        Iterator<ScheduledTask> it = TASKS.iterator();
        while (it.hasNext()) {
            ScheduledTask t = it.next();
            t.ticks--;
            if (t.ticks <= 0) {
                t.action.run();
                it.remove();
            }
        }
    }

    static void schedule(int delay, Runnable action) {
        TASKS.add(new ScheduledTask(delay, action));
    }

    private class_243 getSpreadDirection(class_1937 world, class_1657 user) {

        // Adds Gaussian noise scaled by SPREAD to each axis of the look vector, then normalises,
        // so the spread is a direction change and not a change of pellet length.
        return user.method_5828(1.0F)
                .method_1031(
                        world.field_9229.method_43059() * SPREAD,
                        world.field_9229.method_43059() * SPREAD,
                        world.field_9229.method_43059() * SPREAD)
                .method_1029();
    }

    private class_1309 getClosestHitEntity(class_1937 world, class_1657 user,
            class_243 start, class_243 end,
            class_243 dir, double range) {

        // The user's box is stretched along the full range and widened by 1, giving a broad
        // candidate area that excludes the user.
        class_238 box = user.method_5829()
                .method_18804(dir.method_1021(range))
                .method_1014(1.0);

        List<class_1297> entities = world.method_8335(user, box);

        class_1309 closest = null;
        double dist = range;

        for (var e : entities) {

            if (!(e instanceof class_1309 target))
                continue;

            // Each candidate's box is widened by 0.3 before clipping against the segment, which
            // makes pellets slightly forgiving.
            Optional<class_243> hit = e.method_5829().method_1014(0.3).method_992(start, end);

            if (hit.isEmpty())
                continue;

            double d = start.method_1022(hit.get());

            // Keeps the nearest clip point; anything farther than range, or with no clip point, is
            // ignored, and null means no hit.
            if (d < dist) {
                dist = d;
                closest = target;
            }
        }

        return closest;
    }

    private void applyDamage(class_1657 user, class_1937 world, class_243 start,
            class_1309 target, double range) {

        float dmg = DAMAGE;

        // Distance is measured to the target's position, not to the pellet's impact point.
        double dist = start.method_1022(target.method_19538());

        // Example: at 25 of a 50 range, 3.5 becomes 1.75; at 45 it becomes 0.35 and is then raised
        // to 1.0. A larger bonus range makes the falloff gentler.
        dmg *= (1.0f - (float) (dist / range));

        // The floor is applied before the set bonuses, so the bonuses can still raise the damage
        // above 1.
        dmg = Math.max(1.0f, dmg);
        dmg = EtherionMarksmanSetBonus.applyRangedDamageBonus(user, dmg);
        dmg = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, dmg);
        dmg = UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, dmg);

        target.method_5643(world.method_48963().method_48802(user), dmg);
    }

    private boolean applyStentorianThorns(class_1309 target, class_1937 world) {
        // Server-only, and a false return also suppresses the burst and trap on the client path.
        if (world.method_8608()) return false;

        class_1293 existing = target.method_6112(ModEffects.STENTORIAN_THORNS);
        if (existing != null && existing.method_5584() >= 60) {
            return false;
        }

        target.method_6092(new class_1293(
                ModEffects.STENTORIAN_THORNS,
                EFFECT_DURATION,
                EFFECT_AMPLIFIER
        ));
        return true;
    }

    private void spawnQuartzBurst(class_1309 target, class_1937 world) {
        if (!(world instanceof class_3218 server)) return;

        // The burst is centred at half the target's height.
        class_243 c = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);

        for (int i = 0; i < 12; i++) {
            // Each offset lies in [-1, 1) and is scaled by 0.3 when passed as a spread argument.
            double dx = (world.field_9229.method_43058() * 2 - 1);
            double dy = (world.field_9229.method_43058() * 2 - 1);
            double dz = (world.field_9229.method_43058() * 2 - 1);

            server.method_14199(
                    ModParticles.QUARTZ_SHARD_PARTICLE,
                    c.field_1352, c.field_1351, c.field_1350,
                    1, dx * 0.3, dy * 0.3, dz * 0.3, 0.0
            );
        }
    }

    private void spawnTrailParticles(class_1937 world, class_243 start, class_243 end, class_243 dir) {

        if (!(world instanceof class_3218 server))
            return;

        for (int i = 0; i < 6; i++) {

            // Samples at fractions 0, 1/6 … 5/6, so no particle is placed exactly at end.
            class_243 pos = start.method_35590(end, i / 6.0);

            server.method_14199(
                    ModParticles.SONOROUS_BOOM_PARTICLE,
                    pos.field_1352, pos.field_1351, pos.field_1350,
                    1,
                    dir.field_1352 * 0.02,
                    dir.field_1351 * 0.02,
                    dir.field_1350 * 0.02,
                    0.0);
        }
    }

    private void applyRecoil(class_1657 user) {

        // Runs on both sides; example: method_36454 of 0 gives a push of (0, 0.04, -0.075).
        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.075,
                0.04,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.075);
    }

    private void damageItem(class_1799 stack, class_1657 user) {
        if (!user.method_31549().field_7477) {
            // Adds one point of wear but caps it at method_7936() minus 1. Example: with a maximum
            // of 200, wear of 199 stays 199, so this path never breaks the weapon.
            stack.method_7974(Math.min(stack.method_7919() + 1, stack.method_7936() - 1));
        }
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Allow repair with the vanilla material or custom Quartz Shards.
        return ingredient.method_31574(class_1802.field_8155) || ingredient.method_31574(ModItems.QUARTZ_SHARD);
    }

}
