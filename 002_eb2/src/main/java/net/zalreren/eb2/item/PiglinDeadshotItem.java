/*
 * Implements a hitscan rifle whose ammo count lives under "Ammo" in the stack's custom NBT, read
 * through getNbt and written through saveNbt, and clamped to 0..16. When used, the server casts a
 * 50-block ray that is cut short at the block the trace reports. It picks the nearest living
 * entity whose slightly enlarged box the ray crosses, damages it (1.5x on a headshot), applies an
 * effect, and moves it into a shared scoreboard team so that it glows. Two static weak maps keep
 * each target's remaining glow ticks and the name of the team it left. Each tickYellowGlow call
 * counts them down and hands finished entries to cleanupGlow, which restores that team.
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

public class PiglinDeadshotItem extends class_1792 {

    // Ammo NBT key
    private static final String AMMO_KEY = "Ammo";
    /**
     * Capacity shared by getAmmo's default, setAmmo's clamp, reload's refill target and the
     * tooltip and status text.
     */
    private static final int MAX_AMMO = 16;

    public PiglinDeadshotItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /** Helper – reads NBT safely */
    private static class_2487 getNbt(class_1799 stack) {
        // A missing component yields a new empty compound rather than null, so getAmmo and setAmmo
        // can read and write it unconditionally and then persist it with saveNbt.
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    /** Helper – writes NBT back */
    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        // Replaces the whole component with one built from nbt, so callers must pass the compound
        // they got from getNbt with their edits applied, or other keys would be lost.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /** Access current ammo (0‑16) */
    public static int getAmmo(class_1799 stack) {
        class_2487 nbt = getNbt(stack);
        // This read has a side effect: the first call on a stack stores the default, even when the
        // caller is only the tooltip.
        if (!nbt.method_10545(AMMO_KEY)) {
            nbt.method_10569(AMMO_KEY, MAX_AMMO); // fresh rifle starts full
            saveNbt(stack, nbt);
            return MAX_AMMO;
        }
        // Returned without its own clamp; the value stays in 0..16 because setAmmo, the writer
        // here, clamps.
        return nbt.method_10550(AMMO_KEY);
    }

    /** Set ammo value (clamped 0‑16) */
    public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);
        // Example: setAmmo(stack, -1) stores 0 and setAmmo(stack, 20) stores 16.
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    /** Reload using Etherion-grade Stoli ammo */
    public void reload(class_1657 player, class_1799 rifle) {
        if (player.method_37908().method_8608()) return; // server side only

        int current = getAmmo(rifle);
        if (current >= MAX_AMMO) return; // already full

        // The loop is greedy in inventory order, and each matching stack gives min(its count,
        // still needed). Example: current 10 needs 6. A stack of 4 and then a stack of 5 give 4
        // and 2, and 3 stay in the second stack.
        int needed = MAX_AMMO - current;
        int totalLoaded = 0;
        for (class_1799 inv : player.method_31548().field_7547) {
            if (!inv.method_31574(ModItems.STOLI_AMMO_ETHERION_GRADE)) continue;
            int move = Math.min(inv.method_7947(), needed);
            // Ammo is taken from the inventory stack in place before the counters change, so what
            // is removed always equals what is added to totalLoaded.
            inv.method_7934(move);
            totalLoaded += move;
            needed -= move;
            if (needed <= 0) break;
        }

        // With no matching ammo in the inventory, the rifle, the message and the sound are all
        // left untouched.
        if (totalLoaded > 0) {
            // totalLoaded never exceeds needed, so current + totalLoaded is at most MAX_AMMO and
            // the clamp in setAmmo never trims a reload.
            setAmmo(rifle, current + totalLoaded);
            // Feedback
            player.method_7353(class_2561.method_43470("Reloaded (" + (current + totalLoaded) + "/" + MAX_AMMO + ")"), true);
            // Reload sound
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.GENERIC_RELOAD, class_3419.field_15248, 1.0f, 1.5f);
        }
    }

    // === Persistent scoreboard yellow glow ===
    private static final Map<class_1309, Integer> YELLOW_GLOW_TICKS = new WeakHashMap<>();
    /**
     * Both maps are static and keyed weakly on the entity object, so they are shared by every
     * instance of this item and every world. ORIGINAL_TEAMS holds the name of the team the target
     * was on before the yellow team, and has no entry when it had none.
     */
    private static final Map<class_1309, String> ORIGINAL_TEAMS = new WeakHashMap<>();

    // Custom display name with a fixed color
    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Piglin Deadshot").method_27694(style -> style.method_36139(0xE6BE8A));
    }

    // Add ammo info to tooltip
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Goes through getAmmo, so hovering over a never-fired rifle stores the full default on
        // it.
        int ammo = getAmmo(stack);
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
            .method_27694(style -> style.method_36139(0xE6BE8A)));
    }

    /**
     * Called before damage is applied, so the health check predicts a kill. It drops one gold
     * ingot when current health is at most the damage about to be dealt, with a 40% chance (random
     * float ≤ 0.4). Example: 5 health against 6.5 damage qualifies, but a 9.75 headshot on 10
     * health does not.
     */
    private void tryGoldDrop(class_1309 target, class_1657 player, float damage) {
        if (player.method_37908().method_8608()) return;

        if (target != null && target.method_5805()) {
            if (target.method_6032() <= damage) {
                if (player.method_59922().method_43057() <= 0.4f) {
                    target.method_5775(new class_1799(class_1802.field_8695));
                }
            }
        }
    }

    /**
     * Runs on both sides. The client adds view kick and runs the shared checks, sound, cooldown,
     * push and wear. Only the server traces the shot, hits the target and spends ammo. Both
     * refusal paths return before any sound or cooldown, so an empty or worn-out rifle does
     * nothing audible.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // === Client-side recoil ===
        if (world.method_8608()) {
            // Added before the ammo and wear checks, so a refused shot still gives this kick on
            // the client.
            ZoomHandler.recoilVelocity += 0.75f;
        }
        class_1799 stack = user.method_5998(hand);

        // ---- Ammo check ----
        int ammo = getAmmo(stack);
        if (ammo <= 0) {
            return class_1271.method_22431(stack);
        }

        // If the rifle is durability-capped, refuse to fire.
        if (!user.method_31549().field_7477) {
            // With maximum wear M, firing stops once wear reaches M-1, the same cap the wear step
            // at the end keeps. Example: with a maximum of 100, a rifle at 99 wear refuses to
            // fire.
            if (stack.method_7919() >= stack.method_7936() - 1) {
                return class_1271.method_22431(stack);
            }
        }

        if (!world.method_8608()) {
            // Raycast for hitscan
            double maxDistance = 50.0;
            class_243 start = user.method_5836(1.0F);
            class_243 direction = user.method_5828(1.0F);
            // end = start + direction * 50, the uncut ray.
            class_243 end = start.method_1019(direction.method_1021(maxDistance));

            // Block raycast for stopping at walls
            class_239 blockHit = world.method_17742(new class_3959(
                start,
                end,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                user
            ));
            // When nothing is hit, end stays at 50 blocks. Otherwise the entity test and the beam
            // particles both stop at the block's hit point.
            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                end = blockHit.method_17784();
            }

            // Entity raycast (closest entity hit along the path)
            class_238 searchBox = user.method_5829().method_18804(direction.method_1021(maxDistance)).method_1014(1.0D);
            List<class_1297> entities = world.method_8335(user, searchBox);
            class_1309 closestTarget = null;
            class_243 closestHit = null;
            // Starting at maxDistance means only hits strictly closer than 50 blocks can be
            // chosen.
            double closestDistance = maxDistance;

            for (class_1297 entity : entities) {
                if (entity instanceof class_1309) {
                    class_1309 livingEntity = (class_1309) entity;
                    // Each box is grown by 0.3 on every side before clipping, which widens the
                    // target; closestHit keeps the point where the segment meets that grown box.
                    Optional<class_243> intercept = livingEntity.method_5829().method_1014(0.3).method_992(start, end);
                    if (intercept.isPresent()) {
                        double dist = start.method_1022(intercept.get());
                        // The strict comparison keeps the first entity in list order when two are
                        // equally close.
                        if (dist < closestDistance) {
                            closestDistance = dist;
                            closestTarget = livingEntity;
                            closestHit = intercept.get();
                        }
                    }
                }
            }

            // ---- DAMAGE + PARTICLES ----
            if (closestTarget != null && world instanceof class_3218 serverWorld) {
                // Direct damage
                float directDamage = 6.5f;
                // Check for headshot (hit point height vs. target's eye height)
                boolean headshot = closestHit.field_1351 >= closestTarget.method_33571().field_1351 - 0.1; // 0.1 is a small margin
                // A headshot needs the hit y to be at least eye y - 0.1. Because the box was grown
                // by 0.3, a shot grazing just above the head also counts. Example: eye y 65.62
                // gives a threshold of 65.52 and damage of 6.5 * 1.5 = 9.75.
                if (headshot) {
                    directDamage *= 1.5f; // 50% more damage for headshot
                }
                
                // Must run before the damage line, since it compares the target's pre-hit health
                // with directDamage.
                tryGoldDrop(closestTarget, user, directDamage);
                closestTarget.method_5643(world.method_48963().method_48802(user), directDamage);
                // Reset the hit cooldown on the target
                closestTarget.field_6008 = 0;
                // 10 * 20 = 200 ticks, the same length as the glow count set below; amplifier 0.
                closestTarget.method_6092(new class_1293(
                    ModEffects.MIDAS_CURSE, 
                    10 * 20, 
                    0, 
                    true, 
                    true, 
                    true
                ));
                // Set the entity to glow so the team color works
                closestTarget.method_5834(true);
                
                class_269 scoreboard = closestTarget.method_37908().method_8428();
                String entityName = closestTarget.method_5820();
                // The team is created on first use and reused after that; its color and the flag
                // set at creation are not reapplied to an existing team.
                class_268 yellowTeam = scoreboard.method_1153("eb2_yellow_glow");
                if (yellowTeam == null) {
                    yellowTeam = scoreboard.method_1171("eb2_yellow_glow");
                    yellowTeam.method_1141(class_124.field_1054);
                    yellowTeam.method_1143(true);
                }
                // Membership is by scoreboard name. cleanupGlow removes it, and restores any
                // earlier team, only while the entity is still in this team.
                class_268 previousTeam = scoreboard.method_1164(entityName);
                // There are three cases. If the target has no team, any stale saved name is
                // dropped so cleanup restores nothing. If it is on another team, that team's name
                // is saved. If it is already yellow from an earlier hit, the first saved name is
                // kept, so cleanup still returns it to its original team.
                if (previousTeam == null) {
                    ORIGINAL_TEAMS.remove(closestTarget);
                } else if (previousTeam != yellowTeam) {
                    ORIGINAL_TEAMS.put(closestTarget, previousTeam.method_1197());
                }
                scoreboard.method_1172(entityName, yellowTeam);
                // A repeat hit resets the count to 200 rather than adding to it.
                YELLOW_GLOW_TICKS.put(closestTarget, 200); // 10 seconds

                // Boom!
                for (int i = 0; i < 20; i++) {
                    // X and z offsets fall within ±half the target's width and y within 0..its
                    // height, scattering the 20 particles over its body.
                    double offsetX = (serverWorld.field_9229.method_43058() - 0.5) * closestTarget.method_17681();
                    double offsetY = serverWorld.field_9229.method_43058() * closestTarget.method_17682();
                    double offsetZ = (serverWorld.field_9229.method_43058() - 0.5) * closestTarget.method_17681();
                    serverWorld.method_14199(
                        ModParticles.REGAL_BOOM_PARTICLE,
                        closestTarget.method_23317() + offsetX, closestTarget.method_23318() + offsetY, closestTarget.method_23321() + offsetZ,
                        1, 0, 0, 0, 0.0
                    );
                }
            }

            // Decrement ammo (creative bypass)
            if (!user.method_31549().field_7477) {
                // Uses the value read before firing, and runs on a miss as well because it sits
                // outside the target branch; ammo is already above 0 here, so the result is at
                // least 0.
                setAmmo(stack, ammo - 1);
            }

            // Beam particles
            if (world instanceof class_3218 particleWorld) {
                // Points at fractions 0, 0.05, … 0.95 of start..end, so the last particle sits one
                // step short of end.
                int steps = 20;
                for (int i = 0; i < steps; i++) {
                    double factor = (double) i / steps;
                    class_243 point = start.method_35590(end, factor);
                    particleWorld.method_14199(
                        ModParticles.REGAL_BOOM_PARTICLE,
                        point.field_1352, point.field_1351, point.field_1350, 1, 0, 0, 0, 0.0
                    );
                }
            }
        }

        // Firing sound
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                        ModSounds.PIGLIN_DEADSHOT_FIRING,
                        class_3419.field_15248, 1.0f, 1.0f);

        // Cooldown
        user.method_7357().method_7906(this, 4);

        // Recoil impulse
        double pitch = user.method_36454();
        // Horizontal push of length 0.02 along (sin, -cos) of the angle held in pitch, plus 0.02
        // up. Example: an angle of 0 gives (0, 0.02, -0.02).
        double recoilFwd = 0.02;
        double recoilUp  = 0.02;
        user.method_5762(
            Math.sin(Math.toRadians(pitch)) * recoilFwd,
            recoilUp,
            -Math.cos(Math.toRadians(pitch)) * recoilFwd
        );

        // Wear the rifle, capped one short of breaking
        if (!user.method_31549().field_7477) {
            // Adds one wear per shot, capped at max - 1, on both sides. Example: with a maximum of
            // 100, 98 becomes 99 and 99 stays 99.
            int dmg = stack.method_7919();
            int max = stack.method_7936();
            stack.method_7974(dmg >= max - 1 ? max - 1 : dmg + 1);
        }

        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Each call lowers every count by one and stores it only while it stays positive. Entries end
     * through cleanupGlow once the count hits 0, or early if the entity is null, removed or dead.
     * They are taken out through the iterator, since removing through the map during iteration
     * would throw. A fresh 200 ends on the 200th call. Cleanup uses the scoreboard of the world
     * passed in, not the target's own world.
     */
    public static void tickYellowGlow(class_3218 world) {
        Iterator<Map.Entry<class_1309, Integer>> iterator = YELLOW_GLOW_TICKS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<class_1309, Integer> entry = iterator.next();
            class_1309 entity = entry.getKey();
            int ticks = entry.getValue() - 1;
            if (entity == null || entity.method_31481() || !entity.method_5805()) {
                cleanupGlow(world, entity);
                iterator.remove();
                continue;
            }
            if (ticks <= 0) {
                cleanupGlow(world, entity);
                iterator.remove();
            } else {
                entry.setValue(ticks);
            }
        }
    }

    /**
     * Turns the glow off and drops the saved name for any non-null entity. It changes team
     * membership only while the entity is still in the yellow team, so a move to another team made
     * meanwhile is kept. The earlier team is rejoined only when a name was saved and a team by
     * that name still exists.
     */
    private static void cleanupGlow(class_3218 world, class_1309 entity) {
        if (entity == null) return;
        entity.method_5834(false);
        String originalTeamName = ORIGINAL_TEAMS.remove(entity);
        class_269 scoreboard = world.method_14170();
        class_268 yellowTeam = scoreboard.method_1153("eb2_yellow_glow");
        if (yellowTeam != null) {
            String entityName = entity.method_5820();
            class_268 currentTeam = scoreboard.method_1164(entityName);
            if (currentTeam == yellowTeam) {
                scoreboard.method_1157(entityName, yellowTeam);
                class_268 originalTeam = originalTeamName == null ? null : scoreboard.method_1153(originalTeamName);
                if (originalTeam != null) {
                    scoreboard.method_1172(entityName, originalTeam);
                }
            }
        }
    }

    /**
     * The rifle argument is ignored; only the ingredient decides.
     */
    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Allow anvil repair using Gold Ingots
        return ingredient.method_31574(class_1802.field_8695);
    }
}
