/*
 * A hitscan shotgun item that keeps its ammo count in the stack's custom data, fires nine randomly
 * spread pellets on use, and reloads from two ammo item types in the player's main inventory. On
 * the server, each pellet ray-casts against blocks, picks the nearest living entity along the
 * resulting segment, deals damage that falls off with distance and is scaled by three armor set
 * bonuses, and may apply a thorns effect. A newly applied thorns effect also cages the target in
 * amethyst clusters. A scheduled task removes the cage 60 ticks later and deals damage if the
 * target stayed close. Creative players skip the ammo, durability and near-broken checks.
 */
package net.zalreren.eb2.item;

import java.util.ArrayList;
import java.util.List;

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
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_5542;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class ResonantShotblasterArcaniteItem extends class_1792 {

    /**
     * Pellets fired per use; the fire loop below traces each one independently, so a single target
     * can be hit several times by one shot.
     */
    private final static int PELLET_COUNT = 9;
    /**
     * Scales Gaussian offsets added to the unit look vector before it is renormalized, so each
     * axis deviates by roughly 0.1 standard deviations.
     */
    private final static double SPREAD = 0.1;
    /**
     * Base ray length in blocks before set bonuses; it is also the distance at which damage
     * falloff reaches zero.
     */
    private final static double RANGE = 50.0;
    private final static float DAMAGE = 3.5f;
    /**
     * Thorns effect duration in ticks (100 ticks is five seconds); an amplifier of 1 is the
     * effect's second level.
     */
    private final static int EFFECT_DURATION = 100;
    private final static int EFFECT_AMPLIFIER = 1;
    private final static String AMMO_KEY = "Ammo";
    private final static int MAX_AMMO = 10;

    public ResonantShotblasterArcaniteItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Returns an empty compound when the stack has no custom data, so any change must be written
     * back with saveNbt to persist.
     */
    private static class_2487 getNbt(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    /**
     * Replaces the stack's whole custom data component with the given compound.
     */
    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * A stack without the key counts as fully loaded, and the default is written onto it, so even
     * a read can modify a fresh stack.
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
     * Clamps to the range 0 to MAX_AMMO, so setAmmo(stack, 13) stores 10 and setAmmo(stack, -1)
     * stores 0.
     */
    public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    /**
     * Runs only on the server and takes rounds from main inventory slots in slot order until the
     * magazine is full. Example: with 4 loaded, 6 are needed; a slot of 3 gives 3, the next slot
     * of 5 gives 3, and the loop stops.
     */
    public void reload(class_1657 player, class_1799 stack) {
        if (player.method_37908().method_8608()) return;
        int ammo = getAmmo(stack);
        if (ammo >= MAX_AMMO) return;

        int needed = MAX_AMMO - ammo;
        int loaded = 0;
        for (class_1799 inv : player.method_31548().field_7547) {
            if (inv.method_31574(ModItems.SHOTBLASTER_AMMO_ETHERION_GRADE)
                    || inv.method_31574(ModItems.SHOTBLASTER_AMMO_ARCANITE_GRADE)) {
                int take = Math.min(inv.method_7947(), needed);
                inv.method_7934(take);
                loaded += take;
                needed -= take;
                if (needed <= 0) break;
            }
        }

        // When no ammo was found, nothing changes and no message or sound is produced.
        if (loaded > 0) {
            setAmmo(stack, ammo + loaded);
            // The displayed maximum is written as a literal 10 and matches MAX_AMMO.
            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/10)"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.GENERIC_RELOAD, class_3419.field_15248, 1.0f, 1.0f);
        }
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // The name is a fixed literal colored 0xA183C0 rather than a translatable key.
        return class_2561.method_43470("Resonant Shotblaster - [Arcanite Grade]").method_27694(style -> style.method_36139(0xA183C0));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Reading through getAmmo here can also write the default ammo value onto a fresh stack.
        int ammo = getAmmo(stack);
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO).method_27694(style -> style.method_36139(0xA183C0)));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The camera kick is added only for the local client player, not for other players seen on
        // this client.
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            ZoomHandler.recoilVelocity += 4.5f;
        }

        class_1799 stack = user.method_5998(hand);
        int ammo = getAmmo(stack);

        // An empty weapon fails the use outright for non-creative players.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            return class_1271.method_22431(stack);
        }

        // Refuses to fire when one point of durability remains; together with the clamp in
        // damageItem, this keeps the item from ever breaking.
        if (!user.method_31549().field_7477 && (stack.method_7919() >= stack.method_7936() - 1)) {
            return class_1271.method_22431(stack);
        }

        // Pellets and ammo use happen only on the server, while the sound, cooldown, recoil and
        // durability steps below run on both sides.
        if (!world.method_8608()) {
            fireShotgun(world, user);
            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }
        }

        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                ModSounds.SHOTBLASTER_FIRING, class_3419.field_15248, 1.0f, 1.0f);

        // Blocks further use of this item for 16 ticks.
        user.method_7357().method_7906(this, 16);
        applyRecoil(user);
        damageItem(stack, user);

        // Returns a sided success result with the stack unchanged.
        return class_1271.method_29237(stack, world.method_8608());
    }

    private void fireShotgun(class_1937 world, class_1657 user) {
        // Pellets start at the player's eye position.
        class_243 start = user.method_5836(1.0f);
        // Each set bonus hook receives the previous hook's result, so the bonuses chain in this
        // order.
        double range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, RANGE);
        range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
        range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);

        for (int i = 0; i < PELLET_COUNT; i++) {
            class_243 direction = getSpreadDirection(world, user);
            class_243 end = start.method_1019(direction.method_1021(range));

            // Traces against block collision shapes and ignores fluids; any hit shortens the
            // pellet so it stops at walls.
            class_239 blockHit = world.method_17742(new class_3959(
                    start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));
            if (blockHit.method_17783() != class_239.class_240.field_1333) end = blockHit.method_17784();

            class_1309 target = getClosestHitEntity(world, user, start, end, direction, range);
            if (target != null) {
                // A blocked pellet deals no damage, and its trail ends at the target's mid-height.
                if (BlasterShieldHandler.tryBlockHitscan(user, target)) {
                    end = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);
                } else {
                    // Resetting the hurt cooldown lets every pellet of the same shot land on one
                    // target in the same tick.
                    target.field_6008 = 0;
                    applyDamage(user, world, start, target, range);
                    // The burst and the cage trigger only when thorns was newly applied, not when
                    // an existing long-running effect was kept.
                    if (applyResonantThorns(target, world)) {
                        spawnAmethystBurst(target, world);
                        trapEntityInAmethyst(target, world);
                    }
                }
            }

            spawnTrailParticles(world, start, end, direction);
        }
    }

    /**
     * Adds an independent Gaussian offset to each axis of the look vector, then normalizes the
     * result to unit length.
     */
    private class_243 getSpreadDirection(class_1937 world, class_1657 user) {
        return user.method_5828(1.0f).method_1031(
                world.field_9229.method_43059() * SPREAD,
                world.field_9229.method_43059() * SPREAD,
                world.field_9229.method_43059() * SPREAD
        ).method_1029();
    }

    private class_1309 getClosestHitEntity(class_1937 world, class_1657 user, class_243 start, class_243 end, class_243 dir, double range) {
        // The box sweeps the user's bounds along the full-range ray and is grown by 1 block, so it
        // covers the path regardless of block shortening; the exact segment test below filters
        // candidates.
        class_238 box = user.method_5829().method_18804(dir.method_1021(range)).method_1014(1.0);
        List<class_1297> entities = world.method_8335(user, box);

        class_1309 closest = null;
        double dist = range;
        for (class_1297 e : entities) {
            if (!(e instanceof class_1309 target)) continue;
            // Hitboxes are grown by 0.3 to make pellets forgiving. The distance is measured from
            // the start to the entry point, and on a tie the first entity found is kept.
            var hit = e.method_5829().method_1014(0.3).method_992(start, end);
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

    /**
     * Example: a target 20 blocks away with a range of 50 takes 3.5 × 0.6 = 2.1; at 45 blocks the
     * result 0.35 is raised to 1.0. The floor is applied before the set bonuses, and distance is
     * measured to the target's feet.
     */
    private void applyDamage(class_1657 user, class_1937 world, class_243 start, class_1309 target, double range) {
        float dmg = DAMAGE;
        double dist = start.method_1022(target.method_19538());
        dmg *= (1.0f - (float)(dist / range));
        dmg = Math.max(1.0f, dmg);
        dmg = EtherionMarksmanSetBonus.applyRangedDamageBonus(user, dmg);
        dmg = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, dmg);
        dmg = UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, dmg);

        target.method_5643(world.method_48963().method_48802(user), dmg);
    }

    private boolean applyResonantThorns(class_1309 target, class_1937 world) {
        if (world.method_8608()) return false;

        // An existing effect with 60 or more ticks left blocks reapplication, so the effect can
        // retrigger only once 40 ticks of a fresh 100-tick application have passed.
        var existing = target.method_6112(ModEffects.RESONANT_THORNS);
        if (existing != null && existing.method_5584() >= 60) return false;

        target.method_6092(new class_1293(
                ModEffects.RESONANT_THORNS, EFFECT_DURATION, EFFECT_AMPLIFIER));
        return true;
    }

    /**
     * Encases the target in a 3-tall amethyst cluster cage with Slowness V for 60 ticks,
     * then breaks the trap, dealing 6 damage if the target has not moved away.
     */
    private void trapEntityInAmethyst(class_1309 target, class_1937 world) {
        if (world.method_8608()) return;
        if (!(world instanceof class_3218 serverWorld)) return;

        class_2338 feet = target.method_24515();
        class_2338 below = feet.method_10074();
        // Fills the block under the target's feet only if it is air.
        if (world.method_8320(below).method_26215()) {
            world.method_8501(below, class_2246.field_27159.method_9564());
        }

        List<class_2338> placed = new ArrayList<>();
        // Clusters facing up go at the feet and the two blocks above, but only into air; the list
        // records just those positions so that breakTrap removes only what was placed here.
        placeCluster(world, feet, placed);
        for (int i = 1; i <= 2; i++) {
            placeCluster(world, feet.method_10086(i), placed);
        }

        int duration = 60;
        target.method_6092(new class_1293(
                class_1294.field_5909, duration, 4));
        // The position is captured now, so the escape check compares where the target was trapped
        // with where it is 60 ticks later.
        class_243 origin = target.method_19538();
        SonorousShotblasterItem.schedule(duration, () ->
                breakTrap(serverWorld, target, placed, origin));
    }

    private void placeCluster(class_1937 world, class_2338 pos, List<class_2338> list) {
        if (!world.method_8320(pos).method_26215()) return;
        world.method_8501(pos, class_2246.field_27161.method_9564()
                .method_11657(class_5542.field_27087, class_2350.field_11036));
        list.add(pos);
    }

    private void breakTrap(class_3218 world, class_1309 target,
                            List<class_2338> positions, class_243 origin) {
        // Moving more than 2.5 blocks from the trap position counts as escaping the damage.
        boolean escaped = target.method_19538().method_1022(origin) > 2.5;
        for (class_2338 pos : positions) {
            // Skips positions that no longer hold a cluster, so blocks that replaced them are left
            // alone.
            if (!world.method_8320(pos).method_27852(class_2246.field_27161)) continue;
            world.method_14199(ModParticles.AMETHYST_SHARD_PARTICLE,
                    pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                    8, 0.3, 0.3, 0.3, 0.2);
            // The cluster is broken without dropping items.
            world.method_22352(pos, false);
        }
        if (!escaped && target.method_5805()) {
            target.method_5643(world.method_48963().method_48831(), 6.0f);
        }
    }

    private void spawnAmethystBurst(class_1309 target, class_1937 world) {
        if (!(world instanceof class_3218 server)) return;
        // Twelve shard particles are spawned at the target's mid-height, each with a random offset
        // of -0.3 to 0.3 per axis.
        class_243 c = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);
        for (int i = 0; i < 12; i++) {
            double dx = world.field_9229.method_43058() * 2.0 - 1.0;
            double dy = world.field_9229.method_43058() * 2.0 - 1.0;
            double dz = world.field_9229.method_43058() * 2.0 - 1.0;
            server.method_14199(ModParticles.AMETHYST_SHARD_PARTICLE,
                    c.field_1352, c.field_1351, c.field_1350, 1, dx * 0.3, dy * 0.3, dz * 0.3, 0.0);
        }
    }

    private void spawnTrailParticles(class_1937 world, class_243 start, class_243 end, class_243 dir) {
        if (!(world instanceof class_3218 server)) return;
        for (int i = 0; i < 6; i++) {
            // Samples at fractions 0 to 5/6 of the segment, so no particle is placed exactly at
            // the end point.
            class_243 pos = start.method_35590(end, i / 6.0);
            server.method_14199(ModParticles.RESONANT_BOOM_PARTICLE,
                    pos.field_1352, pos.field_1351, pos.field_1350, 1, dir.field_1352 * 0.02, dir.field_1351 * 0.02, dir.field_1350 * 0.02, 0.0);
        }
    }

    private void applyRecoil(class_1657 user) {
        // Pushes the player 0.075 opposite their horizontal facing and 0.04 upward.
        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.075,
                0.04,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.075
        );
    }

    private void damageItem(class_1799 stack, class_1657 user) {
        if (!user.method_31549().field_7477) {
            // Damage is capped at max minus one, matching the fire check that stops use at that
            // point.
            stack.method_7974(Math.min(stack.method_7919() + 1, stack.method_7936() - 1));
        }
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Only one specific item type is accepted as the repair ingredient.
        return ingredient.method_31574(class_1802.field_27063);
    }
}
