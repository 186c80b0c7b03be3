/*
 * A nine-pellet hitscan weapon item whose magazine is an "Ammo" int kept in the compound of the
 * stack's class_9334.field_49628 component, read and written through getNbt and saveNbt. In
 * method_7836, when method_8608 is false, fireShotgun traces each pellet along its own randomly
 * offset ray and damages the nearest class_1309 that ray reaches. When a pellet newly applies
 * STENTORIAN_THORNS, the target is also caged in quartz clusters. breakTrap later removes that
 * cage through the static TASKS queue, whose delays only count down when outside code calls
 * tickTasks. reload refills the magazine from matching ammo stacks in the player's inventory.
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

public class SonorousShotblasterUltriniumItem extends class_1792 {

    /**
     * Number of separate rays traced per shot; each pellet picks its own target, so one shot can
     * damage up to nine entities or hit one entity up to nine times.
     */
    private static final int PELLET_COUNT = 9;
    /**
     * Scale applied to each random axis offset added to the look vector in getSpreadDirection;
     * larger values widen the cone.
     */
    private static final double SPREAD = 0.1;
    /**
     * Length of each pellet ray in blocks, also the distance at which applyDamage's falloff
     * reaches zero before its floor of 1.
     */
    private static final double RANGE = 50.0;
    /**
     * Base damage per pellet at zero distance, before applyDamage's linear falloff.
     */
    private static final float DAMAGE = 3.5f;
    /**
     * Duration and amplifier used when applyStentorianThorns adds ModEffects.STENTORIAN_THORNS.
     */
    private static final int EFFECT_DURATION = 100;
    private static final int EFFECT_AMPLIFIER = 1;

    /**
     * Key inside the stack's custom compound.
     */
    private static final String AMMO_KEY = "Ammo";

    /**
     * Upper bound enforced by setAmmo, the value getAmmo writes for a stack with no key, and the
     * target of reload.
     */
    private static final int MAX_AMMO = 10;

    public SonorousShotblasterUltriniumItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * When the component is absent, an empty compound is returned. Edits to the result are stored
     * by passing it to saveNbt, as getAmmo and setAmmo do.
     */
    private static class_2487 getNbt(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    /**
     * Replaces the whole component with one built from nbt, so any other keys must already be in
     * nbt.
     */
    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * A stack that has never had the key reads as full: the first call writes MAX_AMMO into the
     * stack and returns it. As a result, even the tooltip can write to the stack.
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
     * The amount is clamped to 0..MAX_AMMO. For example, setAmmo(stack, 12) stores 10 and
     * setAmmo(stack, -1) stores 0.
     */
    public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);

        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));

        saveNbt(stack, nbt);
    }

    /**
     * Fixed display name with colour 0xD6C48A; it ignores the stack.
     */
    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Sonorous Shotblaster - [Ultrinium Grade]")
                .method_27694(style -> style.method_36139(0xD6C48A));
    }

    /**
     * Shows the current magazine count against MAX_AMMO, for example "Ammo: 7 / 10".
     */
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                              List<class_2561> tooltip, class_1836 type) {

        int ammo = getAmmo(stack);

        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
                .method_27694(style -> style.method_36139(0xD6C48A)));
    }

    /**
     * An empty magazine fails early, unless field_7477 is set on the user's method_31549. In that
     * case the shot fires without using ammo, and no sound, cooldown or durability change happens.
     */
    @Override
    public class_1271<class_1799> method_7836(
            class_1937 world,
            class_1657 user,
            class_1268 hand) {

        class_1799 stack = user.method_5998(hand);

        int ammo = getAmmo(stack);

        if (ammo <= 0 && !user.method_31549().field_7477) {
            return class_1271.method_22431(stack);
        }

        // Pellets and the ammo decrement run only when method_8608 is false, recoil only when it is
        // true. The sound, cooldown and damageItem below run in both cases.
        if (!world.method_8608()) {
            fireShotgun(world, user);

            // The decrement reuses the ammo value read before firing, so 1 round left becomes 0
            // and the next use hits the early return.
            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }
        } else {
            // Added once per shot, not per pellet, on the firing player's own client.
            ZoomHandler.recoilVelocity += 4.0f;
        }

        // The sound goes to all nearby players (null source) from the user's position.
        world.method_43128(
                null,
                user.method_23317(),
                user.method_23318(),
                user.method_23321(),
                ModSounds.SHOTBLASTER_FIRING,
                class_3419.field_15248,
                1.0f,
                1.0f
        );

        // A 16-tick cooldown on this item.
        user.method_7357().method_7906(this, 16);

        // applyRecoil and damageItem run whatever method_8608 is.
        applyRecoil(user);
        damageItem(stack, user);

        // Passes method_8608 as the second argument, so the two sides return different values from
        // the same path.
        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Any of the three shotblaster ammo grades is accepted, and each round counts the same
     * whatever its grade.
     */
    private boolean isValidAmmo(class_1799 stack) {
        return stack.method_31574(ModItems.SHOTBLASTER_AMMO_ETHERION_GRADE)
                || stack.method_31574(ModItems.SHOTBLASTER_AMMO_ARCANITE_GRADE)
                || stack.method_31574(ModItems.SHOTBLASTER_AMMO_ULTRINIUM_GRADE);
    }

    /**
     * Does nothing when method_8608 is true or the magazine is already full.
     */
    public void reload(class_1657 player, class_1799 weaponStack) {
        if (player.method_37908().method_8608()) return;

        int ammo = getAmmo(weaponStack);
        if (ammo >= MAX_AMMO) return;

        int needed = MAX_AMMO - ammo;
        int loaded = 0;

        // Walks field_7547 in order and takes from each matching stack only as much as is still
        // needed. For example, with ammo 3 (needed 7), a stack of 5 gives 5 and then a stack of 64
        // gives 2, which leaves ammo at 10 and 62 in the second stack.
        for (class_1799 stack : player.method_31548().field_7547) {
            if (!isValidAmmo(stack)) continue;

            int take = Math.min(stack.method_7947(), needed);
            stack.method_7934(take);

            loaded += take;
            needed -= take;

            if (needed <= 0) break;
        }

        // With no matching ammo found, there is no message and no sound.
        if (loaded > 0) {
            setAmmo(weaponStack, ammo + loaded);

            player.method_7353(
                    class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"),
                    true
            );

            player.method_37908().method_43128(
                    null,
                    player.method_23317(),
                    player.method_23318(),
                    player.method_23321(),
                    ModSounds.GENERIC_RELOAD,
                    class_3419.field_15248,
                    1.0f,
                    1.0f
            );
        }
    }

    /**
     * Every pellet starts at the same eye point (method_5836) and draws its own direction.
     */
    private void fireShotgun(class_1937 world, class_1657 user) {

        class_243 start = user.method_5836(1.0f);

        for (int i = 0; i < PELLET_COUNT; i++) {

            class_243 direction = getSpreadDirection(world, user);
            class_243 end = start.method_1019(direction.method_1021(RANGE));

            // The block ray cast shortens end to the first block hit, so getClosestHitEntity
            // cannot pick entities behind that block.
            class_239 blockHit = world.method_17742(new class_3959(
                    start,
                    end,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    user
            ));

            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                end = blockHit.method_17784();
            }

            class_1309 target = getClosestHitEntity(world, user, start, end, direction);

            if (target != null) {
                // field_6008 is zeroed before each pellet's damage call.
                target.field_6008 = 0;
                applyDamage(user, world, start, target);

                // The quartz cage is only built when applyStentorianThorns reports a fresh
                // application, which keeps a target that already has a long effect from being
                // caged again.
                boolean applied = applyStentorianThorns(target, world);
                if (applied) {
                    spawnQuartzBurst(target, world);
                    trapEntityInQuartz(target, world);
                }
            }

            // The trail is drawn for misses too, from start to end.
            spawnTrailParticles(world, start, end, direction);
        }
    }

    /**
     * Builds a column of clusters in air at the feet and the two blocks above, slows the target
     * with field_5909 (amplifier 4) for 60 ticks and schedules breakTrap for the same delay.
     */
    private void trapEntityInQuartz(class_1309 target, class_1937 world) {

        if (world.method_8608()) return;

        if (!(world instanceof class_3218 serverWorld)) return;

        class_2338 feet = target.method_24515();

        List<class_2338> placed = new ArrayList<>();

        // The block under the feet is filled only if it is air. It is not added to placed, so
        // breakTrap leaves it in place.
        class_2338 below = feet.method_10074();
        if (world.method_8320(below).method_26215()) {
            world.method_8501(below, ModBlocks.QUARTZ_BLOCK.method_9564());
        }

        placeQuartzBlock(world, feet, placed, true);

        for (int i = 1; i <= 2; i++) {
            placeQuartzBlock(world, feet.method_10086(i), placed, true);
        }

        // The same value is used both for the effect length and for the number of tickTasks calls
        // before breakTrap runs.
        int duration = 60;

        target.method_6092(new class_1293(
                class_1294.field_5909,
                duration,
                4
        ));

        world.method_8396(
                null,
                feet,
                class_3417.field_26945,
                class_3419.field_15245,
                1.0f,
                1.0f
        );

        // Position at trap time, against which breakTrap measures whether the target got out.
        class_243 origin = target.method_19538();

        schedule(duration, () -> breakTrap(serverWorld, target, placed, origin));
    }

    /**
     * Positions that fail method_26215 are skipped and not recorded, so list holds only clusters
     * this method placed.
     */
    private void placeQuartzBlock(class_1937 world, class_2338 pos, List<class_2338> list, boolean trap) {
        if (!world.method_8320(pos).method_26215()) return;

        world.method_8501(pos,
                ModBlocks.QUARTZ_CLUSTER_BLOCK
                        .method_9564()
                        .method_11657(QuartzClusterBlock.FACING, class_2350.field_11036)
                        .method_11657(QuartzClusterBlock.TRAP, trap)
        );

        list.add(pos);
    }

    /**
     * Runs from tickTasks once the delay is up, with the positions recorded when the trap was
     * built.
     */
    private void breakTrap(class_3218 world, class_1309 target, List<class_2338> positions, class_243 origin) {
        // Escape means moving more than 2.5 blocks from origin; an escaped target skips the 6.0
        // damage at the end.
        boolean escaped = target.method_19538().method_1022(origin) > 2.5;

        for (class_2338 pos : positions) {
            class_2680 state = world.method_8320(pos);

            // A position is skipped when something other than a quartz cluster now occupies it,
            // for example a block placed there after the cluster was broken.
            if (!state.method_27852(ModBlocks.QUARTZ_CLUSTER_BLOCK)) continue;

            // TRAP is set to false (flag 3) before the block is removed.
            world.method_8652(pos,
                    state.method_11657(QuartzClusterBlock.TRAP, false),
                    3
            );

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

            // method_43048(2) yields 0 or 1, so each cluster drops 1 or 2 quartz shards.
            int dropCount = 1 + world.method_8409().method_43048(2);

            for (int i = 0; i < dropCount; i++) {
                class_1542 drop =
                        new class_1542(
                                world,
                                pos.method_10263() + 0.5,
                                pos.method_10264() + 0.5,
                                pos.method_10260() + 0.5,
                                new class_1799(ModItems.QUARTZ_SHARD)
                        );

                world.method_8649(drop);
            }

            world.method_22352(pos, false);
        }

        // The damage needs both conditions: the target stayed within 2.5 blocks and method_5805 is
        // still true.
        if (!escaped && target.method_5805()) {
            target.method_5643(
                    world.method_48963().method_48831(),
                    6.0f
            );
        }
    }

    /**
     * Shared by every instance and never cleared except by tickTasks running entries. An entry
     * stays queued until enough tickTasks calls have passed.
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

    // Counts down every pending task and runs those whose delay has elapsed.
    public static void tickTasks() {
        Iterator<ScheduledTask> it = TASKS.iterator();

        while (it.hasNext()) {
            ScheduledTask t = it.next();

            // The count goes down before the check, so a delay of 60 runs on the 60th call, and a
            // delay of 0 or 1 runs on the first call.
            t.ticks--;

            if (t.ticks <= 0) {
                t.action.run();
                it.remove();
            }
        }
    }

    /**
     * Delay is counted in tickTasks calls, not wall time.
     */
    static void schedule(int delay, Runnable action) {
        TASKS.add(new ScheduledTask(delay, action));
    }

    /**
     * Each axis of the method_5828 look vector gets its own random offset times SPREAD, then
     * method_1029 is applied. fireShotgun scales the result by RANGE.
     */
    private class_243 getSpreadDirection(class_1937 world, class_1657 user) {

        return user.method_5828(1.0f)
                .method_1031(
                        world.field_9229.method_43059() * SPREAD,
                        world.field_9229.method_43059() * SPREAD,
                        world.field_9229.method_43059() * SPREAD
                )
                .method_1029();
    }

    /**
     * Returns the class_1309 whose box, grown by 0.3, is crossed nearest to start along start–end;
     * it returns null when none is. Only entities inside the user's box stretched along dir by
     * RANGE and grown by 1 are tested.
     */
    private class_1309 getClosestHitEntity(class_1937 world, class_1657 user, class_243 start, class_243 end, class_243 dir) {

        class_238 box = user.method_5829()
                .method_18804(dir.method_1021(RANGE))
                .method_1014(1.0);

        List<class_1297> entities = world.method_8335(user, box);

        class_1309 closest = null;
        // Starting at RANGE means only hits closer than 50 blocks can win.
        double dist = RANGE;

        for (class_1297 e : entities) {

            if (!(e instanceof class_1309 target)) continue;

            Optional<class_243> hit =
                    e.method_5829().method_1014(0.3).method_992(start, end);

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

        // Distance is measured to the target's method_19538 position, not to the ray hit point.
        // For example, at 10 blocks 3.5 × 0.8 = 2.8, and at 40 blocks 3.5 × 0.2 = 0.7, which is
        // raised to 1.0.
        double dist = start.method_1022(target.method_19538());

        // Damage falls off with distance, but never below 1
        dmg *= (1.0f - (float) (dist / RANGE));

        dmg = Math.max(1.0f, dmg);

        target.method_5643(
                world.method_48963().method_48802(user),
                dmg
        );
    }

    /**
     * Returns true only when method_8608 is false and the target has no STENTORIAN_THORNS or one
     * whose method_5584 is below 60; the return value gates the cage in fireShotgun.
     */
    private boolean applyStentorianThorns(class_1309 target, class_1937 world) {

        if (world.method_8608()) return false;

        class_1293 existing =
                target.method_6112(
                        ModEffects.STENTORIAN_THORNS
                );

        if (existing != null && existing.method_5584() >= 60) {
            return false;
        }

        target.method_6092(
                new class_1293(
                        ModEffects.STENTORIAN_THORNS,
                        EFFECT_DURATION,
                        EFFECT_AMPLIFIER
                )
        );

        return true;
    }

    /**
     * Twelve single particles at mid-height (method_17682 × 0.5), each with per-axis offsets in
     * -0.3..0.3 and speed 0.
     */
    private void spawnQuartzBurst(class_1309 target, class_1937 world) {

        if (!(world instanceof class_3218 server)) return;

        class_243 c = target.method_19538().method_1031(0.0, target.method_17682() * 0.5, 0.0);

        for (int i = 0; i < 12; i++) {

            double dx = world.field_9229.method_43058() * 2 - 1;
            double dy = world.field_9229.method_43058() * 2 - 1;
            double dz = world.field_9229.method_43058() * 2 - 1;

            server.method_14199(
                    ModParticles.QUARTZ_SHARD_PARTICLE,
                    c.field_1352, c.field_1351, c.field_1350,
                    1,
                    dx * 0.3,
                    dy * 0.3,
                    dz * 0.3,
                    0.0
            );
        }
    }

    /**
     * Six particles at fractions 0, 1/6 … 5/6 of start–end; the end point itself gets none. Each
     * moves slightly along dir.
     */
    private void spawnTrailParticles(class_1937 world, class_243 start, class_243 end, class_243 dir) {

        if (!(world instanceof class_3218 server)) return;

        for (int i = 0; i < 6; i++) {

            class_243 pos = start.method_35590(end, i / 6.0);

            server.method_14199(
                    ModParticles.SONOROUS_BOOM_PARTICLE,
                    pos.field_1352, pos.field_1351, pos.field_1350,
                    1,
                    dir.field_1352 * 0.02,
                    dir.field_1351 * 0.02,
                    dir.field_1350 * 0.02,
                    0.0
            );
        }
    }

    /**
     * The push follows the angle from method_36454 in degrees. At 0 it is (0, 0.04, -0.075), and
     * at 90 it is (0.075, 0.04, 0).
     */
    private void applyRecoil(class_1657 user) {

        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.075,
                 0.04,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.075
        );
    }

    /**
     * The damage value is capped at method_7936() - 1. For example, with 100, a stack at 99 stays
     * at 99 instead of reaching 100. Users with field_7477 set cause no change.
     */
    private void damageItem(class_1799 stack, class_1657 user) {

        if (!user.method_31549().field_7477) {
            stack.method_7974(Math.min(stack.method_7919() + 1, stack.method_7936() - 1));
        }
    }

    /**
     * Accepts either class_1802.field_8155 or a quartz shard as the matching ingredient.
     */
    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return ingredient.method_31574(class_1802.field_8155)
                || ingredient.method_31574(ModItems.QUARTZ_SHARD);
    }
}
