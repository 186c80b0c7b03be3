/*
 * Implements a gun item that keeps its ammo count in the stack's custom data, refills from ammo
 * items in the player's main inventory, and fires a server-side hitscan shot up to 50 blocks. A
 * hit damages the nearest living entity on the ray, may drop a gold ingot, adds the Midas curse
 * effect and puts the target on a yellow scoreboard team so it glows. Glow state is shared through
 * two weak maps: the shot records the target's former team in PREVIOUS_TEAMS before moving it and
 * starts a 200-tick count in YELLOW_GLOW_TICKS. tickYellowGlow counts down each entry and calls
 * cleanupGlow, which restores the former team.
 */
package net.zalreren.eb2.item;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.zalreren.eb2.client.ZoomHandler;
import net.zalreren.eb2.effect.ModEffects;
import net.zalreren.eb2.particle.ModParticles;
import net.zalreren.eb2.sound.ModSounds;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class PiglinDeadshotArcaniteItem extends class_1792 {
    private static final String AMMO_KEY = "Ammo";
    /**
     * Upper bound for the stored count, used both as the clamp in setAmmo and as the value a stack
     * without an Ammo entry starts with.
     */
    private static final int MAX_AMMO = 16;

    public PiglinDeadshotArcaniteItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Returns the stack's custom-data compound, or a fresh empty compound when the stack has none,
     * so callers must write changes back through saveNbt.
     */
    private static class_2487 getNbt(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * A read can also write: a stack that never had an Ammo entry is stamped with MAX_AMMO, so new
     * guns start full.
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
     * Clamps into 0..MAX_AMMO before storing, e.g. 20 becomes 16 and -3 becomes 0.
     */
    public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    public void reload(class_1657 player, class_1799 stack) {
        // Runs only on the server so ammo items are removed once and the stored count is
        // authoritative.
        if (player.method_37908().method_8608()) return;
        int ammo = getAmmo(stack);
        if (ammo >= MAX_AMMO) return;
        int needed = MAX_AMMO - ammo;
        int loaded = 0;
        // Walks the main inventory slots in order and takes from either ammo grade until the gap
        // is filled. Example: with 10 loaded, needed is 6; a stack of 4 gives 4, then a stack of 8
        // gives 2 and is left with 6, giving 16.
        for (class_1799 inv : player.method_31548().field_7547) {
            if (inv.method_31574(ModItems.STOLI_AMMO_ETHERION_GRADE) || inv.method_31574(ModItems.STOLI_AMMO_ARCANITE_GRADE)) {
                int take = Math.min(inv.method_7947(), needed);
                inv.method_7934(take);
                loaded += take;
                needed -= take;
                if (needed <= 0) break;
            }
        }
        // Nothing is shown or played when no ammo items were found.
        if (loaded > 0) {
            setAmmo(stack, ammo + loaded);
            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.GENERIC_RELOAD, class_3419.field_15248, 1.0f, 1.5f);
        }
    }

    /**
     * Remaining glow ticks per entity. Being weak-keyed, an entry is dropped once the entity is no
     * longer strongly referenced elsewhere.
     */
    private static final Map<class_1309, Integer> YELLOW_GLOW_TICKS = new WeakHashMap<>();

    /** Name of the team each glowing entity was on before it joined the glow team. */
    private static final Map<class_1309, String> PREVIOUS_TEAMS = new WeakHashMap<>();

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Piglin Deadshot - [Arcanite Grade]").method_27694(style -> style.method_36139(0xE6BE8A));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        int ammo = getAmmo(stack);
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO).method_27694(style -> style.method_36139(0xE6BE8A)));
    }
    /**
     * Compares the target's current health with the damage about to be dealt, so it has to run
     * before the damage is applied.
     */
    private void tryGoldDrop(class_1309 target, class_1657 player, float damage) {
        if (player.method_37908().method_8608()) return;
        if (target == null || !target.method_5805()) return;

        // hit would kill the victim: 40% chance to drop a gold ingot
        boolean lowHealth = target.method_6032() <= damage;
        if (lowHealth && player.method_59922().method_43057() <= 0.40f) {
            target.method_5775(new class_1799(class_1802.field_8695));
        }
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Added on the client on every use, before the ammo and durability checks.
        if (world.method_8608()) {
            ZoomHandler.recoilVelocity += 0.75f;
        }
        class_1799 stack = user.method_5998(hand);
        // Recoil has already been added on the client at this point; an empty gun or one a single
        // point from breaking returns a failed use for non-creative players.
        int ammo = getAmmo(stack);

        if (ammo <= 0) return class_1271.method_22431(stack);
        // Durability is kept at max - 1 at most (see the end of this method), so this check is
        // what stops a worn gun from firing.
        if (!user.method_31549().field_7477 && stack.method_7919() >= stack.method_7936() - 1)
            return class_1271.method_22431(stack);

        if (!world.method_8608()) {
            double range = 50.0;
            class_243 start = user.method_5836(1.0f);
            class_243 look = user.method_5828(1.0f);
            class_243 end = start.method_1019(look.method_1021(range));

            // Shortens the ray to the first block it hits, so entities behind walls are not
            // reached.
            class_239 blockHit = world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));
            if (blockHit.method_17783() != class_239.class_240.field_1333) end = blockHit.method_17784();

            // Broad-phase search: the user's box stretched along the full look vector and grown by
            // 1 block; each candidate is then tested exactly against the shortened ray.
            class_238 box = user.method_5829().method_18804(look.method_1021(range)).method_1014(1.0D);
            List<class_1297> entities = world.method_8335(user, box);
            class_1309 closestTarget = null;
            double closestDistance = range;

            for (class_1297 entity : entities) {
                if (entity instanceof class_1309 target) {
                    // Each target box is grown by 0.3 to make hits easier; the candidate whose
                    // entry point is closest to the eye wins.
                    Optional<class_243> hit = target.method_5829().method_1014(0.3).method_992(start, end);
                    if (hit.isPresent()) {
                        double distance = start.method_1022(hit.get());
                        if (distance < closestDistance) {
                            closestDistance = distance;
                            closestTarget = target;
                        }
                    }
                }
            }

            if (closestTarget != null && world instanceof class_3218 serverWorld) {
                float damage = 6.5f;
                // Bonus when the target's eye height is below the shooter's eye height plus 0.1:
                // 6.5 becomes 9.75.
                if (closestTarget.method_33571().field_1351 < (start.field_1351 + 0.1)) damage *= 1.5f;
                // attempt gold drop before applying damage
                tryGoldDrop(closestTarget, user, damage);
                closestTarget.method_5643(world.method_48963().method_48802(user), damage);

                // Clears the target's damage-immunity ticks so the next shot, 4 ticks later, is
                // not absorbed.
                closestTarget.field_6008 = 0;

                closestTarget.method_6092(new class_1293(ModEffects.MIDAS_CURSE, 200, 0, true, true, true));
                closestTarget.method_5834(true);
                class_269 scoreboard = closestTarget.method_37908().method_8428();
                String name = closestTarget.method_5820();
                // The glow team is created on first use with yellow colour and reused afterwards.
                class_268 team = scoreboard.method_1153("eb2_yellow_glow");
                if (team == null) {
                    team = scoreboard.method_1171("eb2_yellow_glow");
                    team.method_1141(class_124.field_1054);
                    team.method_1143(true);
                }
                // The former team is remembered only when it differs from the glow team, so a
                // target hit again while glowing keeps its first stored team.
                class_268 previousTeam = scoreboard.method_1164(name);
                if (previousTeam != null && previousTeam != team) PREVIOUS_TEAMS.put(closestTarget, previousTeam.method_1197());
                scoreboard.method_1172(name, team);
                YELLOW_GLOW_TICKS.put(closestTarget, 200);

                // Bursts 20 particles at random points inside the target's width and height.
                for (int i = 0; i < 20; i++) {
                    double ox = (serverWorld.field_9229.method_43058() - 0.5) * closestTarget.method_17681();
                    double oy = serverWorld.field_9229.method_43058() * closestTarget.method_17682();
                    double oz = (serverWorld.field_9229.method_43058() - 0.5) * closestTarget.method_17681();
                    serverWorld.method_14199(ModParticles.REGAL_BOOM_PARTICLE, closestTarget.method_23317() + ox, closestTarget.method_23318() + oy, closestTarget.method_23321() + oz, 1, 0, 0, 0, 0);
                }
            }

            // Ammo is spent on every server-side shot, hit or miss, except in creative mode.
            if (!user.method_31549().field_7477) setAmmo(stack, ammo - 1);

            if (world instanceof class_3218 serverWorld) {
                // Trail points at t = 0, 0.05, ... 0.95 along start to end; the end point itself
                // gets no particle.
                int steps = 20;
                for (int i = 0; i < steps; i++) {
                    double t = (double) i / steps;
                    class_243 pos = start.method_35590(end, t);
                    serverWorld.method_14199(ModParticles.REGAL_BOOM_PARTICLE, pos.field_1352, pos.field_1351, pos.field_1350, 1, 0, 0, 0, 0);
                }
            }
        }

        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), ModSounds.PIGLIN_DEADSHOT_FIRING, class_3419.field_15248, 1.0F, 1.0F);
        // A 4-tick cooldown caps the fire rate.
        user.method_7357().method_7906(this, 4);
        // Pushes the shooter 0.02 opposite its horizontal facing and 0.02 upward; at yaw 0 that is
        // (0, 0.02, -0.02).
        user.method_5762(Math.sin(Math.toRadians(user.method_36454())) * 0.02, 0.02d, -Math.cos(Math.toRadians(user.method_36454())) * 0.02);

        if (!user.method_31549().field_7477) {
            int dmg = stack.method_7919();
            int max = stack.method_7936();
            // Wear stops at max - 1, e.g. with a maximum of 100 the damage never goes past 99, so
            // the stack is not destroyed here.
            stack.method_7974(dmg >= max - 1 ? max - 1 : dmg + 1);
        }

        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Each call removes one tick from every entry and ends the glow for entities that are gone,
     * dead or out of ticks, using the iterator so entries can be removed during the walk.
     */
    public static void tickYellowGlow(class_3218 world) {
        Iterator<Map.Entry<class_1309, Integer>> it = YELLOW_GLOW_TICKS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<class_1309, Integer> e = it.next();
            class_1309 entity = e.getKey();
            int ticks = e.getValue() - 1;

            if (entity == null || entity.method_31481() || !entity.method_5805()) {
                cleanupGlow(world, entity);
                it.remove();
                continue;
            }

            if (ticks <= 0) {
                cleanupGlow(world, entity);
                it.remove();
            } else {
                e.setValue(ticks);
            }
        }
    }

    /**
     * Glowing is turned off first, and the stored team name is taken out even when the glow team
     * no longer exists, so neither is left behind.
     */
    private static void cleanupGlow(class_3218 world, class_1309 e) {
        if (e == null) return;
        e.method_5834(false);
        class_269 sb = world.method_14170();
        String previousName = PREVIOUS_TEAMS.remove(e);
        class_268 team = sb.method_1153("eb2_yellow_glow");
        if (team == null) return;

        String name = e.method_5820();
        class_268 current = sb.method_1164(name);
        // The entity leaves the team only while it is still on the glow team, so a team assigned
        // since then is kept. It then returns to the team it was on before, if that still exists.
        if (current == team) {
            sb.method_1157(name, team);
            class_268 previous = previousName == null ? null : sb.method_1153(previousName);
            if (previous != null) sb.method_1172(name, previous);
        }
    }


    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Gold ingots are the only repair material.
        return ingredient.method_31574(class_1802.field_8695);
    }
}
