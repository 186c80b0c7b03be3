/*
 * Implements a shotgun-style item that keeps a capped ammo count in a compound tag on its stack
 * and fires nine randomly spread pellets per use. method_7836 gates each use on ammo and wear. On
 * the server it then calls fireShotgun, which for every pellet ray-casts against blocks, picks the
 * nearest living entity on the possibly shortened segment, deals distance-scaled damage and may
 * apply Resonant Thorns. A fresh application triggers a shard burst and an amethyst trap whose
 * teardown is handed to SonorousShotblasterItem.schedule, so breakTrap later runs with the
 * captured block list and origin. reload refills the count from either Etherion or Arcanite ammo
 * stacks in the player's inventory, and ZoomHandler.recoilVelocity is the shared client-side value
 * touched on each accepted use.
 */
package net.zalreren.eb2.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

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
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_5542;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Arcanite-grade Resonant Shotblaster — same shotgun architecture as
 * {@link ResonantShotblasterItem} but also reloads from Arcanite Shotblaster Ammo.
 *
 * It shares the SAME ammo NBT key ({@code "Ammo"}) as the Etherion variant.
 *
 * The ammo counter lives in the item's CUSTOM_DATA NBT so it persists across
 * sessions and saves correctly.
 */
public class ResonantShotblasterArcaniteItem extends class_1792 {

    /**
     * Per-volley tuning: nine rays per use, SPREAD scales the random per-axis offsets, RANGE caps
     * each ray and divides the falloff distance, and DAMAGE is the point-blank value before
     * falloff.
     */
    private static final int PELLET_COUNT = 9;
    private static final double SPREAD = 0.1;
    private static final double RANGE = 50.0;
    private static final float DAMAGE = 3.5f;
    private static final int EFFECT_DURATION = 100;
    private static final int EFFECT_AMPLIFIER = 1;

    private static final String AMMO_KEY = "Ammo";
    /**
     * Upper bound for setAmmo's clamp, the target of reload, and the count given to a stack whose
     * tag has no key yet.
     */
    private static final int MAX_AMMO = 10;

    public ResonantShotblasterArcaniteItem(class_1792.class_1793 settings) {
        super(settings);
    }

    // ------------------------------------------------------------------
    // Ammo NBT helpers
    // ------------------------------------------------------------------

    private static class_2487 getNbt(class_1799 stack) {
        // A stack with no component yields a new empty compound, so getAmmo's missing-key branch
        // also covers stacks that were never written.
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        // Writes the whole compound back as a new component; getAmmo and setAmmo both read, modify
        // and then write through these two helpers.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    public static int getAmmo(class_1799 stack) {
        class_2487 nbt = getNbt(stack);
        // A missing key is treated as a full magazine and stored at once, so a fresh stack starts
        // at 10; because method_7851 calls this too, just building the tooltip can write to the
        // stack.
        if (!nbt.method_10545(AMMO_KEY)) {
            nbt.method_10569(AMMO_KEY, MAX_AMMO);
            saveNbt(stack, nbt);
            return MAX_AMMO;
        }
        return nbt.method_10550(AMMO_KEY);
    }

