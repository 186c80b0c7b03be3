/*
 * Implements a held shotgun item with its own ammo count, reloading, and a quartz-cage trap
 * triggered by its pellets. On use, the server casts nine spread rays from the player's eyes. Each
 * ray stops at the first block and damages the nearest living entity on its path. If that hit
 * newly applies the thorns effect, the entity is caged in quartz cluster blocks and slowed.
 * Breaking the cage is queued in a static task list, so tickTasks must be called once per tick for
 * any cage to ever be removed. Ammo lives in the stack's custom NBT under a single key, and a
 * missing key counts as a full magazine.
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

public class SonorousShotblasterArcaniteItem extends class_1792 {

    /**
     * Firing values: SPREAD is the Gaussian scale added to each look-vector axis, RANGE the ray
     * length in blocks, DAMAGE the point-blank pellet damage, and the effect values are the thorns
     * duration in ticks and its amplifier.
     */
    private static final int PELLET_COUNT = 9;
    private static final double SPREAD = 0.1;
    private static final double RANGE = 50.0;
    private static final float DAMAGE = 3.5f;
    private static final int EFFECT_DURATION = 100;
    private static final int EFFECT_AMPLIFIER = 1;

    public SonorousShotblasterArcaniteItem(class_1792.class_1793 settings) {
        super(settings);
    }

    // ================= AMMO =================

    private static final String AMMO_KEY = "Ammo";
    private static final int MAX_AMMO = 10;

    /**
     * Returns a working compound. Edits to it reach the stack only after saveNbt writes it back,
     * which is why every writer here calls saveNbt after changing the value.
     */
    private static class_2487 getNbt(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * A stack with no ammo key is treated as fully loaded and has the value 10 written into it.
     * This means even a read such as building the tooltip can change the stack's data.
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

    public static void setAmmo(class_1799 stack, int ammo) {
        class_2487 nbt = getNbt(stack);
        // Clamps to the range 0 to MAX_AMMO. For example, setAmmo(stack, 12) stores 10 and
        // setAmmo(stack, -1) stores 0, so reload and fire never need their own bounds checks.
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(ammo, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    // ================= TOOLTIP =================

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Sonorous Shotblaster - [Arcanite Grade]")
                .method_27694(style -> style.method_36139(0xD6C48A));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        int ammo = getAmmo(stack);
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
                .method_27694(style -> style.method_36139(0xD6C48A)));
    }

    // ================= FIRE =================

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {

        class_1799 stack = user.method_5998(hand);

        int ammo = getAmmo(stack);

        // Players in creative mode may fire with an empty magazine, and below they are never
        // charged ammo or durability.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            return class_1271.method_22431(stack);
        }

        // Pellets and ammo are handled only on the server. The client only adds to the zoom
        // handler's recoil velocity, so the camera kick is purely visual.
        if (!world.method_8608()) {
            fireShotgun(world, user);

            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }
        } else {
            ZoomHandler.recoilVelocity += 4f;
        }

        world.method_43128(
                null,
                user.method_23317(), user.method_23318(), user.method_23321(),
                ModSounds.SHOTBLASTER_FIRING,
                class_3419.field_15248,
                1.0f, 1.0f
        );

        // Cooldown of 16 ticks, applied on both sides so the client does not predict a second shot
        // early.
        user.method_7357().method_7906(this, 16);

        applyRecoil(user);
        damageItem(stack, user);

        return class_1271.method_29237(stack, world.method_8608());
    }

    // ================= RELOAD =================

    private boolean isValidAmmo(class_1799 stack) {
        // Either of two ammo item grades refills the gun, and both grades load the same one round
        // per item.
        return stack.method_31574(ModItems.SHOTBLASTER_AMMO_ETHERION_GRADE)
                || stack.method_31574(ModItems.SHOTBLASTER_AMMO_ARCANITE_GRADE);
    }

    public void reload(class_1657 player, class_1799 weaponStack) {

        // Inventory and ammo changes are made only on the server.
        if (player.method_37908().method_8608())
            return;

        int ammo = getAmmo(weaponStack);

        if (ammo >= MAX_AMMO)
            return;

        // Drains matching stacks in inventory order until the magazine is full. For example, with
        // 3 rounds loaded, needed is 7: a stack of 4 gives all 4 (needed becomes 3), then a stack
        // of 5 gives 3 and keeps 2.
        int needed = MAX_AMMO - ammo;
        int loaded = 0;

        for (class_1799 stack : player.method_31548().field_7547) {

            if (!isValidAmmo(stack))
                continue;

            int take = Math.min(stack.method_7947(), needed);
            stack.method_7934(take);

            loaded += take;
            needed -= take;

            if (needed <= 0)
                break;
        }

        // If no ammo item was found, the method produces no message and no sound.
        if (loaded > 0) {

            setAmmo(weaponStack, ammo + loaded);

            // The true flag shows the message in the action bar rather than in chat.
            player.method_7353(
                    class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"),
                    true
            );

            player.method_37908().method_43128(
                    null,
                    player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.GENERIC_RELOAD,
                    class_3419.field_15248,
                    1.0f, 1.0f
            );

        }
    }

    // ================= SHOTGUN LOGIC =================

    private void fireShotgun(class_1937 world, class_1657 user) {

        // Every pellet starts from the same eye position. Only the direction is rolled again for
        // each pellet.
        class_243 start = user.method_5836(1f);

        for (int i = 0; i < PELLET_COUNT; i++) {

            class_243 direction = getSpreadDirection(world, user);
            class_243 end = start.method_1019(direction.method_1021(RANGE));

            class_239 blockHit = world.method_17742(
                    new class_3959(
                            start,
                            end,
                            class_3959.class_3960.field_17558,
                            class_3959.class_242.field_1348,
                            user
                    )
            );

            // Clipping the end to the block hit stops pellets from reaching entities behind walls,
            // and it also shortens the particle trail.
            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                end = blockHit.method_17784();
            }

            class_1309 target =
                    getClosestHitEntity(world, user, start, end, direction);

            if (target != null) {
                applyDamage(user, world, start, target);
                // Thorns apply only if the target has no thorns or fewer than 60 ticks of it left.
                // After the first pellet sets 100 ticks, the later pellets of the same shot that
                // hit that target see 100 >= 60, so one shot cages a given target at most once.
                boolean applied = applyStentorianThorns(target, world);

                if (applied) {
                    // Only trap and visuals happen on actual server
                    spawnQuartzBurst(target, world);
                    trapEntityInQuartz(target, world);
                }
            }

            spawnTrailParticles(world, start, end, direction);
        }
    }

    // ================= QUARTZ SHARD TRAP =================

    private void trapEntityInQuartz(class_1309 target, class_1937 world) {
        // Block changes and scheduling happen only on the server, and the scheduled break needs
        // the server world.
        if (world.method_8608()) return;

        if (!(world instanceof class_3218 serverWorld)) return;
        class_2338 base = target.method_24515();

        List<class_2338> placed = new ArrayList<>();

        // Support block
        class_2338 below = base.method_10074();
        // A support block is placed only if the space under the feet is air. It is not added to
        // placed, so breakTrap never removes it.
        if (world.method_8320(below).method_26215()) {
            world.method_8501(below, ModBlocks.QUARTZ_BLOCK.method_9564());
        }

        // Cage column, three blocks tall from the feet up
        placeQuartzBlock(world, base, placed, true);

        for (int i = 1; i <= 2; i++) {
            // Levels 1 and 2 above the feet finish the three-block column. placeQuartzBlock skips
            // any position that is not air, so the cage may be shorter.
            placeQuartzBlock(world, base.method_10086(i), placed, true);
        }

        // The same 60 ticks is used for both the slowness effect and the break delay, so the cage
        // opens as the slowness runs out.
        int duration = 60;

        target.method_6092(
                new class_1293(class_1294.field_5909, duration, 4)
        );

        world.method_8396(null, base, class_3417.field_26945, class_3419.field_15245, 1f, 1f);

        // The position is captured now so that breakTrap can measure how far the target moved
        // while caged.
        class_243 origin = target.method_19538();
        schedule(duration, () -> breakTrap(serverWorld, target, placed, origin));
    }

    private void placeQuartzBlock(class_1937 world, class_2338 pos, List<class_2338> list, boolean trap) {

        // Only air is replaced, so existing blocks are never overwritten. Only positions that were
        // actually placed are recorded for removal.
        if (!world.method_8320(pos).method_26215()) return;

        world.method_8501(
                pos,
                ModBlocks.QUARTZ_CLUSTER_BLOCK.method_9564()
                        .method_11657(QuartzClusterBlock.FACING, class_2350.field_11036)
                        .method_11657(QuartzClusterBlock.TRAP, trap)
        );

        list.add(pos);
    }

    private void breakTrap(class_3218 world, class_1309 target, List<class_2338> positions, class_243 origin) {

        // A target more than 2.5 blocks from where it was caged counts as escaped, and it takes no
        // damage when the trap breaks.
        boolean escaped = target.method_19538().method_1022(origin) > 2.5;

        for (class_2338 pos : positions) {

            class_2680 state = world.method_8320(pos);
            // Positions whose block has since been changed or removed are skipped, so other blocks
            // placed there are left untouched.
            if (!state.method_27852(ModBlocks.QUARTZ_CLUSTER_BLOCK)) continue;

            // Disable trap BEFORE breaking
            world.method_8652(
                    pos,
                    state.method_11657(QuartzClusterBlock.TRAP, false),
                    3
            );

            // Break animation
            world.method_14199(
                    ModParticles.QUARTZ_SHARD_PARTICLE,
                    pos.method_10263() + 0.5,
                    pos.method_10264() + 0.5,
                    pos.method_10260() + 0.5,
                    8,
                    0.3, 0.3, 0.3,
                    0.2
            );

            world.method_8396(
                    null,
                    pos,
                    class_3417.field_26942,
                    class_3419.field_15245,
                    0.8f,
                    1.2f
            );

            // Drop shards
            int dropCount = 1 + world.method_8409().method_43048(2);

            for (int i = 0; i < dropCount; i++) {
                world.method_8649(
                        new class_1542(
                                world,
                                pos.method_10263() + 0.5,
                                pos.method_10264() + 0.5,
                                pos.method_10260() + 0.5,
                                new class_1799(ModItems.QUARTZ_SHARD)
                        )
                );
            }

            // The false flag breaks the block without its normal drops, so the shards spawned
            // above are the only items dropped.
            world.method_22352(pos, false);
        }

        // A caged target that stayed in place and is still alive takes a flat 6 damage when the
        // cage breaks.
        if (!escaped && target.method_5805()) {
            target.method_5643(
                    world.method_48963().method_48831(),
                    6f
            );
        }
    }

    /**
     * Static and shared by every instance, so it holds pending cage breaks from all players and
     * worlds.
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
     * Each call counts one tick off every task. A task scheduled with delay 60 runs on the 60th
     * call and is then removed, and a delay of 0 or less runs on the next call.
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
        // Adds Gaussian noise scaled by 0.1 to each axis of the unit look vector, then normalizes
        // it again. A sideways offset of 0.1 tilts a pellet by about 5.7 degrees.
        return user.method_5828(1f).method_1031(
                world.field_9229.method_43059() * SPREAD,
                world.field_9229.method_43059() * SPREAD,
                world.field_9229.method_43059() * SPREAD
        ).method_1029();
    }

    private class_1309 getClosestHitEntity(
            class_1937 world,
            class_1657 user,
            class_243 start,
            class_243 end,
            class_243 direction
    ) {

        // The player's box is stretched along the full 50-block ray and grown by 1. This gives a
        // broad first set of candidates before the exact ray test.
        class_238 box = user.method_5829()
                .method_18804(direction.method_1021(RANGE))
                .method_1014(1.0);

        List<class_1297> entities =
                world.method_8335(user, box);

        class_1309 closest = null;
        double dist = RANGE;

        for (class_1297 e : entities) {

            if (!(e instanceof class_1309 target))
                continue;

            // Each candidate's box is grown by 0.3 before the segment test, so near misses still
            // count. Only the entity whose hit point is nearest to the start is returned.
            Optional<class_243> hit =
                    e.method_5829().method_1014(0.3)
                            .method_992(start, end);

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

        double dist = start.method_1022(target.method_19538());

        // Damage falls off linearly with distance to the target's feet. At 10 blocks it is 3.5 ×
        // 0.8 = 2.8. At 40 blocks it is 0.7, which is raised to the floor of 1.
        dmg *= (1.0f - (float)(dist / RANGE));
        dmg = Math.max(1f, dmg);

        // Each pellet lands as its own hit, so earlier pellets of the shot do not block it.
        target.field_6008 = 0;

        target.method_5643(
                world.method_48963().method_48802(user),
                dmg
        );
    }

    // Returns true if thorns were successfully applied.
    private boolean applyStentorianThorns(class_1309 target, class_1937 world) {

        if (world.method_8608()) return false;

        class_1293 existing = target.method_6112(ModEffects.STENTORIAN_THORNS);

        if (existing != null && existing.method_5584() >= 60) return false;

        target.method_6092(
                new class_1293(
                        ModEffects.STENTORIAN_THORNS,
                        EFFECT_DURATION,
                        EFFECT_AMPLIFIER
                )
        );

        return true;
    }

    private void spawnQuartzBurst(class_1309 target, class_1937 world) {

        if (!(world instanceof class_3218 server)) return;

        // The burst is centered at half the target's height rather than at its feet.
        class_243 c = target.method_19538().method_1031(0.0,
                target.method_17682() * 0.5, 0.0);

        for (int i = 0; i < 12; i++) {

            double dx = (world.field_9229.method_43058() * 2.0 - 1.0);
            double dy = (world.field_9229.method_43058() * 2.0 - 1.0);
            double dz = (world.field_9229.method_43058() * 2.0 - 1.0);

            server.method_14199(ModParticles.QUARTZ_SHARD_PARTICLE,
                    c.field_1352, c.field_1351, c.field_1350,
                    1, dx * 0.3, dy * 0.3, dz * 0.3, 0.0);
        }
    }


    private void spawnTrailParticles(class_1937 world,
                                     class_243 start,
                                     class_243 end,
                                     class_243 direction) {

        if (!(world instanceof class_3218 server)) return;

        int steps = 6;

        for (int i = 0; i < steps; i++) {

            // The six points fall at fractions 0 through 5/6 of the segment, so no particle is
            // spawned exactly at the end point.
            class_243 pos = start.method_35590(end, i / (double) steps);

            server.method_14199(
                    ModParticles.SONOROUS_BOOM_PARTICLE,
                    pos.field_1352, pos.field_1351, pos.field_1350,
                    1,
                    direction.field_1352 * 0.02,
                    direction.field_1351 * 0.02,
                    direction.field_1350 * 0.02,
                    0.0
            );
        }
    }

    private void applyRecoil(class_1657 user) {
        // Pushes the player opposite the facing direction. At yaw 0 the player faces +z and gets a
        // push of (0, 0.04, -0.075).
        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.075,
                0.04,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.075
        );
    }

    private void damageItem(class_1799 stack, class_1657 user) {
        if (!user.method_31549().field_7477) {
            // Durability damage is capped at max minus 1, so firing can wear the gun down but
            // never breaks it. For example, with a maximum of 500 and damage at 499, the damage
            // stays 499.
            stack.method_7974(
                    Math.min(stack.method_7919() + 1,
                            stack.method_7936() - 1)
            );
        }
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Either of two items is accepted as a repair ingredient.
        return ingredient.method_31574(class_1802.field_8155)
                || ingredient.method_31574(ModItems.QUARTZ_SHARD);
    }
}
