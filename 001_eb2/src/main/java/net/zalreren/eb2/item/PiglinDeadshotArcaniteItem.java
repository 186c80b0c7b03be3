/*
 * Implements a hitscan gun item that keeps its ammo count, capped at 16, in the stack's custom
 * data. On use it checks ammo and durability, then on the server casts a ray to a bonus-adjusted
 * range, damages the nearest living entity the ray crosses, curses it and gives it a yellow glow
 * through a shared scoreboard team, and draws a particle trail; sound, cooldown, push-back and
 * wear then run on both sides. The static maps YELLOW_GLOW_TICKS and ORIGINAL_TEAMS hold the
 * marks; tickYellowGlow counts them down and cleanupGlow restores each target's former team.
 * reload refills the gun from either ammo grade in the main inventory.
 */
package net.zalreren.eb2.item;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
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

public class PiglinDeadshotArcaniteItem extends class_1792 {

    /**
     * Key of the int entry in the custom data compound; getAmmo and setAmmo read and write only
     * this key.
     */
    private static final String AMMO_KEY = "Ammo";
    private static final int MAX_AMMO = 16;

    public PiglinDeadshotArcaniteItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Returns the stack's custom data as a compound, or a new empty compound when the stack has
     * none, so callers never handle null; a change reaches the stack only when saveNbt stores the
     * compound back.
     */
    private static class_2487 getNbt(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * A stack with no ammo entry counts as fully loaded: 16 is written into it and returned, so
     * even a read such as the tooltip gives a new stack a stored ammo count.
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
     * Clamps to 0..16 before storing; for example 20 is stored as 16, and -1 (a shot fired at
     * zero) is stored as 0.
     */
    public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    /**
     * Server-only refill. It works out the shortfall and takes rounds from matching stacks in
     * main-inventory order until the gun is full or the stacks run out. Example: ammo 10 gives
     * needed 6; a stack of 4 gives 4 (needed 2), the next stack of 5 gives 2 and keeps 3, and the
     * loop stops. When no rounds are found, nothing is stored, messaged or played.
     */
    public void reload(class_1657 player, class_1799 stack) {
        if (player.method_37908().method_8608()) return;

        int ammo = getAmmo(stack);
        if (ammo >= MAX_AMMO) return;

        int needed = MAX_AMMO - ammo;
        int loaded = 0;

        // Both Etherion-grade and Arcanite-grade rounds are accepted.
        for (class_1799 inv : player.method_31548().field_7547) {
            if (inv.method_31574(ModItems.STOLI_AMMO_ETHERION_GRADE) || inv.method_31574(ModItems.STOLI_AMMO_ARCANITE_GRADE)) {
                int take = Math.min(inv.method_7947(), needed);
                inv.method_7934(take);
                loaded += take;
                needed -= take;
                if (needed <= 0) break;
            }
        }

        if (loaded > 0) {
            setAmmo(stack, ammo + loaded);
            // The "/16" in the message is a literal and is not tied to MAX_AMMO.
            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/16)"), true);
            player.method_37908().method_43128(
                    null,
                    player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.GENERIC_RELOAD,
                    class_3419.field_15248,
                    1.0f,
                    1.5f
            );
        }
    }

    /**
     * Remaining glow ticks for each marked target: set to 200 on every hit and lowered by
     * tickYellowGlow. Weak keys mean this map alone does not keep an entity in memory.
     */
    private static final Map<class_1309, Integer> YELLOW_GLOW_TICKS = new WeakHashMap<>();

