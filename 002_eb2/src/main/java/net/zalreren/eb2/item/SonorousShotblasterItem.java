/*
 * Implements a nine-pellet shotgun item that keeps an ammo count, clamped to 0–10, in the stack's
 * custom data. Each use fires unless the count is zero, and reload refills the count from matching
 * inventory stacks. On the server branch each pellet is traced against blocks and then entities
 * and deals distance-scaled damage; a fresh thorns application also encases the target in quartz.
 * The quartz release runs later through a static task list that advances only when tickTasks is
 * called once per tick. Both branches play the sound, set a 16-tick cooldown, push the user and
 * wear the stack.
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
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class SonorousShotblasterItem extends class_1792 {

    /**
     * Every use fires this many independent rays, and each ray can hit, damage and trap its own
     * target.
     */
    private static final int PELLET_COUNT = 9;
    /**
     * Scales each of the three random offsets added to the look vector before it is normalized, so
     * larger values widen the cone.
     */
    private static final double SPREAD = 0.10;
    /**
     * Used as the ray length, the entity search box length and the distance that brings damage
     * scaling down to zero.
     */
    private static final double RANGE = 50.0;
    private static final float DAMAGE = 3.5f;

    private static final int EFFECT_DURATION = 100;
    private static final int EFFECT_AMPLIFIER = 1;
    private static final String AMMO_KEY = "Ammo";

    /**
     * Upper bound enforced by setAmmo and the default written when a stack has no ammo entry yet.
     */
    private static final int MAX_AMMO = 10;

    public SonorousShotblasterItem(class_1792.class_1793 settings) {
        super(settings);
    }

    // --- NBT helpers ---
    private static class_2487 getNbt(class_1799 stack) {
        // A stack without the component yields a fresh empty compound, so callers must write it
        // back through saveNbt for changes to stick.
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    public static int getAmmo(class_1799 stack) {
        class_2487 nbt = getNbt(stack);
        // Reading has a side effect: a stack with no entry is given MAX_AMMO and saved, so a new
        // weapon starts full, and even the tooltip can write it.
        if (!nbt.method_10545(AMMO_KEY)) {
            nbt.method_10569(AMMO_KEY, MAX_AMMO); // default full
            saveNbt(stack, nbt);
            return MAX_AMMO;
        }
        return nbt.method_10550(AMMO_KEY);
    }

    public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);
        // Clamps into 0..MAX_AMMO, for example 13 is stored as 10 and -1 as 0.
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }
    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Sonorous Shotblaster")
                .method_27694(style -> style.method_36139(0xD6C48A));
    }
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        int ammo = getAmmo(stack);
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
                .method_27694(style -> style.method_36139(0xD6C48A)));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        int ammo = getAmmo(stack);
        // An empty weapon only blocks users whose field_7477 flag is false; with the flag set,
        // firing continues at zero ammo.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            return class_1271.method_22431(stack);
        }

        // Pellets and ammo use are handled only on the server branch, while the client branch only
        // adds to the zoom recoil.
        if (!world.method_8608()) {
            fireShotgun(world, user);
            if (!user.method_31549().field_7477) {
                // Uses the ammo value read before firing, and setAmmo clamps the result so it
                // cannot go below zero.
                setAmmo(stack, ammo - 1);
            }
        } else {
            // Added once per shot, not once per pellet, on the firing player's own client.
            ZoomHandler.recoilVelocity += 4.0f;
        }

        // Everything from here runs on both branches, so sound, cooldown, recoil push and wear
        // happen on each side.
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                ModSounds.SHOTBLASTER_FIRING, class_3419.field_15248, 1.0f, 1.0f);

        user.method_7357().method_7906(this, 16);
        applyRecoil(user);
        damageItem(stack, user);

        return class_1271.method_29237(stack, world.method_8608());
    }
    private boolean isValidAmmo(class_1799 stack) {
        return stack.method_31574(ModItems.SHOTBLASTER_AMMO_ETHERION_GRADE);
    }

    public void reload(class_1657 player, class_1799 weaponStack) {
        // Only the server branch changes inventory counts and ammo.
        if (player.method_37908().method_8608()) return;

        int ammo = getAmmo(weaponStack);
        if (ammo >= MAX_AMMO) return;

        // For example, ammo 3 needs 7; a stack of 5 gives 5 (needed 2), the next stack of 4 gives
        // 2 and the loop stops with 7 loaded.
        int needed = MAX_AMMO - ammo;
        int loaded = 0;

        // Look through inventory for valid ammo
        for (class_1799 stack : player.method_31548().field_7547) {
            if (isValidAmmo(stack)) {
                int take = Math.min(stack.method_7947(), needed);
                stack.method_7934(take);
                loaded += take;
                needed -= take;
                if (needed <= 0) {
                    break;
                }
            }
        }

        // The message and sound appear only when at least one round was taken.
        if (loaded > 0) {
            setAmmo(weaponStack, ammo + loaded);
            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.GENERIC_RELOAD, class_3419.field_15248, 1.0f, 1.0f);
        }
    }

    private void fireShotgun(class_1937 world, class_1657 user) {
        // Every pellet starts from the same point, and only the direction varies per pellet.
        class_243 start = user.method_5836(1.0f);

        for (int i = 0; i < PELLET_COUNT; i++) {
            class_243 direction = getSpreadDirection(world, user);
            class_243 end = start.method_1019(direction.method_1021(RANGE));

            class_239 blockHit = world.method_17742(new class_3959(
                    start, end,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    user));

            // Unless the block trace result is of type field_1333, the ray is shortened to the
            // block hit, so entities behind a wall are out of reach.
            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                end = blockHit.method_17784();
            }

            class_1309 target = getClosestHitEntity(world, user, start, end, direction);

            if (target != null) {
                // Zeroed before every pellet's damage so that several pellets striking the same
                // target in one shot can each land.
                target.field_6008 = 0;
                applyDamage(user, world, start, target);
                // The burst and trap follow only when thorns were newly applied, which limits them
                // to one per target per shot in most cases.
                boolean applied = applyStentorianThorns(target, world);
                if (applied) {
                    spawnQuartzBurst(target, world);
                    trapEntityInQuartz(target, world);
                }
            }

            // Trail particles are drawn for every pellet, hit or miss, up to the shortened end
            // point.
            spawnTrailParticles(world, start, end, direction);
        }
    }

    private void trapEntityInQuartz(class_1309 target, class_1937 world) {
        if (world.method_8608()) return;
        if (!(world instanceof class_3218 serverWorld)) return;

        class_2338 feet = target.method_24515();
        List<class_2338> placed = new ArrayList<>();

// Floor block under the target, only where there is air
        class_2338 below = feet.method_10074();
        if (world.method_8320(below).method_26215()) {
            world.method_8501(below, ModBlocks.QUARTZ_BLOCK.method_9564());
        }

// Cluster blocks at the feet and the two blocks above
        placeQuartzBlock(world, feet, placed, true);

        for (int i = 1; i <= 2; i++) {
            class_2338 pos = feet.method_10086(i);
            placeQuartzBlock(world, pos, placed, true);
        }

        // Slow the target while trapped
        int duration = 3 * 20;
        target.method_6092(new class_1293(
                class_1294.field_5909, duration, 4
        ));

        world.method_8396(
                null,
                feet,
                class_3417.field_26945,
                class_3419.field_15245,
                1.0f,
                1.0f
        );

        // Position captured now so the delayed task can tell whether the target moved more than
        // 2.5 blocks away.
        class_243 origin = target.method_19538();

        schedule(duration, () -> {
            boolean escaped = target.method_19538().method_1022(origin) > 2.5;

            for (class_2338 pos : placed) {
                class_2680 state = serverWorld.method_8320(pos);
                // Positions whose block has since been replaced or broken are skipped, so no
                // shards drop for them.
                if (!state.method_27852(ModBlocks.QUARTZ_CLUSTER_BLOCK)) continue;

                // Pop quartz
                serverWorld.method_8652(
                        pos,
                        state.method_11657(QuartzClusterBlock.TRAP, false),
                        3
                );

                serverWorld.method_14199(
                        ModParticles.QUARTZ_SHARD_PARTICLE,
                        pos.method_10263() + 0.5,
                        pos.method_10264() + 0.5,
                        pos.method_10260() + 0.5,
                        8,
                        0.3, 0.3, 0.3,
                        0.2
                );

                serverWorld.method_8396(
                        null,
                        pos,
                        class_3417.field_26942,
                        class_3419.field_15245,
                        0.8f,
                        1.2f
                );

                // The bounded random call returns 0 or 1 here, which gives one or two shards per
                // cluster block.
                int dropCount = 1 + serverWorld.method_8409().method_43048(2); // 1–2 quartz

                for (int i = 0; i < dropCount; i++) {
                    serverWorld.method_8649(new class_1542(
                            serverWorld,
                            pos.method_10263() + 0.5,
                            pos.method_10264() + 0.5,
                            pos.method_10260() + 0.5,
                            new class_1799(ModItems.QUARTZ_SHARD)
                    ));
                }

                // Cleanup block
                serverWorld.method_22352(pos, false);
            }

            // Damage if they stayed in the trap
            if (!escaped && target.method_5805()) {
                target.method_5643(
                        serverWorld.method_48963().method_48831(),
                        6.0f
                );
            }
        });
    }
    private void placeQuartzBlock(class_1937 world, class_2338 pos, List<class_2338> list, boolean makeSolid) {
        // Only air positions are filled, so existing blocks are never overwritten and never listed
        // for removal.
        if (!world.method_8320(pos).method_26215()) return;

        class_2680 trapped = ModBlocks.QUARTZ_CLUSTER_BLOCK
                .method_9564()
                .method_11657(QuartzClusterBlock.FACING, class_2350.field_11036)
                .method_11657(QuartzClusterBlock.TRAP, makeSolid);

        world.method_8501(pos, trapped);
        list.add(pos);
    }

    /**
     * Shared by every instance and every world, and it only empties as tickTasks is called.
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

    public static void tickTasks() {
        Iterator<ScheduledTask> it = TASKS.iterator();
        while (it.hasNext()) {
            ScheduledTask t = it.next();
            // A task scheduled with delay 60 runs on the 60th call and is then removed; a delay of
            // zero or less runs on the first call.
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
        // Adds three random samples, each scaled by SPREAD, to the look vector and renormalizes so
        // the ray length stays RANGE.
        return user.method_5828(1.0f)
                .method_1031(
                        world.field_9229.method_43059() * SPREAD,
                        world.field_9229.method_43059() * SPREAD,
                        world.field_9229.method_43059() * SPREAD
                )
                .method_1029();
    }

    private class_1309 getClosestHitEntity(class_1937 world, class_1657 user, class_243 start, class_243 end, class_243 dir) {
        // The user's bounds are stretched along the full ray and padded by one block to pick
        // candidates, and the exact test below filters them.
        class_238 box = user.method_5829()
                .method_18804(dir.method_1021(RANGE))
                .method_1014(1.0);

        List<class_1297> entities = world.method_8335(user, box);

        class_1309 closest = null;
        // Starting at RANGE means a hit 50 or more blocks from start is never chosen.
        double dist = RANGE;

        for (class_1297 e : entities) {
            if (!(e instanceof class_1309 target)) continue;

            // Each candidate's bounds are enlarged by 0.3 before clipping against the already
            // block-shortened segment, which makes thin targets easier to hit.
            Optional<class_243> hit = e.method_5829().method_1014(0.3).method_992(start, end);

            if (hit.isPresent()) {
                double d = start.method_1022(hit.get());
                if (d < dist) {
                    dist = d;
                    closest = target;
                }
            }
        }

        return closest;
    }

    private void applyDamage(class_1657 user, class_1937 world, class_243 start, class_1309 target) {
        float dmg = DAMAGE;
        // Measured to the target's position, not the ray hit point: at distance 10, 3.5 × 0.8 =
        // 2.8; at 40 the result 0.7 is raised to the floor of 1.
        double dist = start.method_1022(target.method_19538());
        dmg *= 1.0f - (float)(dist / RANGE);
        dmg = Math.max(1.0f, dmg);

        target.method_5643(world.method_48963().method_48802(user), dmg);
    }

    private boolean applyStentorianThorns(class_1309 target, class_1937 world) {
        if (world.method_8608()) return false;

        class_1293 existing =
                target.method_6112(ModEffects.STENTORIAN_THORNS);

        // A fresh application lasts 100 ticks, so later pellets in the same shot see at least 60
        // and return false; re-application is possible only below 60.
        if (existing != null && existing.method_5584() >= 60) {
            return false;
        }

        target.method_6092(new class_1293(
                ModEffects.STENTORIAN_THORNS,
                100,
                1
        ));
        return true;
    }

    private void spawnQuartzBurst(class_1309 target, class_1937 world) {
        if (!(world instanceof class_3218 server)) return;

        // Centers the burst at half the target's height above its position.
        class_243 c = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);

        for (int i = 0; i < 12; i++) {
            // Each offset lies in [-1, 1) and is scaled by 0.3 below, with zero speed.
            double dx = world.field_9229.method_43058() * 2 - 1;
            double dy = world.field_9229.method_43058() * 2 - 1;
            double dz = world.field_9229.method_43058() * 2 - 1;

            server.method_14199(
                    ModParticles.QUARTZ_SHARD_PARTICLE,
                    c.field_1352, c.field_1351, c.field_1350,
                    1,
                    dx * 0.3, dy * 0.3, dz * 0.3,
                    0.0
            );
        }
    }

    private void spawnTrailParticles(class_1937 world, class_243 start, class_243 end, class_243 dir) {
        if (!(world instanceof class_3218 server)) return;

        for (int i = 0; i < 6; i++) {
            // Samples fractions 0, 1/6 … 5/6 of the segment, so particles never appear at the end
            // point itself.
            class_243 pos = start.method_35590(end, i / 6.0);

            server.method_14199(
                    ModParticles.SONOROUS_BOOM_PARTICLE,
                    pos.field_1352, pos.field_1351, pos.field_1350,
                    1,
                    dir.field_1352 * 0.02, dir.field_1351 * 0.02, dir.field_1350 * 0.02,
                    0.0
            );
        }
    }

    private void applyRecoil(class_1657 user) {
        // At yaw 0 this adds (0, 0.04, -0.075) to the user's velocity, and other yaws rotate the
        // horizontal part.
        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.075,
                0.04,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.075
        );
    }

    private void damageItem(class_1799 stack, class_1657 user) {
        if (!user.method_31549().field_7477) {
            // Wear is capped at max minus one, for example with a maximum of 250 a stack at 249
            // stays at 249 instead of reaching 250.
            stack.method_7974(Math.min(stack.method_7919() + 1, stack.method_7936() - 1));
        }
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // The weapon stack itself is ignored; only the ingredient decides, and either of the two
        // listed items qualifies.
        return (ingredient.method_31574(class_1802.field_8155) || ingredient.method_31574(ModItems.QUARTZ_SHARD));
    }
}
