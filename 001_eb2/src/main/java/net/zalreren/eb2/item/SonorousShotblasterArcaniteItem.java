/*
 * Implements a nine-pellet hitscan shotgun item whose magazine count is kept in the stack's custom
 * NBT under "Ammo". On use, the server traces each pellet against blocks and then against the
 * nearest living entity, and applies damage that falls off with distance. When the thorns effect
 * is newly applied, it encases the target in quartz cluster blocks. The trap is released through a
 * static task list that counts down once per tickTasks call; it then shatters only the blocks it
 * recorded and damages a target that stayed near its starting point. Firing and reloading change
 * state on the server only, while the firing sound, cooldown, recoil and wear run on both sides.
 */
package net.zalreren.eb2.item;

import java.util.ArrayList;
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

public class SonorousShotblasterArcaniteItem extends class_1792 {

    /**
     * Each use fires this many independent rays, and each ray picks its own random direction and
     * its own target.
     */
    private static final int PELLET_COUNT     = 9;
    /**
     * Scale of the Gaussian jitter added to each axis of the unit look vector before it is
     * renormalized, so pellets stay in a narrow cone.
     */
    private static final double SPREAD        = 0.1;
    /**
     * Base ray length in blocks before the three armor set bonuses adjust it. The adjusted value
     * is also the divisor for damage falloff.
     */
    private static final double RANGE         = 50.0;
    /**
     * Per-pellet damage at zero distance, before falloff and set bonuses are applied.
     */
    private static final float DAMAGE         = 3.5f;
    private static final int EFFECT_DURATION  = 100; // 5 seconds
    private static final int EFFECT_AMPLIFIER = 1;

    private static final String AMMO_KEY  = "Ammo";
    /**
     * Upper bound enforced by setAmmo. It is also the count a stack reports when it has never
     * stored the key.
     */
    private static final int MAX_AMMO     = 10;

    public SonorousShotblasterArcaniteItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Reads the stack's custom-data component, or a fresh empty compound when the stack has none.
     * Callers must pass their changes to saveNbt for them to persist.
     */
    private static class_2487 getNbt(class_1799 stack) {
        class_9279 comp = (class_9279) stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * A stack without an "Ammo" key is initialized to full and written back, so a newly made
     * weapon starts with 10 rounds.
     */
    public static int getAmmo(class_1799 stack) {
        class_2487 nbt = getNbt(stack);
        if (!nbt.method_10545(AMMO_KEY)) {
            nbt.method_10569(AMMO_KEY, MAX_AMMO);
            saveNbt(stack, nbt);
            return MAX_AMMO;
        }
        return nbt.method_10550(AMMO_KEY);
    }

    /**
     * Clamps to 0..MAX_AMMO before storing: 12 is stored as 10, and -1 as 0.
     */
    public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // Fixed literal name shown in the same 0xD6C48A color as the ammo tooltip line.
        return class_2561.method_43470("Sonorous Shotblaster - [Arcanite Grade]").method_27694(style -> style.method_36139(0xD6C48A));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                              List<class_2561> tooltip, class_1836 type) {
        // Going through getAmmo means merely showing the tooltip can write the full count into a
        // stack that lacked the key.
        int ammo = getAmmo(stack);
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
                .method_27694(style -> style.method_36139(0xD6C48A)));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Only the local player's own shot kicks the client zoom camera, so other players using
        // this item in the same client world do not move this view.
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            ZoomHandler.recoilVelocity += 4.0f;
        }
        class_1799 stack = user.method_5998(hand);
        int ammo = getAmmo(stack);
        // An empty magazine makes the use fail, except for users whose field_7477 ability flag
        // (creative mode) is set; they fire without ammo.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            return class_1271.method_22431(stack);
        }

        // Pellet tracing, damage and the ammo decrement run only on the server, so the stored
        // count drops once per shot.
        if (!world.method_8608()) {
            fireShotgun(world, user);
            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }
        }

        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                ModSounds.SHOTBLASTER_FIRING, class_3419.field_15248, 1.0f, 1.0f);
        // The 16-tick cooldown on this item limits the fire rate independently of ammo.
        user.method_7357().method_7906(this, 16);
        applyRecoil(user);
        damageItem(stack, user);
        return class_1271.method_29237(stack, world.method_8608());
    }
    private boolean isValidAmmo(class_1799 stack) {
        return stack.method_31574(ModItems.SHOTBLASTER_AMMO_ETHERION_GRADE)
                || stack.method_31574(ModItems.SHOTBLASTER_AMMO_ARCANITE_GRADE);
    }

    /**
     * Server-only top-up: needed is the gap to MAX_AMMO. For example, with 6 loaded, a stack of 3
     * gives 3 and leaves needed at 1, the next valid stack gives 1, and the weapon ends at 10. If
     * no ammo is found, nothing changes and no message or sound is sent.
     */
    public void reload(class_1657 player, class_1799 weaponStack) {
        if (player.method_37908().method_8608()) return;
        int ammo = getAmmo(weaponStack);
        if (ammo >= MAX_AMMO) return;

        int needed = MAX_AMMO - ammo;
        int loaded = 0;

        // Stacks are scanned in inventory order, and each matching stack shrinks by the amount it
        // gives. The loop stops as soon as needed reaches zero.
        for (class_1799 stack : player.method_31548().field_7547) {
            if (!isValidAmmo(stack)) continue;
            int take = Math.min(stack.method_7947(), needed);
            stack.method_7934(take);
            loaded += take;
            needed -= take;
            if (needed <= 0) break;
        }

        if (loaded > 0) {
            setAmmo(weaponStack, ammo + loaded);
            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.GENERIC_RELOAD, class_3419.field_15248, 1.0f, 1.0f);
        }
    }

    private void fireShotgun(class_1937 world, class_1657 user) {
        class_243 start = user.method_5836(1.0f);
        // Range passes through the Etherion, Arcanite and Ultrinium bonuses in that order, each
        // taking the previous result. The final value also drives damage falloff.
        double range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, RANGE);
        range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
        range = net.zalreren.eb2.event.armor.UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);

        for (int i = 0; i < PELLET_COUNT; i++) {
            class_243 direction = getSpreadDirection(world, user);
            class_243 end = start.method_1019(direction.method_1021(range));

            class_239 blockHit = world.method_17742(new class_3959(
                    start, end,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    user
            ));
            // Clipping end to the block hit means only entities in front of the wall are
            // considered, and the particle trail stops at the wall too.
            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                end = blockHit.method_17784();
            }

            class_1309 target = getClosestHitEntity(world, user, start, end, direction, range);
            if (target != null) {
                // A blocked pellet deals no damage, and its trail ends at the target's mid-height
                // instead of at the wall or full range.
                if (BlasterShieldHandler.tryBlockHitscan(user, target)) {
                    end = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);
                } else {
                    // This timer is cleared before each pellet so that later pellets of the same
                    // shot are not ignored by the target's hurt cooldown.
                    target.field_6008 = 0;
                    applyDamage(user, world, start, target, range);
                    // The burst and trap follow only when the thorns effect was newly applied, so
                    // a target that still has 60 or more ticks of it is not re-trapped by every
                    // pellet.
                    boolean applied = applyStentorianThorns(target, world);
                    if (applied) {
                        spawnQuartzBurst(target, world);
                        trapEntityInQuartz(target, world);
                    }
                }
            }

            spawnTrailParticles(world, start, end, direction);
        }
    }

    // Arcanite Shotblaster: traps mob in quartz for 3 seconds then shatters it
    private void trapEntityInQuartz(class_1309 target, class_1937 world) {
        if (world.method_8608()) return;
        if (!(world instanceof class_3218 serverWorld)) return;

        class_2338 feet = target.method_24515();
        // Records only the cluster cells this call fills, so breakTrap removes nothing else.
        List<class_2338> placed = new ArrayList<>();

        // Place a quartz block under the mob if the space is empty
        class_2338 below = feet.method_10074();
        // The solid block placed under the feet is never added to placed, so it remains after the
        // trap shatters.
        if (world.method_8320(below).method_26215()) {
            world.method_8501(below, ModBlocks.QUARTZ_BLOCK.method_9564());
        }

        // Stack 3 cluster blocks from the mob's feet upward
        placeQuartzBlock(world, feet, placed, true);
        // placeQuartzBlock skips occupied cells, so a mob under a low ceiling may get fewer than
        // three clusters.
        for (int i = 1; i <= 2; i++) {
            placeQuartzBlock(world, feet.method_10086(i), placed, true);
        }

        // Slowness V holds the entity in place for the 3-second window
        int duration = 60;
        // Amplifier 4 is level V. The same 60 is used as the breakTrap delay, so slowness and the
        // trap end together when tickTasks runs once per tick.
        target.method_6092(new class_1293(class_1294.field_5909, duration, 4));

        world.method_8396(null, feet,
                class_3417.field_26945, class_3419.field_15245, 1.0f, 1.0f);

        // The position at trap time is captured so breakTrap can tell whether the target has since
        // moved more than 2.5 blocks.
        class_243 origin = target.method_19538();
        schedule(duration, () -> breakTrap(serverWorld, target, placed, origin));
    }

    /**
     * Places an upward-facing cluster only into an empty cell and records that cell. Occupied
     * cells are left untouched and are not recorded.
     */
    private void placeQuartzBlock(class_1937 world, class_2338 pos, List<class_2338> list, boolean trap) {
        if (!world.method_8320(pos).method_26215()) return;
        world.method_8501(pos,
                ModBlocks.QUARTZ_CLUSTER_BLOCK.method_9564()
                        .method_11657(QuartzClusterBlock.FACING, class_2350.field_11036)
                        .method_11657(QuartzClusterBlock.TRAP, trap));
        list.add(pos);
    }

    /**
     * Each recorded cell that still holds a cluster gets particles, a sound, shard drops and
     * removal; cells that were broken or replaced in the meantime are skipped. A target still
     * alive within 2.5 blocks of origin then takes 6 damage, while one pushed 3 blocks away
     * escapes it.
     */
    private void breakTrap(class_3218 world, class_1309 target, List<class_2338> positions, class_243 origin) {
        boolean escaped = target.method_19538().method_1022(origin) > 2.5;

        for (class_2338 pos : positions) {
            class_2680 state = world.method_8320(pos);
            if (!state.method_27852(ModBlocks.QUARTZ_CLUSTER_BLOCK)) continue;

            // Clear the trap flag before shattering the block
            world.method_8652(pos, state.method_11657(QuartzClusterBlock.TRAP, false), 3);
            world.method_14199(ModParticles.QUARTZ_SHARD_PARTICLE,
                    pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                    8, 0.3, 0.3, 0.3, 0.2);
            world.method_8396(null, pos,
                    class_3417.field_26942, class_3419.field_15245, 0.8f, 1.2f);

            // nextInt(2) returns 0 or 1, so each shattered block drops one or two shards.
            int drops = 1 + world.method_8409().method_43048(2);
            for (int i = 0; i < drops; i++) {
                world.method_8649(new class_1542(world,
                        pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                        new class_1799(ModItems.QUARTZ_SHARD)));
            }
            // Break the block without its own drops
            world.method_22352(pos, false);
        }

        if (!escaped && target.method_5805()) {
            target.method_5643(world.method_48963().method_48831(), 6.0f);
        }
    }

    // Simple tick-based delayed task runner
    private static final List<ScheduledTask> TASKS = new ArrayList<>();

    /**
     * ticks counts the tickTasks calls remaining before action runs.
     */
    private static class ScheduledTask {
        int ticks;
        Runnable action;
        ScheduledTask(int ticks, Runnable action) {
            this.ticks = ticks;
            this.action = action;
        }
    }

    /**
     * Decrements every task and runs each one that reaches zero, removing it through the iterator
     * so it is deleted mid-loop. A delay of 60 runs on the 60th call, and a delay of 0 or 1 runs
     * on the next call.
     */
    public static void tickTasks() {
        var it = TASKS.iterator();
        while (it.hasNext()) {
            ScheduledTask t = it.next();
            t.ticks--;
            if (t.ticks <= 0) {
                t.action.run();
                it.remove();
            }
        }
    }

    /**
     * Appends to the shared static list. Tasks that fall due on the same call run in the order
     * they were added.
     */
    static void schedule(int delay, Runnable action) {
        TASKS.add(new ScheduledTask(delay, action));
    }

    /**
     * Adds independent Gaussian noise, scaled by SPREAD, to each axis of the look vector and then
     * normalizes. The result stays unit length, so multiplying by range gives the true reach.
     */
    private class_243 getSpreadDirection(class_1937 world, class_1657 user) {
        return user.method_5828(1.0f)
                .method_1031(world.field_9229.method_43059() * SPREAD,
                        world.field_9229.method_43059() * SPREAD,
                        world.field_9229.method_43059() * SPREAD)
                .method_1029();
    }

    /**
     * Broad phase: queries entities other than the user inside the user's box, swept along the
     * full-range direction and grown by 1. Narrow phase: each living entity's box, grown by 0.3,
     * is raycast along the block-clipped start-to-end segment, and the nearest hit closer than
     * range wins.
     */
    private class_1309 getClosestHitEntity(class_1937 world, class_1657 user,
                                             class_243 start, class_243 end, class_243 direction, double range) {
        class_238 box = user.method_5829()
                .method_18804(direction.method_1021(range))
                .method_1014(1.0D);
        List<class_1297> entities = world.method_8335(user, box);
        class_1309 closest = null;
        double dist = range;
        for (class_1297 e : entities) {
            if (!(e instanceof class_1309 target)) continue;
            Optional<class_243> hit = e.method_5829().method_1014(0.3D).method_992(start, end);
            if (hit.isPresent()) {
                double d = start.method_1022(hit.get());
                if (d < dist) { dist = d; closest = target; }
            }
        }
        return closest;
    }

    /**
     * Linear falloff measured to the target's feet: at 25 of 50 blocks, 3.5 becomes 1.75. At 40
     * blocks it would be 0.7, but it is floored to 1.0. Set bonuses apply after the floor, in
     * Etherion, Arcanite, Ultrinium order, with a damage source built from the user.
     */
    private void applyDamage(class_1657 user, class_1937 world, class_243 start,
                             class_1309 target, double range) {
        float dmg = DAMAGE;
        double dist = start.method_1022(target.method_19538());
        dmg *= 1.0f - (float)(dist / range);
        dmg = Math.max(1.0f, dmg);
        dmg = EtherionMarksmanSetBonus.applyRangedDamageBonus(user, dmg);
        dmg = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, dmg);
        dmg = net.zalreren.eb2.event.armor.UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, dmg);
        target.method_5643(world.method_48963().method_48802(user), dmg);
    }

    /**
     * Returns whether the effect was applied. With 70 ticks left, it returns false and changes
     * nothing. With 50 left, it replaces the effect with a fresh 100 ticks at amplifier 1 and
     * returns true.
     */
    private boolean applyStentorianThorns(class_1309 target, class_1937 world) {
        if (world.method_8608()) return false;
        // Skip if the effect still has 3 seconds or more left
        class_1293 existing = target.method_6112(ModEffects.STENTORIAN_THORNS);
        if (existing != null && existing.method_5584() >= 60) return false;
        target.method_6092(new class_1293(ModEffects.STENTORIAN_THORNS, EFFECT_DURATION, EFFECT_AMPLIFIER));
        return true;
    }

    /**
     * Spawns twelve single particles at the target's mid-height, each with its own random delta
     * between -0.3 and 0.3 per axis.
     */
    private void spawnQuartzBurst(class_1309 target, class_1937 world) {
        if (!(world instanceof class_3218 server)) return;
        class_243 c = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);
        for (int i = 0; i < 12; i++) {
            double dx = world.field_9229.method_43058() * 2 - 1;
            double dy = world.field_9229.method_43058() * 2 - 1;
            double dz = world.field_9229.method_43058() * 2 - 1;
            server.method_14199(ModParticles.QUARTZ_SHARD_PARTICLE,
                    c.field_1352, c.field_1351, c.field_1350, 1, dx * 0.3, dy * 0.3, dz * 0.3, 0.0);
        }
    }

    /**
     * Places six particles at fractions 0, 1/6 … 5/6 of the segment, so the endpoint itself gets
     * none. Each particle gets a delta of 0.02 times the pellet direction.
     */
    private void spawnTrailParticles(class_1937 world, class_243 start, class_243 end, class_243 dir) {
        if (!(world instanceof class_3218 server)) return;
        for (int i = 0; i < 6; i++) {
            class_243 pos = start.method_35590(end, i / 6.0);
            server.method_14199(ModParticles.SONOROUS_BOOM_PARTICLE,
                    pos.field_1352, pos.field_1351, pos.field_1350, 1,
                    dir.field_1352 * 0.02, dir.field_1351 * 0.02, dir.field_1350 * 0.02, 0.0);
        }
    }

    /**
     * Pushes the user 0.075 horizontally, opposite the direction their yaw faces, and 0.04 upward.
     */
    private void applyRecoil(class_1657 user) {
        user.method_5762(Math.sin(Math.toRadians(user.method_36454())) * 0.075,
                0.04,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.075);
    }

    /**
     * Damage is capped at max minus 1. For example, with a maximum of 100, damage 99 stays 99, so
     * firing never breaks the item. Creative users take no wear at all.
     */
    private void damageItem(class_1799 stack, class_1657 user) {
        if (!user.method_31549().field_7477) {
            stack.method_7974(Math.min(stack.method_7919() + 1, stack.method_7936() - 1));
        }
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // The weapon can be repaired with either the vanilla item field_8155 or QUARTZ_SHARD.
        return ingredient.method_31574(class_1802.field_8155)
                || ingredient.method_31574(ModItems.QUARTZ_SHARD);
    }
}