    /**
     * Maps each marked target to the name of the team it was on before joining "eb2_yellow_glow".
     */
    private static final Map<class_1309, String> ORIGINAL_TEAMS = new WeakHashMap<>();

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // The decimal 15122058 equals 0xE6BE8A, the same color the tooltip uses.
        return class_2561.method_43470("Piglin Deadshot - [Arcanite Grade]").method_27694(style -> style.method_36139(15122058));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Calling getAmmo here also stores the default of 16 into a stack that has no ammo entry
        // yet.
        int ammo = getAmmo(stack);
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / 16").method_27694(style -> style.method_36139(15122058)));
    }

    /**
     * On the server, gives a 40% chance to drop a gold ingot at the target when the coming damage
     * is at least its current health (e.g. health 8 against damage 9.75). It must run before the
     * damage call, because a target that has already been killed fails the alive check and nothing
     * would drop.
     */
    private void tryGoldDrop(class_1309 target, class_1657 player, float damage) {
        if (player.method_37908().method_8608()) return;
        if (target == null || !target.method_5805()) return;
        if (target.method_6032() <= damage && player.method_59922().method_43057() <= 0.4f) {
            target.method_5775(new class_1799(class_1802.field_8695));
        }
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Recoil is added only on the client for the local player. It runs before the ammo check,
        // so it grows even when the click then fails.
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            ZoomHandler.recoilVelocity += 0.75F;
        }

        class_1799 stack = user.method_5998(hand);
        int ammo = getAmmo(stack);
        // Out of ammo: the use fails, with no shot, sound, cooldown or wear.
        if (ammo <= 0) {
            return class_1271.method_22431(stack);
        }

        // Outside creative mode the gun will not fire once it is one point of durability short of
        // breaking; the wear step at the end never goes past that point.
        if (!user.method_31549().field_7477 && stack.method_7919() >= stack.method_7936() - 1) {
            return class_1271.method_22431(stack);
        }

        // Hit detection, damage, marking and ammo use all happen only on the server; the client
        // skips to the shared sound, cooldown, push-back and wear.
        if (!world.method_8608()) {
            double range = 50.0;
            // Each set bonus takes the current range and returns the next one, so all three are
            // applied in turn, starting from 50 blocks.
            range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);

            class_243 start = user.method_5836(1.0F);
            class_243 look = user.method_5828(1.0F);
            class_243 end = start.method_1019(look.method_1021(range));

            // Traces blocks only and ignores fluids. If a block is hit, end is pulled back to that
            // point, so entities behind a wall lie past the segment and cannot be chosen.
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

            // Rough search: the shooter's box is swept along the full, unshortened ray and grown
            // by 1 block to collect candidates, and the loop below then tests each one exactly
            // against the shortened segment.
            class_238 box = user.method_5829().method_18804(look.method_1021(range)).method_1014(1.0);
            List<class_1297> entities = world.method_8335(user, box);

            class_1309 closestTarget = null;
            // Starting at the range means only hits closer than the maximum range qualify. The
            // loop keeps the living entity whose box, grown by 0.3, the segment enters nearest to
            // the eye.
            double closestDistance = range;

            for (class_1297 entity : entities) {
                if (!(entity instanceof class_1309 target)) continue;

                Optional<class_243> hit = target.method_5829().method_1014(0.3).method_992(start, end);
                if (hit.isPresent()) {
                    double distance = start.method_1022(hit.get());
                    if (distance < closestDistance) {
                        closestDistance = distance;
                        closestTarget = target;
                    }
                }
            }

            if (closestTarget != null && world instanceof class_3218 serverWorld) {

                // A blocked shot does no damage and leaves no mark; it only ends the trail at the
                // target's mid-height, and ammo is still spent below.
                if (BlasterShieldHandler.tryBlockHitscan(user, closestTarget)) {
                    end = closestTarget.method_19538().method_1031(0, closestTarget.method_17682() * 0.5, 0);

                } else {
                    float damage = 6.5F;

                    // Bonus when the target's eyes are not above the shooter's
                    if (closestTarget.method_33571().field_1351 < start.field_1351 + 0.1) {
                        // Example: 6.5 becomes 9.75, and the set bonuses then scale that value in
                        // turn.
                        damage *= 1.5F;
                    }

                    damage = EtherionMarksmanSetBonus.applyRangedDamageBonus(user, damage);
                    damage = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, damage);
                    damage = UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, damage);

                    // Runs before the damage call; see tryGoldDrop.
                    tryGoldDrop(closestTarget, user, damage);

                    closestTarget.method_5643(
                            world.method_48963().method_48802(user),
                            damage
                    );

                    // Clearing this counter right after the hit lets the next shot, four ticks
                    // later, deal damage instead of falling inside the post-hit invulnerability
                    // window.
                    closestTarget.field_6008 = 0;
                    // Applies the Midas curse for 200 ticks at amplifier 0, the same length as the
                    // glow set below.
                    closestTarget.method_6092(new class_1293(
                            ModEffects.MIDAS_CURSE,
                            200,
                            0,
                            true,
                            true,
                            true
                    ));
                    closestTarget.method_5834(true);

                    class_269 scoreboard = closestTarget.method_37908().method_8428();
                    String name = closestTarget.method_5820();
                    String teamName = "eb2_yellow_glow";
                    // The team is created on first use and colored yellow, which gives its members
                    // a yellow glow outline. cleanupGlow and PiglinDeadshotItem use the same team
                    // name.
                    class_268 team = scoreboard.method_1153(teamName);
                    if (team == null) {
                        team = scoreboard.method_1171(teamName);
                        team.method_1141(class_124.field_1054);
                        team.method_1143(true);
                    }
                    // Saves the former team only when the target is not already on the glow team.
                    // Example: a target on team red is saved as red; if it is hit again while
                    // glowing, previous equals the glow team and red stays saved. A target with no
                    // team has any old entry removed, so nothing is restored for it later.
                    class_268 previous = scoreboard.method_1164(name);
                    if (previous != team) {
                        if (previous != null) ORIGINAL_TEAMS.put(closestTarget, previous.method_1197());
                        else ORIGINAL_TEAMS.remove(closestTarget);
                    }
                    scoreboard.method_1172(name, team);

                    // A repeat hit resets the countdown to the full 200 ticks.
                    YELLOW_GLOW_TICKS.put(closestTarget, 200);

                    // Twenty particles at random points inside the target's box: horizontal
                    // offsets up to half its width on either side, vertical from feet to top.
                    for (int i = 0; i < 20; i++) {
                        double ox = (serverWorld.field_9229.method_43058() - 0.5) * closestTarget.method_17681();
                        double oy = serverWorld.field_9229.method_43058() * closestTarget.method_17682();
                        double oz = (serverWorld.field_9229.method_43058() - 0.5) * closestTarget.method_17681();
                        serverWorld.method_14199(
                                ModParticles.REGAL_BOOM_PARTICLE,
                                closestTarget.method_23317() + ox,
                                closestTarget.method_23318() + oy,
                                closestTarget.method_23321() + oz,
                                1,
                                0, 0, 0,
                                0
                        );
                    }
                }
            }

            // Creative players keep their ammo; everyone else loses one round, even on a miss or a
            // blocked shot.
            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }

            if (world instanceof class_3218 serverTrailWorld) {

                for (int i = 0; i < 20; i++) {
                    // t runs over 0, 0.05, … 0.95, so the twenty points are evenly spaced and the
                    // last one stops one twentieth short of end.
                    double t = i / 20.0;
                    class_243 pos = start.method_35590(end, t);
                    serverTrailWorld.method_14199(
                            ModParticles.REGAL_BOOM_PARTICLE,
                            pos.field_1352, pos.field_1351, pos.field_1350,
                            1,
                            0, 0, 0,
                            0
                    );
                }
            }
        }

        // Sound
        world.method_43128(
                null,
                user.method_23317(),
                user.method_23318(),
                user.method_23321(),
                ModSounds.PIGLIN_DEADSHOT_FIRING,
                class_3419.field_15248,
                1.0F,
                1.0F
        );

        // Cooldown
        user.method_7357().method_7906(this, 4);

        // Knockback
        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.02,
                0.02,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.02
        );

        // Durability
        if (!user.method_31549().field_7477) {
            // Adds one point of wear but caps it at max - 1. With max 100, wear goes from 98 to 99
            // and then stays at 99, which the check above treats as too worn to fire.
            int dmg = stack.method_7919();
            int max = stack.method_7936();
            stack.method_7974(dmg >= max - 1 ? max - 1 : dmg + 1);
        }

        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Each call lowers every mark by one tick. A fresh mark of 200 becomes 199 on the first call
     * and reaches 0, and is cleaned up, on the 200th. Targets that died or were removed are
     * cleaned up at once. Entries are dropped through the iterator so the map can shrink during
     * the loop.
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
     * Ends a mark. Glowing is cleared and the saved team name is dropped first, so both happen
     * even if the glow team no longer exists. The target leaves the glow team only if it is still
     * on it, and rejoins its former team only if that team still exists; a target that joined
     * another team in the meantime is left where it is.
     */
    private static void cleanupGlow(class_3218 world, class_1309 entity) {
        if (entity == null) return;

        entity.method_5834(false);
        String original = ORIGINAL_TEAMS.remove(entity);

        class_269 scoreboard = world.method_14170();
        String teamName = "eb2_yellow_glow";
        class_268 team = scoreboard.method_1153(teamName);
        if (team == null) return;

        String name = entity.method_5820();
        class_268 currentTeam = scoreboard.method_1164(name);

        if (currentTeam == team) {
            scoreboard.method_1157(name, team);
            class_268 originalTeam = original == null ? null : scoreboard.method_1153(original);
            if (originalTeam != null) {
                scoreboard.method_1172(name, originalTeam);
            }
        }
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Gold ingots repair this item.
        return ingredient.method_31574(class_1802.field_8695);
    }
}
