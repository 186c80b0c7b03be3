/*
 * Implements a hitscan weapon item that fires only with one ammo item. Use refuses a worn-out
 * stack or a user without ammo. Otherwise the server traces up to 50 blocks from the eye and
 * handles the struck block. It damages the nearest living entity on the clipped line and makes it
 * glow through a shared scoreboard team. Both sides then play the sound and apply cooldown, recoil
 * and wear. Two static weak-keyed maps carry glow state to tickGlow, which outside code must call
 * once per server tick to count down and restore earlier teams.
 */
package net.zalreren.eb2.item;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.zalreren.eb2.effect.ModEffects;
import net.zalreren.eb2.particle.ModParticles;
import net.zalreren.eb2.sound.ModSounds;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1541;
import net.minecraft.class_1548;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2453;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_2680;
import net.minecraft.class_269;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class RS11PulsimeterItem extends class_1792 {

    public RS11PulsimeterItem(class_1792.class_1793 settings) {
        super(settings);
    }

    // Track entities and how many ticks they have left glowing
    private static final Map<class_1309, Integer> GLOW_TICKS = new WeakHashMap<>();
    // Team each glowing entity was on before it joined the glow team
    private static final Map<class_1309, String> ORIGINAL_TEAMS = new WeakHashMap<>();

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("RS-11 Pulsimeter")
                .method_27694(s -> s.method_36139(0xDC143C));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 rs11 = user.method_5998(hand);

        // 1. Basic durability check
        if (!user.method_31549().field_7477 && rs11.method_7919() >= rs11.method_7936() - 1) {
            // Non-creative wear at max minus one is refused; with max 100, damage 99 fails here
            // while 98 still fires and ends at 99, so shooting never breaks it.
            return class_1271.method_22431(rs11);
        }

        class_1799 ammo = findAmmo(user);

        // Creative users may fire with nothing found; their ammo decrement is skipped as well, so
        // the empty stack is never changed.
        if (ammo.method_7960() && !user.method_31549().field_7477) {
            return class_1271.method_22431(rs11);
        }

        if (!world.method_8608()) {
            double range = 50.0;
            class_243 start = user.method_5836(1.0f);
            class_243 look = user.method_5828(1.0f);
            class_243 end = start.method_1019(look.method_1021(range));

            // --- BLOCK DETECTION ---
            class_3965 blockHit = world.method_17742(new class_3959(
                    start, end,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    user
            ));

            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                // A hit pulls end back to the struck point, so entities beyond the first surface
                // are out of reach and the particle trail stops there too.
                end = blockHit.method_17784();
                if (blockHit.method_17783() == class_239.class_240.field_1332) {
                    handleBlockHit(world, blockHit);
                }
            }

            // --- ENTITY TARGETING ---
            class_238 searchBox = user.method_5829().method_18804(look.method_1021(range)).method_1014(1.0);
            // The user's box swept 50 blocks along the look vector and grown by 1 is only a coarse
            // filter before the exact segment test.
            List<class_1297> entities = world.method_8335(user, searchBox);
            class_1309 closestTarget = null;
            double closestDistance = range;

            for (class_1297 entity : entities) {
                // Non-living entities are ignored, so they neither take the hit nor shield
                // entities behind them.
                if (entity instanceof class_1309 target) {
                    class_238 targetBox = target.method_5829().method_1014(0.3);
                    Optional<class_243> hit = targetBox.method_992(start, end);

                    if (hit.isPresent()) {
                        // Measured to where the segment enters the 0.3-grown box, not to the
                        // centre; only values under the 50-block start are kept.
                        double distance = start.method_1022(hit.get());
                        if (distance < closestDistance) {
                            closestDistance = distance;
                            closestTarget = target;
                        }
                    }
                }
            }

            if (closestTarget != null && world instanceof class_3218 serverWorld) {
                float finalDamage = 17.5f;

                // --- 1.5x Damage if shooting downward ---
                // We check if the target's eye level is lower than the player's eye level (start.y)
                double targetEyeY = closestTarget.method_23320();
                double shooterEyeY = start.field_1351;

                // Target eye minus 0.25 below shooter eye also covers level targets up to 0.25
                // higher. Example: shooter eye 64.0, target eye 63.0 gives 62.75 < 64.0, so 17.5
                // becomes 26.25.
                if (targetEyeY - 0.25 < shooterEyeY) {
                    finalDamage *= 1.5f;
                }


                closestTarget.method_5643(world.method_48963().method_48802(user), finalDamage);

                // Apply Glowing Effect
                closestTarget.method_6092(new class_1293(
                        ModEffects.RED_GLOW,
                        200,
                        0,
                        true,
                        true,
                        true
                ));
// Apply the server-side glow flag
                closestTarget.method_5834(true);

// Sync to Client by putting them on a custom scoreboard team
                class_269 scoreboard = closestTarget.method_37908().method_8428();
                // This scoreboard name is the key tickGlow later uses to take the entity back off
                // the glow team.
                String entityName = closestTarget.method_5820();

// Get or create the "Red Glow" team
                class_268 team = scoreboard.method_1153("eb2_red_glow");
                if (team == null) {
                    team = scoreboard.method_1171("eb2_red_glow");
                    team.method_1141(class_124.field_1061);       // the team color sets the glow color
                    team.method_1143(true);
                }

// Assign the target to this team so the client sees them as "Red"
                class_268 previousTeam = scoreboard.method_1164(entityName);
                // Only a team other than the glow team is saved, so a second hit during the glow
                // keeps the first saved team; an entity with no team has any stale entry cleared.
                if (previousTeam == null) {
                    ORIGINAL_TEAMS.remove(closestTarget);
                } else if (previousTeam != team) {
                    ORIGINAL_TEAMS.put(closestTarget, previousTeam.method_1197());
                }
                scoreboard.method_1172(entityName, team);

// Track the remaining glow time (200 ticks)
                GLOW_TICKS.put(closestTarget, 200);

                if (closestTarget instanceof class_1548 creeper) {
                    creeper.method_7004();
                }
            }

            // One round is spent per server-side shot, hit or miss, taken from the very stack
            // findAmmo found.
            if (!user.method_31549().field_7477) {
                ammo.method_7934(1);
            }

            // Particle trail logic
            if (world instanceof class_3218 particleWorld) {
                // Twenty points at t = 0 to 0.95 in steps of 0.05; end itself gets none, and an
                // unclipped shot spaces them 2.5 blocks apart.
                for (int i = 0; i < 20; i++) {
                    double t = i / 20.0;
                    class_243 pos = start.method_35590(end, t);
                    particleWorld.method_14199(ModParticles.PULSAR_BOOM_PARTICLE,
                            pos.field_1352, pos.field_1351, pos.field_1350, 1, 0, 0, 0, 0.0);
                }
            }
        }

        // --- EFFECTS ---
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                ModSounds.RS11_PULSIMETER_FIRING,
                class_3419.field_15248, 1.0F, 1.0F);

        // Set only after both early checks pass, so a refused use leaves no 48-tick cooldown.
        user.method_7357().method_7906(this, 48);

        // Recoil pushes the shooter backwards
        user.method_5762(Math.sin(Math.toRadians(user.method_36454())) * 0.16, 0.06, -Math.cos(Math.toRadians(user.method_36454())) * 0.16);

        // --- DAMAGE HANDLING ---
        if (!user.method_31549().field_7477) {
            int currentDamage = rs11.method_7919();
            int maxDurability = rs11.method_7936();

            // Wear grows by one and is capped at max minus one; 10 of 100 becomes 11.
            if (currentDamage >= maxDurability - 1) {
                rs11.method_7974(maxDurability - 1);
            } else {
                rs11.method_7974(currentDamage + 1);
            }
        }

        return class_1271.method_29237(rs11, world.method_8608());
    }

    /**
     * Each call lowers every counter by one, so an entry set to 200 expires on the 200th call
     * unless another hit resets it. Dead or removed entities are handled before the countdown and
     * leave tracking at once. Both paths clear the glow flag and drop the saved name. They leave
     * the glow team only if still on it, then rejoin the saved team when one of that name exists.
     */
    public static void tickGlow(class_3218 world) {
        Iterator<Map.Entry<class_1309, Integer>> it = GLOW_TICKS.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            class_1309 entity = entry.getKey();
            int ticksLeft = entry.getValue() - 1;

            // Removed or dead entities are dropped after clearing their glow flag and team.
            if (entity == null || entity.method_31481() || !entity.method_5805()) {
                // A null key has nothing to undo and is just dropped; a real entity gets the same
                // cleanup as on expiry.
                if (entity != null) {
                    entity.method_5834(false);
                    String originalTeamName = ORIGINAL_TEAMS.remove(entity);
                    class_269 scoreboard = world.method_14170();
                    class_268 team = scoreboard.method_1153("eb2_red_glow");
                    // Checking membership by identity leaves an entity that something else moved
                    // to another team where it is.
                    if (team != null && scoreboard.method_1164(entity.method_5820()) == team) {
                        scoreboard.method_1157(entity.method_5820(), team);
                        class_268 originalTeam = originalTeamName == null ? null : scoreboard.method_1153(originalTeamName);
                        if (originalTeam != null) {
                            scoreboard.method_1172(entity.method_5820(), originalTeam);
                        }
                    }
                }
                it.remove();
                continue;
            }

            if (ticksLeft <= 0) {
                entity.method_5834(false);
                // The saved name is removed even when the entity has already left the glow team
                // and nothing is restored.
                String originalTeamName = ORIGINAL_TEAMS.remove(entity);
                class_269 scoreboard = world.method_14170();
                class_268 team = scoreboard.method_1153("eb2_red_glow");

                if (team != null) {
                    String entityName = entity.method_5820();
                    class_268 currentTeam = scoreboard.method_1164(entityName);

                    // Only remove the entity if it is still on the glow team
                    if (currentTeam == team) {
                        // Leaving first means the entity ends with no team if its saved team was
                        // deleted meanwhile.
                        scoreboard.method_1157(entityName, team);
                        class_268 originalTeam = originalTeamName == null ? null : scoreboard.method_1153(originalTeamName);
                        if (originalTeam != null) {
                            scoreboard.method_1172(entityName, originalTeam);
                        }
                    }
                }
                it.remove();
            } else {
                // Example: 200 becomes 199 on the first call; a count of 1 reaches 0 next time and
                // goes through cleanup instead.
                entry.setValue(ticksLeft);
            }
        }

    }

    /**
     * Only HEAVY_AMMO_ETHERION_GRADE is accepted, searched in the offhand and then each stack of
     * field_7547 in order. The live stack is returned because the caller decrements it; the empty
     * stack constant means none was found.
     */
    private class_1799 findAmmo(class_1657 player) {
        class_1799 offhand = player.method_6079();
        if (offhand.method_31574(ModItems.HEAVY_AMMO_ETHERION_GRADE)) return offhand;

        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_31574(ModItems.HEAVY_AMMO_ETHERION_GRADE)) return stack;
        }
        return class_1799.field_8037;
    }

    /**
     * Acts only on a class_3218 world and only for two block constants. A field_10375 block is
     * removed and a class_1541 entity spawned at its bottom centre. A field_10524 block gets
     * field_11413 set true, then its neighbours are notified.
     */
    private void handleBlockHit(class_1937 world, class_3965 blockHit) {
        class_2338 pos = blockHit.method_17777();
        class_2680 state = world.method_8320(pos);
        class_2248 block = state.method_26204();

        if (world instanceof class_3218 serverWorld) {
            if (block == class_2246.field_10375) {
                world.method_8650(pos, false);
                class_1541 tnt = new class_1541(world, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, null);
                serverWorld.method_8649(tnt);
            }
            if (block == class_2246.field_10524) {
                world.method_8501(pos, state.method_11657(class_2453.field_11413, true));
                world.method_8408(pos, block);
            }
        }
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Repair accepts only class_1802.field_8725; the damaged stack is not consulted.
        return ingredient.method_31574(class_1802.field_8725);
    }
}
