/*
 * Handheld shotgun-style weapon that keeps a 10-round magazine in the stack's stored NBT compound
 * and fires nine pellets per use. Using it runs the ammo and wear checks, then on the server side
 * traces each pellet against blocks and living entities and applies falloff damage. A pellet that
 * lands the custom thorns effect also triggers a particle burst and a cluster cage; the cage is
 * broken later by a task passed to SonorousShotblasterItem.schedule. Reloading pulls any of three
 * ammo item grades from the player's main inventory. Every ammo read and write goes through getNbt
 * and saveNbt.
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

public class ResonantShotblasterUltriniumItem extends class_1792 {
    private static final int PELLET_COUNT = 9;
    /**
     * Scale of the Gaussian offset added to each axis of the look vector; an offset of 0.1 on a
     * unit vector tilts it by roughly 0.1 radians.
     */
    private static final double SPREAD = 0.1;
    /**
     * Used as the ray length, the entity search reach and the falloff distance in applyDamage.
     */
    private static final double RANGE = 50.0;
    /**
     * Damage per pellet before distance falloff.
     */
    private static final float DAMAGE = 3.5f;
    /**
     * Thorns duration in ticks; applyResonantThorns compares the remaining time against 60 of
     * these.
     */
    private static final int EFFECT_DURATION = 100;
    private static final int EFFECT_AMPLIFIER = 1;
    private static final String AMMO_KEY = "Ammo";
    private static final int MAX_AMMO = 10;

    public ResonantShotblasterUltriniumItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * An empty compound is returned when the stack has no stored data, so callers never deal with
     * null and must write back through saveNbt for changes to stick.
     */
    private static class_2487 getNbt(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * A stack without the key is treated as fully loaded, and that value of 10 is written to the
     * stack, so even reading (as the tooltip does) can change the stack.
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
     * Clamped to 0..MAX_AMMO, so setAmmo(stack, 15) stores 10 and setAmmo(stack, -1) stores 0.
     */
    public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    public void reload(class_1657 player, class_1799 stack) {
        // Runs only on the server side, so inventory counts and ammo are changed in one place.
        if (player.method_37908().method_8608()) return;
        int ammo = getAmmo(stack);
        if (ammo >= MAX_AMMO) return;
        int needed = MAX_AMMO - ammo;
        int loaded = 0;
        // Each ammo item fills one round, taken from stacks in inventory order. Example: at 7/10,
        // three are needed; a stack of 2 gives 2 and the next stack of 5 gives 1, leaving 4 there
        // and ammo at 10.
        for (class_1799 inv : player.method_31548().field_7547) {
            if (!inv.method_31574(ModItems.SHOTBLASTER_AMMO_ETHERION_GRADE)
                    && !inv.method_31574(ModItems.SHOTBLASTER_AMMO_ARCANITE_GRADE)
                    && !inv.method_31574(ModItems.SHOTBLASTER_AMMO_ULTRINIUM_GRADE)) continue;
            int take = Math.min(inv.method_7947(), needed);
            inv.method_7934(take);
            loaded += take;
            needed -= take;
            if (needed <= 0) break;
        }
        // No message or sound is sent when no matching items were found.
        if (loaded > 0) {
            setAmmo(stack, ammo + loaded);
            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"), true);
            player.method_37908().method_43128(
                    null,
                    player.method_23317(),
                    player.method_23318(),
                    player.method_23321(),
                    ModSounds.GENERIC_RELOAD,
                    class_3419.field_15248,
                    1.0f,
                    1.0f);
        }
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // Fixed display name, tinted with the same colour value as the tooltip line.
        return class_2561.method_43470("Resonant Shotblaster - [Ultrinium Grade]")
                .method_27694(style -> style.method_36139(0xA183C0));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
            class_1836 type) {
        // Calling getAmmo here can write the default ammo value onto a fresh stack.
        int ammo = getAmmo(stack);
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
                .method_27694(style -> style.method_36139(0xA183C0)));

    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The client-side recoil kick is added before any checks, so it also fires on clicks that
        // then fail.
        if (world.method_8608()) {
            ZoomHandler.recoilVelocity += 4.5f;
        }
        class_1799 stack = user.method_5998(hand);
        int ammo = getAmmo(stack);
        // The ability flag field_7477 skips both the ammo check and the wear check, and ammo is
        // not spent while it is set.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            return class_1271.method_22431(stack);
        }
        // Use is refused once damage reaches max minus one; damageItem caps damage at that value,
        // so the item never breaks. Example: with 100 max durability, damage 99 blocks firing.
        if (!user.method_31549().field_7477 && stack.method_7919() >= stack.method_7936() - 1) {
            return class_1271.method_22431(stack);
        }
        // Pellets and ammo use happen on the server only, while sound, cooldown, recoil and wear
        // run on both sides.
        if (!world.method_8608()) {
            fireShotgun(world, user);
            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }
        }
        world.method_43128(
                null,
                user.method_23317(),
                user.method_23318(),
                user.method_23321(),
                ModSounds.SHOTBLASTER_FIRING,
                class_3419.field_15248,
                1.0f,
                1.0f);
        // 16-tick cooldown on this item for the user.
        user.method_7357().method_7906(this, 16);
        applyRecoil(user);
        damageItem(stack, user);
        return class_1271.method_29237(stack, world.method_8608());
    }

    private void fireShotgun(class_1937 world, class_1657 user) {
        // Every pellet starts at the same point and gets its own random direction.
        class_243 start = user.method_5836(1.0f);
        for (int i = 0; i < PELLET_COUNT; i++) {
            class_243 direction = getSpreadDirection(world, user);
            class_243 end = start.method_1019(direction.method_1021(RANGE));
            class_239 blockHit = world.method_17742(new class_3959(
                    start, end,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    user));
            // The ray end is pulled back to the first block hit, so entities behind a wall are
            // missed; the trail also stops there.
            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                end = blockHit.method_17784();
            }
            class_1309 target = getClosestHitEntity(world, user, start, end, direction);
            // The burst and cage run only when applyResonantThorns reports a fresh application.
            if (target != null) {
                target.field_6008 = 0;
                applyDamage(user, world, start, target);
                boolean applied = applyResonantThorns(target, world);
                if (applied) {
                    spawnAmethystBurst(target, world);
                    trapEntityInAmethyst(target, world);
                }
            }
            spawnTrailParticles(world, start, end, direction);
        }
    }

    private class_243 getSpreadDirection(class_1937 world, class_1657 user) {
        // Each axis gets an independent Gaussian offset, and normalizing keeps the ray length
        // exactly RANGE.
        return user.method_5828(1.0f).method_1031(
                world.field_9229.method_43059() * SPREAD,
                world.field_9229.method_43059() * SPREAD,
                world.field_9229.method_43059() * SPREAD).method_1029();
    }

    private class_1309 getClosestHitEntity(class_1937 world, class_1657 user,
            class_243 start, class_243 end, class_243 dir) {
        // The search box follows the full unclipped range; the per-entity test below uses the
        // clipped segment to decide actual hits.
        class_238 box = user.method_5829()
                .method_18804(dir.method_1021(RANGE))
                .method_1014(1.0);
        List<class_1297> entities = world.method_8335(user, box);
        class_1309 closest = null;
        double dist = RANGE;
        for (class_1297 e : entities) {
            // Non-living entities never count as hits.
            if (!(e instanceof class_1309 target))
                continue;
            // Hit boxes are enlarged by 0.3 on every side, and the entity whose hit point is
            // nearest the start wins.
            Optional<class_243> hit = e.method_5829()
                    .method_1014(0.3)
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

        // damage falls off with distance, never below 1
        double dist = start.method_1022(target.method_19538());
        dmg *= (1f - (float) (dist / RANGE));
        dmg = Math.max(1f, dmg);

        // The damage source is built from the shooting player.
        target.method_5643(world.method_48963().method_48802(user), dmg);
    }

    private boolean applyResonantThorns(class_1309 target, class_1937 world) {
        if (world.method_8608())
            return false;

        // Check existing duration
        class_1293 existing = target.method_6112(ModEffects.RESONANT_THORNS);
        // An effect with 60 or more ticks left is kept untouched, which also stops the cage from
        // being rebuilt. At 59 ticks it is replaced with a new 100-tick effect and the cage
        // triggers again.
        if (existing != null && existing.method_5584() >= 60) {
            return false;
        }
        target.method_6092(new class_1293(
                ModEffects.RESONANT_THORNS,
                EFFECT_DURATION,
                EFFECT_AMPLIFIER));
        return true;
    }

    // --- Amethyst Cage Trap Logic ---
    private void trapEntityInAmethyst(class_1309 target, class_1937 world) {
        if (world.method_8608())
            return;
        if (!(world instanceof class_3218 serverWorld))
            return;
        // Only the clusters are recorded in the placed list, so the block put below the feet stays
        // after breakTrap runs.
        class_2338 feet = target.method_24515();
        // Place budding amethyst below the feet if that spot is air
        class_2338 below = feet.method_10074();
        if (world.method_8320(below).method_26215()) {
            world.method_8501(below, class_2246.field_27159.method_9564());
        }
        // Build a three block tall column of clusters
        List<class_2338> placed = new ArrayList<>();
        // Feet level
        placeCluster(world, feet, placed);
        // Two blocks above the feet (feet+1, feet+2 clusters)
        for (int i = 1; i <= 2; i++) {
            placeCluster(world, feet.method_10086(i), placed);
        }

        // Apply Unable to Move
        int duration = 60;
        target.method_6092(new class_1293(
                class_1294.field_5909,
                duration,
                4));
        final class_3218 sw = serverWorld;

        // The target's position is captured now so breakTrap can tell how far it moved.
        class_243 origin = target.method_19538();
        final List<class_2338> finalPlaced = placed;
        SonorousShotblasterItem.schedule(duration, () -> breakTrap(sw, target,
                finalPlaced, origin));
    }

    private void placeCluster(class_1937 world, class_2338 pos, List<class_2338> list) {
        // Only air is replaced, so a cage next to terrain has fewer clusters and existing blocks
        // are never overwritten.
        if (!world.method_8320(pos).method_26215())
            return;
        world.method_8501(pos, class_2246.field_27161.method_9564()
                .method_11657(class_5542.field_27087, class_2350.field_11036));
        list.add(pos);
    }

    private void breakTrap(class_3218 world, class_1309 target,
            List<class_2338> positions, class_243 origin) {
        // Moving more than 2.5 blocks from where the trap was set counts as escaping. Example: 3
        // blocks away, so the 6 damage is skipped.
        boolean escaped = target.method_19538().method_1022(origin) > 2.5;
        for (class_2338 pos : positions) {
            // Positions whose cluster is already gone are skipped; the others are broken without
            // drops after eight shard particles.
            if (world.method_8320(pos).method_27852(class_2246.field_27161)) {
                world.method_14199(ModParticles.AMETHYST_SHARD_PARTICLE,
                        pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                        8,
                        0.3, 0.3, 0.3,
                        0.2);
                world.method_22352(pos, false);
            }
        }
        if (!escaped && target.method_5805()) {
            target.method_5643(world.method_48963().method_48831(), 6f);
        }
    }

    private void spawnAmethystBurst(class_1309 target, class_1937 world) {
        if (!(world instanceof class_3218 server))
            return;
        // Centred at half the target's height; each of the 12 particles gets random offsets in
        // [-0.3, 0.3).
        class_243 c = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);
        for (int i = 0; i < 12; i++) {
            double dx = world.field_9229.method_43058() * 2 - 1;
            double dy = world.field_9229.method_43058() * 2 - 1;
            double dz = world.field_9229.method_43058() * 2 - 1;
            server.method_14199(ModParticles.AMETHYST_SHARD_PARTICLE,
                    c.field_1352, c.field_1351, c.field_1350, 1, dx * 0.3, dy * 0.3, dz * 0.3, 0);
        }
    }

    private void spawnTrailParticles(class_1937 world, class_243 start, class_243 end, class_243 dir) {
        if (!(world instanceof class_3218 server))
            return;
        for (int i = 0; i < 6; i++) {
            // Points sit at fractions 0, 1/6 … 5/6 of the segment, so none lands exactly on the
            // end.
            class_243 pos = start.method_35590(end, i / 6.0);
            server.method_14199(ModParticles.RESONANT_BOOM_PARTICLE,
                    pos.field_1352, pos.field_1351, pos.field_1350, 1,
                    dir.field_1352 * 0.02, dir.field_1351 * 0.02, dir.field_1350 * 0.02, 0);
        }
    }

    private void applyRecoil(class_1657 user) {
        // Push is built from the angle given by method_36454. Example: at angle 0 the velocity
        // added is (0, 0.04, -0.075).
        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.075,
                0.04,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.075);
    }

    private void damageItem(class_1799 stack, class_1657 user) {
        if (!user.method_31549().field_7477) {
            // Damage goes up by one per shot but never past max minus one, matching the check in
            // use.
            stack.method_7974(Math.min(stack.method_7919() + 1, stack.method_7936() - 1));
        }
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Only class_1802.field_27063 is accepted as a repair ingredient.
        return ingredient.method_31574(class_1802.field_27063);
    }
}
