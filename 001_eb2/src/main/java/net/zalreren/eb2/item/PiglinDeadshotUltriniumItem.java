/*
 * Implements a hitscan firearm item that stores its ammo count in the stack's custom data, reloads
 * from any of three ammo items, and wears the stack down by one point per shot without letting it
 * break. On the server, a shot traces a line against blocks and then against living entities. It
 * picks the nearest one, applies damage scaled by a headshot check and three armor set bonuses,
 * adds a status effect, and puts the target on a scoreboard team so it glows. Two static weak maps
 * share the glow state between the firing code and tickYellowGlow/cleanupGlow. The server must
 * call tickYellowGlow repeatedly so that targets lose the glow and get their earlier team back.
 */
package net.zalreren.eb2.item;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.zalreren.eb2.client.ZoomHandler;
import net.zalreren.eb2.effect.ModEffects;
import net.zalreren.eb2.event.armor.ArcaniteMarksmanSetBonus;
import net.zalreren.eb2.event.armor.EtherionMarksmanSetBonus;
import net.zalreren.eb2.event.armor.UltriniumMarksmanSetBonus;
import net.zalreren.eb2.event.shield.BlasterShieldHandler;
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
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class PiglinDeadshotUltriniumItem extends class_1792 {

    private static final String AMMO_KEY = "Ammo";
    private static final int MAX_AMMO = 16;

    public PiglinDeadshotUltriniumItem(class_1792.class_1793 settings) {
        super(settings);
    }

    // ----- Ammo helpers -----
    private static class_2487 getNbt(class_1799 stack) {
        // A stack with no custom data component gets a fresh empty compound, so callers never see
        // null; changes only persist once saveNbt writes the compound back.
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    public static int getAmmo(class_1799 stack) {
        class_2487 nbt = getNbt(stack);
        // A stack that has never stored an ammo count is treated as full and gets 16 written into
        // it. Even a read such as the tooltip can therefore modify the stack.
        if (!nbt.method_10545(AMMO_KEY)) {
            nbt.method_10569(AMMO_KEY, MAX_AMMO);
            saveNbt(stack, nbt);
            return MAX_AMMO;
        }
        return nbt.method_10550(AMMO_KEY);
    }

    public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);
        // Clamps to the range 0 to 16, so setAmmo(stack, 20) stores 16 and setAmmo(stack, -3)
        // stores 0.
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    public void reload(class_1657 player, class_1799 stack) {
        // Reloading happens only on the server, where the inventory changes count.
        if (player.method_37908().method_8608()) return;
        int ammo = getAmmo(stack);
        if (ammo >= MAX_AMMO) return;
        int needed = MAX_AMMO - ammo;
        int loaded = 0;
        // Walks the inventory's field_7547 list in order and drains matching stacks until the
        // shortfall is covered. For example, with 10 loaded the shortfall is 6: a stack of 4 gives
        // 4, then a stack of 64 gives the remaining 2 and the loop stops.
        for (class_1799 inv : player.method_31548().field_7547) {
            if (inv.method_31574(ModItems.STOLI_AMMO_ETHERION_GRADE) || inv.method_31574(ModItems.STOLI_AMMO_ARCANITE_GRADE) || inv.method_31574(ModItems.STOLI_AMMO_ULTRINIUM_GRADE)) {
                int take = Math.min(inv.method_7947(), needed);
                inv.method_7934(take);
                loaded += take;
                needed -= take;
                if (needed <= 0) break;
            }
        }
        // Nothing is stored and no message or sound plays when no ammo item was found.
        if (loaded > 0) {
            setAmmo(stack, ammo + loaded);
            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.GENERIC_RELOAD, class_3419.field_15248, 1.0F, 1.5F);
        }
    }

    // Yellow glow data
    private static final Map<class_1309, Integer> YELLOW_GLOW_TICKS = new WeakHashMap<>();
    // Team each glowing target was on before joining the glow team
    private static final Map<class_1309, String> ORIGINAL_TEAMS = new WeakHashMap<>();

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Piglin Deadshot - [Ultrinium Grade]")
                .method_27694(style -> style.method_36139(0xE6BE8A));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        int ammo = getAmmo(stack);
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
                .method_27694(style -> style.method_36139(0xE6BE8A)));
    }

    private void tryGoldDrop(class_1309 target, class_1657 player, float damage) {
        if (player.method_37908().method_8608()) return;
        if (target == null || !target.method_5805()) return;
        // Runs before the damage is applied, so it compares the target's current health with the
        // incoming damage and predicts a kill. A random float of at most 0.4 then gives the drop a
        // 40 percent chance.
        if (target.method_6032() <= damage && player.method_59922().method_43057() <= 0.4f) {
            target.method_5775(new class_1799(class_1802.field_8695));
        }
    }


    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Recoil runs only for the local player and comes before the ammo checks, so it also
        // applies when the shot then fails for lack of ammo.
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            ZoomHandler.recoilVelocity += 0.75f;
        }

        class_1799 stack = user.method_5998(hand);
        int ammo = getAmmo(stack);
        if (ammo <= 0) {
            return class_1271.method_22431(stack);
        }
        if (!user.method_31549().field_7477 && stack.method_7919() >= stack.method_7936() - 1) {
            return class_1271.method_22431(stack);
        }

        // Hit detection, effects, ammo use and tracer particles run only on the server.
        if (!world.method_8608()) {
            // --- Raycast ---
            double range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, 50.0);
            range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            class_243 start = user.method_5836(1.0f);
            class_243 look = user.method_5828(1.0f);
            class_243 end = start.method_1019(look.method_1021(range));

            // A block hit shortens the segment, so entities behind the wall can no longer
            // intersect it.
            class_239 blockHit = world.method_17742(new class_3959(
                    start, end,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    user
            ));
            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                end = blockHit.method_17784();
            }

            // The candidate box is the user's box stretched by the full look vector and grown by
            // 1. It is only a coarse filter, and the exact test is the segment clip below.
            class_238 searchArea = user.method_5829()
                    .method_18804(look.method_1021(range))
                    .method_1014(1.0);
            List<class_1297> entities = world.method_8335(user, searchArea);

            class_1309 closestTarget = null;
            class_243 closestHit = null;
            // Starts at the range, so only intersections closer than the range can win. The loop
            // keeps the nearest clip point across all living entities.
            double closestDistance = range;

            for (class_1297 entity : entities) {
                if (!(entity instanceof class_1309 target)) continue;

                // Each box is grown by 0.3 before clipping, which widens the hit area slightly.
                class_243 entityPos = target.method_5829().method_1014(0.3).method_992(start, end).orElse(null);
                if (entityPos != null) {
                    double distance = start.method_1022(entityPos);
                    if (distance < closestDistance) {
                        closestDistance = distance;
                        closestTarget = target;
                        closestHit = entityPos;
                    }
                }
            }

            // --- Apply effects ---
            if (closestTarget != null && world instanceof class_3218 serverWorld) {
                // Blaster shield blocks hitscan
                if (BlasterShieldHandler.tryBlockHitscan(user, closestTarget)) {
                    // Blocked — visual trail stops at the shielded entity
                    end = closestTarget.method_19538().method_1031(0, closestTarget.method_17682() * 0.5, 0);
                } else {
                    float damage = 6.5f;
                    // The multiplier applies when the hit point is no lower than 0.1 below the
                    // target's method_33571 height. For example, 6.5 becomes 9.75 before the set
                    // bonuses.
                    if (closestHit.field_1351 >= closestTarget.method_33571().field_1351 - 0.1) {
                        damage *= 1.5f; // headshot
                    }
                    damage = EtherionMarksmanSetBonus.applyRangedDamageBonus(user, damage);
                    damage = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, damage);
                    damage = UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, damage);
                    tryGoldDrop(closestTarget, user, damage);
                    closestTarget.method_5643(world.method_48963().method_48802(user), damage);
                    closestTarget.field_6008 = 0;
                    // Lasts 200 ticks, the same as the glow countdown stored below.
                    closestTarget.method_6092(
                            new class_1293(ModEffects.MIDAS_CURSE, 200, 0, true, true, true)
                    );
                    closestTarget.method_5834(true);
                    class_269 scoreboard = closestTarget.method_37908().method_8428();
                    String entityName = closestTarget.method_5820();
                    class_268 team = scoreboard.method_1153("eb2_yellow_glow");
                    if (team == null) {
                        team = scoreboard.method_1171("eb2_yellow_glow");
                        team.method_1141(class_124.field_1054);
                        team.method_1143(true);
                    }
                    // A repeated hit finds the target already on the glow team and keeps the
                    // earlier record. Otherwise it records the current team, or clears any stale
                    // record when the target had none.
                    class_268 previous = scoreboard.method_1164(entityName);
                    if (previous != team) {
                        if (previous != null) ORIGINAL_TEAMS.put(closestTarget, previous.method_1197());
                        else ORIGINAL_TEAMS.remove(closestTarget);
                    }
                    scoreboard.method_1172(entityName, team);
                    YELLOW_GLOW_TICKS.put(closestTarget, 200);

                    // Spawns 20 particles at random points within the target's width and height.
                    for (int i = 0; i < 20; i++) {
                        double px = (serverWorld.field_9229.method_43058() - 0.5) * closestTarget.method_17681();
                        double py = serverWorld.field_9229.method_43058() * closestTarget.method_17682();
                        double pz = (serverWorld.field_9229.method_43058() - 0.5) * closestTarget.method_17681();
                        serverWorld.method_14199(ModParticles.REGAL_BOOM_PARTICLE,
                                closestTarget.method_23317() + px, closestTarget.method_23318() + py, closestTarget.method_23321() + pz,
                                1, 0, 0, 0, 0);
                    }
                }
            }

            // --- Consume ammo ---
            if (!user.method_31549().field_7477) {
                // Reads the ammo value fetched before the shot, so one shot always removes exactly
                // one round.
                setAmmo(stack, ammo - 1);
            }

            // --- Tracer ---
            if (world instanceof class_3218 serverWorld) {
                // Places 20 particles at t = 0, 0.05 ... 0.95 along start to end, so the last one
                // sits just short of the end point.
                for (int i = 0; i < 20; i++) {
                    double t = (double) i / 20.0;
                    class_243 pos = start.method_35590(end, t);
                    serverWorld.method_14199(ModParticles.REGAL_BOOM_PARTICLE,
                            pos.field_1352, pos.field_1351, pos.field_1350,
                            1, 0, 0, 0, 0);
                }
            }
        }

        // --- FX ---
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                ModSounds.PIGLIN_DEADSHOT_FIRING, class_3419.field_15248, 1.0F, 1.0F);

        // Puts the item on a 4-tick cooldown.
        user.method_7357().method_7906(this, 4);
        // Pushes the user 0.02 horizontally against the yaw direction and 0.02 upward; at yaw 0
        // this adds (0, 0.02, -0.02).
        user.method_5762(Math.sin(Math.toRadians(user.method_36454())) * 0.02, 0.02, -Math.cos(Math.toRadians(user.method_36454())) * 0.02);

        if (!user.method_31549().field_7477) {
            int dmg = stack.method_7919();
            int max = stack.method_7936();
            stack.method_7974(dmg >= max - 1 ? max - 1 : dmg + 1);
        }

        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Each call takes one tick off every entry, so a stored 200 ends the glow after 200 calls.
     * Removed or dead entities are cleaned up at once, whatever time they have left.
     */
    public static void tickYellowGlow(class_3218 world) {
        Iterator<Map.Entry<class_1309, Integer>> it = YELLOW_GLOW_TICKS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<class_1309, Integer> entry = it.next();
            class_1309 entity = entry.getKey();
            int ticks = entry.getValue() - 1;
            if (entity == null || entity.method_31481() || !entity.method_5805()) {
                cleanupGlow(world, entity);
                it.remove();
                continue;
            }
            if (ticks <= 0) {
                cleanupGlow(world, entity);
                it.remove();
            } else {
                entry.setValue(ticks);
            }
        }
    }

    /**
     * Always drops the saved team name. The entity only leaves the glow team if it is still on it,
     * so a team change made elsewhere in the meantime is kept.
     */
    private static void cleanupGlow(class_3218 world, class_1309 entity) {
        if (entity == null) return;
        entity.method_5834(false);
        String original = ORIGINAL_TEAMS.remove(entity);
        class_269 scoreboard = world.method_14170();
        class_268 team = scoreboard.method_1153("eb2_yellow_glow");
        if (team != null) {
            String entityName = entity.method_5820();
            if (scoreboard.method_1164(entityName) == team) {
                scoreboard.method_1157(entityName, team);
                // The earlier team is restored only if it still exists on the scoreboard;
                // otherwise the entity is left without a team.
                class_268 originalTeam = original == null ? null : scoreboard.method_1153(original);
                if (originalTeam != null) scoreboard.method_1172(entityName, originalTeam);
            }
        }
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Repair accepts the same item that tryGoldDrop spawns.
        return ingredient.method_31574(class_1802.field_8695);
    }
}