    public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);
        // Clamps to 0..MAX_AMMO: 15 is stored as 10 and -1 as 0, so callers can pass ammo + loaded
        // or ammo - 1 without checking bounds.
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    public void reload(class_1657 player, class_1799 stack) {
        // Inventory and ammo are only changed on the server side; a client call returns at once.
        if (player.method_37908().method_8608()) return;

        int ammo = getAmmo(stack);
        if (ammo >= MAX_AMMO) return;

        // needed is how many rounds still fit. With ammo 4, needed is 6; a 3-round stack followed
        // by a 64-round stack gives 3 and then 3, ending with loaded 6 and a count of 10.
        int needed = MAX_AMMO - ammo;
        int loaded = 0;

        // Accepts either Etherion or Arcanite ammo
        for (class_1799 inv : player.method_31548().field_7547) {
            if (inv.method_31574(ModItems.SHOTBLASTER_AMMO_ETHERION_GRADE) || inv.method_31574(ModItems.SHOTBLASTER_AMMO_ARCANITE_GRADE)) {
                // Each matching stack gives at most what is still needed, so a larger stack is
                // only partly consumed. The loop stops once needed reaches 0 and otherwise walks
                // the whole field_7547 list.
                int take = Math.min(inv.method_7947(), needed);
                inv.method_7934(take);
                loaded += take;
                needed -= take;
                if (needed <= 0) break;
            }
        }

        // With no matching ammo found, loaded stays 0 and the count, the message and the reload
        // sound are all left out.
        if (loaded > 0) {
            setAmmo(stack, ammo + loaded);
            // ammo + loaded can never exceed MAX_AMMO because loaded is capped by needed, so the
            // shown total equals what setAmmo just stored.
            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                ModSounds.GENERIC_RELOAD, class_3419.field_15248, 1.0f, 1.0f);
        }
    }

    // ------------------------------------------------------------------
    // Tooltip
    // ------------------------------------------------------------------

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // Fixed display text colored 0xa183c0, the same color used by the ammo tooltip line.
        return class_2561.method_43470("Resonant Shotblaster - [Arcanite Grade]")
            .method_27694(style -> style.method_36139(0xa183c0));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Adds one line built from the stored count, e.g. "Ammo: 7 / 10" for a stack holding 7.
        int ammo = getAmmo(stack);
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
            .method_27694(style -> style.method_36139(0xa183c0)));
    }

    // ------------------------------------------------------------------
    // Use
    // ------------------------------------------------------------------

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        int ammo = getAmmo(stack);
        // When empty, a player whose method_31549().field_7477 flag is clear gets method_22431 and
        // nothing else happens: no sound, cooldown, recoil or wear. Players with the flag set skip
        // this check and the wear check.
        if (ammo <= 0 && !user.method_31549().field_7477) return class_1271.method_22431(stack);
        // Refuses once the wear value reaches method_7936 − 1. damageItem never writes past that
        // value, so the item stops firing rather than reaching its limit. With a limit of 100, a
        // use at 98 writes 99 and the next use is refused here.
        if (!user.method_31549().field_7477 && stack.method_7919() >= stack.method_7936() - 1) {
            return class_1271.method_22431(stack);
        }

        // Runs only on the client, after the ammo and durability checks.
        if (world.method_8608()) {
            // Adds 4.5 to a static field shared with ZoomHandler on every accepted use on the
            // client.
            ZoomHandler.recoilVelocity += 4.5f;
        }

        // Pellets and the ammo decrement are server-side. The sound and cooldown below run on both
        // sides.
        if (!world.method_8608()) {
            // Pellets are fired before the decrement, which writes ammo - 1 from the value read
            // above. With the field_7477 flag set, the count stays unchanged.
            fireShotgun(world, user);
            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }
        }

        // Played at the user's coordinates with a null first argument, on whichever side reaches
        // this line.
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
            ModSounds.SHOTBLASTER_FIRING, class_3419.field_15248, 1.0f, 1.0f);

        // Cooldown
        user.method_7357().method_7906(this, 16);

        // Recoil knockback
        applyRecoil(user);

        // Durability
        damageItem(stack, user);

        // The second argument is world.method_8608(), which the code's own comments treat as the
        // client-side check, so the result differs between the two sides.
        return class_1271.method_29237(stack, world.method_8608());
    }

    // ------------------------------------------------------------------
    // Shotgun firing — identical to standard Resonant Shotblaster
    // ------------------------------------------------------------------

    private void fireShotgun(class_1937 world, class_1657 user) {
        // All nine rays share this one origin; only the direction varies per pellet.
        class_243 start = user.method_5836(1.0f);

        for (int i = 0; i < PELLET_COUNT; i++) {
            class_243 direction = getSpreadDirection(world, user);
            class_243 end = start.method_1019(direction.method_1021(RANGE));

            // Block ray-cast along the full range. Any result other than field_1333 pulls end back
            // to the hit point, so entities behind that block cannot be chosen.
            class_239 blockHit = world.method_17742(new class_3959(
                start, end,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                user
            ));

            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                end = blockHit.method_17784();
            }

            class_1309 target = getClosestHitEntity(world, user, start, end, direction);

            if (target != null) {
                // Resets field_6008 before every pellet's damage, including the first, so all nine
                // pellets can land on the same target in one volley.
                target.field_6008 = 0;
                applyDamage(user, world, start, target);

                // ── Apply Resonant Thorns debuff (5s) ──
                boolean applied = applyResonantThorns(target, world);
                
                // Burst and trap only follow a fresh application; when applyResonantThorns returns
                // false, the pellet deals damage alone.
                if (applied){
                    spawnAmethystBurst(target, world);
                    trapEntityInAmethyst(target, world);
                }
            }

            // The trail is drawn for every pellet, hit or miss, up to the possibly shortened end.
            spawnTrailParticles(world, start, end, direction);
        }
    }

    private class_243 getSpreadDirection(class_1937 world, class_1657 user) {
        // Each axis of the vector from method_5828(1.0f) gets its own method_43059 × SPREAD
        // offset, and method_1029 is applied to the sum before fireShotgun scales it by RANGE.
        return user.method_5828(1.0f)
            .method_1031(
                world.field_9229.method_43059() * SPREAD,
                world.field_9229.method_43059() * SPREAD,
                world.field_9229.method_43059() * SPREAD
            )
            .method_1029();
    }

    private class_1309 getClosestHitEntity(class_1937 world, class_1657 user, class_243 start, class_243 end, class_243 dir) {
        // The search box is the user's box swept by the full RANGE along dir and grown by 1 on
        // every side. It therefore covers the pellet path even when end was shortened by a block.
        class_238 box = user.method_5829()
            .method_18804(dir.method_1021(RANGE))
            .method_1014(1.0);

        List<class_1297> entities = world.method_8335(user, box);
        class_1309 closest = null;
        // Starts at RANGE, so only hits strictly closer count. Of two entities at exactly equal
        // distance, the earlier one in the list is kept.
        double dist = RANGE;

        for (class_1297 entity : entities) {
            // Only class_1309 instances can be targets; other entities in the box are skipped.
            if (!(entity instanceof class_1309 target)) continue;

            // Each candidate's box is grown by 0.3 before the segment test, which widens each
            // pellet's effective reach. The distance compared is to the entry point, not to the
            // entity's position.
            Optional<class_243> hit = entity.method_5829().method_1014(0.3).method_992(start, end);
            if (hit.isPresent()) {
                double distance = start.method_1022(hit.get());
                if (distance < dist) {
                    dist = distance;
                    closest = target;
                }
            }
        }

        return closest;
    }

    private void applyDamage(class_1657 user, class_1937 world, class_243 start, class_1309 target) {
        float dmg = DAMAGE;

        // Falloff uses the distance from start to the target's position, not the hit point. At 20
        // it gives 3.5 × (1 − 0.4) = 2.1. At 40 it gives 0.7, which the floor raises to 1.0, as it
        // does for any distance from about 35.7 on.
        double dist = start.method_1022(target.method_19538());
        dmg *= 1.0f - (float)(dist / RANGE);
        dmg = Math.max(1.0f, dmg);

        target.method_5643(world.method_48963().method_48802(user), dmg);
    }

    /**
     * Applies Resonant Thorns to the target. 
     * Returns true if the effect was applied.
     */
    private boolean applyResonantThorns(class_1309 target, class_1937 world) {
        // Returns false on the client, which also keeps the burst and trap from running there.
        if (world.method_8608()) return false;

        var existing = target.method_6112(ModEffects.RESONANT_THORNS);

        // Don't reapply if already active with significant duration
        if (existing != null && existing.method_5584() >= 60) return false;

        // Reached when there is no existing instance or its method_5584 value is below 60. With
        // the 100 set here still reported, later pellets of the same volley return false, so a
        // target is trapped at most once per volley.
        target.method_6092(
            new class_1293(
                ModEffects.RESONANT_THORNS,
                EFFECT_DURATION,
                EFFECT_AMPLIFIER)
        );

        return true;
    }

    private void trapEntityInAmethyst(class_1309 target, class_1937 world) {
        // Skips client worlds and any world that is not a class_3218, which breakTrap needs for
        // particles and breaking blocks.
        if (world.method_8608()) return;
        if (!(world instanceof class_3218 serverWorld)) return;

        class_2338 feet = target.method_24515();
        class_2338 below = feet.method_10074();

        // The block under the feet is set to field_27159 only when method_26215 holds there. That
        // position is never added to placed, so breakTrap leaves it standing.
        if (world.method_8320(below).method_26215()) {
            world.method_8501(below, class_2246.field_27159.method_9564());
        }

        // placed records only positions this call actually changed, so the teardown never removes
        // blocks that were already there.
        List<class_2338> placed = new ArrayList<>();
        placeCluster(world, feet, placed);
        // Together with the feet cluster, this gives up to three stacked positions: feet, feet+1
        // and feet+2.
        for (int i = 1; i <= 2; i++) {
            placeCluster(world, feet.method_10086(i), placed);
        }

        // One value drives both the class_1294.field_5909 effect at amplifier 4 and the delay
        // passed to schedule, keeping the two in step.
        int duration = 60;
        target.method_6092(new class_1293(
            class_1294.field_5909, duration, 4));

        // The position is captured now so breakTrap can measure how far the target moved while
        // trapped.
        class_243 origin = target.method_19538();
        // The lambda holds serverWorld, target, placed and origin until schedule runs it.
        SonorousShotblasterItem.schedule(duration, () -> breakTrap(serverWorld, target, placed, origin));
    }

    private void placeCluster(class_1937 world, class_2338 pos, List<class_2338> placed) {
        // Occupied positions are left alone and not recorded; each placed block has field_27087
        // set to field_11036.
        if (!world.method_8320(pos).method_26215()) return;
        world.method_8501(pos,
            class_2246.field_27161.method_9564()
                .method_11657(class_5542.field_27087, class_2350.field_11036));
        placed.add(pos);
    }

    private void breakTrap(class_3218 world, class_1309 target, List<class_2338> placed, class_243 origin) {
        // Moving more than 2.5 from origin counts as escape. A target pushed 3 away avoids the 6.0
        // damage below, but its clusters still break.
        boolean escaped = target.method_19538().method_1022(origin) > 2.5;

        for (class_2338 pos : placed) {
            // Positions whose block is no longer field_27161, for example already broken or
            // replaced, are skipped without particles.
            if (!world.method_8320(pos).method_27852(class_2246.field_27161)) continue;
            world.method_14199(
                ModParticles.AMETHYST_SHARD_PARTICLE,
                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                8, 0.3, 0.3, 0.3, 0.2
            );
            world.method_22352(pos, false);
        }

        // The 6.0 damage applies only to a target still inside the 2.5 radius for which
        // method_5805 is true.
        if (!escaped && target.method_5805()) {
            target.method_5643(world.method_48963().method_48831(), 6.0f);
        }
    }

    private void spawnAmethystBurst(class_1309 target, class_1937 world) {
        if (!(world instanceof class_3218 server)) return;
        // The burst centre is raised by half of method_17682 from the target's position.
        class_243 center = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);

        for (int i = 0; i < 12; i++) {
            // Each of the 12 particles gets method_43058 × 2 − 1 per axis, scaled by 0.3 into the
            // offset arguments, with count 1 and a final argument of 0.
            double dx = world.field_9229.method_43058() * 2 - 1;
            double dy = world.field_9229.method_43058() * 2 - 1;
            double dz = world.field_9229.method_43058() * 2 - 1;
            server.method_14199(
                ModParticles.AMETHYST_SHARD_PARTICLE,
                center.field_1352, center.field_1351, center.field_1350,
                1,
                dx * 0.3, dy * 0.3, dz * 0.3,
                0
            );
        }
    }

    private void spawnTrailParticles(class_1937 world, class_243 start, class_243 end, class_243 dir) {
        if (!(world instanceof class_3218 server)) return;

        for (int i = 0; i < 6; i++) {
            // Six samples at fractions 0, 1/6 … 5/6 of start→end; i never reaches 6, so no
            // particle sits exactly at end.
            class_243 pos = start.method_35590(end, i / 6.0);

            server.method_14199(
                ModParticles.RESONANT_BOOM_PARTICLE,
                pos.field_1352,
                pos.field_1351,
                pos.field_1350,
                1,
                dir.field_1352 * 0.02,
                dir.field_1351 * 0.02,
                dir.field_1350 * 0.02,
                0
            );
        }
    }

    // ------------------------------------------------------------------
    // Recoil
    // ------------------------------------------------------------------

    private void applyRecoil(class_1657 user) {
        // The horizontal part has length 0.075 and turns with method_36454: angle 0 gives (0,
        // 0.04, −0.075) and angle 90 gives (0.075, 0.04, about 0). The vertical 0.04 is constant.
        user.method_5762(
            Math.sin(Math.toRadians(user.method_36454())) * 0.075,
            0.04,
            -Math.cos(Math.toRadians(user.method_36454())) * 0.075
        );
    }

    // ------------------------------------------------------------------
    // Durability
    // ------------------------------------------------------------------

    private void damageItem(class_1799 stack, class_1657 user) {
        if (!user.method_31549().field_7477) {
            // Writes one more than method_7919, capped at method_7936 − 1, so wear stops one short
            // of the limit that method_7836 tests against.
            stack.method_7974(Math.min(stack.method_7919() + 1, stack.method_7936() - 1));
        }
    }

    // ------------------------------------------------------------------
    // Repair
    // ------------------------------------------------------------------

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Only class_1802.field_27063 counts as a repair ingredient; the stack argument is not
        // consulted.
        return ingredient.method_31574(class_1802.field_27063);
    }
}
