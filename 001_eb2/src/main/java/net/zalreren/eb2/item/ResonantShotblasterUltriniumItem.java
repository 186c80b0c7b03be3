/*
 * Implements a nine-pellet hitscan shotgun item whose ammo count lives in the stack's custom data
 * under AMMO_KEY. On use, a server-side shot casts each pellet against blocks and then living
 * entities, applies distance-scaled damage boosted by three marksman set bonuses, and may trigger
 * a Resonant Thorns effect. When that effect is newly applied, the target is encased in amethyst
 * clusters that a delayed task later shatters. Durability is capped one below maximum, and firing
 * is refused at that point. Reloading pulls rounds from the player's main inventory.
 */
package net.zalreren.eb2.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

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

public class ResonantShotblasterUltriniumItem extends class_1792 {

    /**
     * Pellets per shot; each pellet does its own block cast, entity search, damage roll and trail.
     */
    private static final int PELLET_COUNT = 9;
    /**
     * Scale for the Gaussian noise added to each axis of the look vector before it is
     * renormalised.
     */
    private static final double SPREAD = 0.1;
    /**
     * Base hitscan length in blocks before set bonuses; also the distance at which damage falloff
     * reaches zero.
     */
    private static final double RANGE = 50.0;
    private static final float DAMAGE = 3.5F;
    /**
     * Resonant Thorns duration and amplifier; the 60-tick refresh threshold in applyResonantThorns
     * is measured against this 100.
     */
    private static final int EFFECT_DURATION = 100;
    private static final int EFFECT_AMPLIFIER = 1;
    private static final String AMMO_KEY = "Ammo";
    /**
     * Both the clamp ceiling in setAmmo and the value an untouched stack reports.
     */
    private static final int MAX_AMMO = 10;

    public ResonantShotblasterUltriniumItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Edits to the returned compound reach the stack only after saveNbt stores it back; a stack
     * with no custom data gets an empty compound.
     */
    private static class_2487 getNbt(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * Reading has a side effect: a stack with no ammo entry is written as full (10) and reports
     * 10, so tooltips and first use both see a full magazine.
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

    public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);
        // Clamps to 0..MAX_AMMO, so -1 stores 0 and 12 stores 10.
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    /**
     * Runs only on the server side, tops up to MAX_AMMO, and consumes one inventory item per round
     * from any of the three ammo grades.
     */
    public void reload(class_1657 player, class_1799 stack) {
        if (player.method_37908().method_8608())
            return;
        int ammo = getAmmo(stack);
        if (ammo >= MAX_AMMO)
            return;
        int needed = MAX_AMMO - ammo;
        int loaded = 0;
        // Scans the main inventory list in slot order. Example: ammo 3 needs 7; a stack of 5 gives
        // 5 (needs 2), the next stack of 4 gives 2, then the loop stops.
        for (class_1799 inv : player.method_31548().field_7547) {
            if (inv.method_31574(ModItems.SHOTBLASTER_AMMO_ETHERION_GRADE) ||
                    inv.method_31574(ModItems.SHOTBLASTER_AMMO_ARCANITE_GRADE) ||
                    inv.method_31574(ModItems.SHOTBLASTER_AMMO_ULTRINIUM_GRADE)) {
                int take = Math.min(inv.method_7947(), needed);
                inv.method_7934(take);
                loaded += take;
                needed -= take;
                if (needed <= 0)
                    break;
            }
        }
        // If no ammo items were found, nothing is saved and no message or sound is produced.
        if (loaded > 0) {
            setAmmo(stack, ammo + loaded);
            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.GENERIC_RELOAD, class_3419.field_15248, 1.0F, 1.0F);
        }
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // Fixed display name with a purple colour, independent of the stack's data.
        return class_2561.method_43470("Resonant Shotblaster - [Ultrinium Grade]")
                .method_27694(style -> style.method_36139(0xA183C0));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
            class_1836 type) {
        // Uses getAmmo, so showing the tooltip can itself write the default ammo entry.
        int ammo = getAmmo(stack);
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
                .method_27694(style -> style.method_36139(0xA183C0)));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Camera recoil for the local player
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            // The camera kick is added before the ammo and durability checks.
            ZoomHandler.recoilVelocity += 4.5f;
        }

        class_1799 stack = user.method_5998(hand);
        int ammo = getAmmo(stack);
        // Creative-mode users skip both the ammo check and the durability check.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            return class_1271.method_22431(stack);
        }
        // damageItem never pushes damage past max-1, so reaching max-1 is the point where the
        // weapon stops firing instead of breaking.
        if (!user.method_31549().field_7477 && stack.method_7919() >= stack.method_7936() - 1) {
            return class_1271.method_22431(stack);
        }
        // Pellets and ammo use only run on the server side; the client path only plays sound, sets
        // cooldown and applies recoil.
        if (!world.method_8608()) {
            fireShotgun(world, user);
            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }
        }
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                ModSounds.SHOTBLASTER_FIRING, class_3419.field_15248, 1.0F, 1.0F);
        // 16-tick cooldown on this item for the user.
        user.method_7357().method_7906(this, 16);
        applyRecoil(user);
        damageItem(stack, user);
        // Reports success either way; the side flag lets the client swing the hand.
        return class_1271.method_29237(stack, world.method_8608());
    }

    private void fireShotgun(class_1937 world, class_1657 user) {
        // All pellets start from the user's eye-level position.
        class_243 start = user.method_5836(1.0F);
        // Apply Etherion Marksman set bonus
        double range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, RANGE);
        // Apply Arcanite Marksman set bonus
        range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
        // Apply Ultrinium Marksman set bonus
        range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);

        // Fire multiple pellets in a shotgun pattern
        for (int i = 0; i < PELLET_COUNT; i++) {
            // For each pellet, set a random direction around the center
            class_243 direction = getSpreadDirection(world, user);
            // Provisional end point at full bonus-adjusted range along this pellet's direction.
            class_243 end = start.method_1019(direction.method_1021(range));

            // --- Collision/Hit Logic ---
            class_239 blockHit = world.method_17742(new class_3959(start, end,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348, user));
            // Shortens the segment to the first block hit, so entities behind a wall fall outside
            // the entity cast below.
            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                end = blockHit.method_17784();
            }

            class_1309 target = getClosestHitEntity(world, user, start, end, direction, range);

            if (target != null) {
                if (BlasterShieldHandler.tryBlockHitscan(user, target)) {
                    // Shield intercepted: clamp trail end to the target for the visual puff
                    end = target.method_19538().method_1031(0.0, target.method_17682() * 0.5, 0.0);
                } else {
                    // Clearing the hurt cooldown lets every pellet in the same tick deal damage
                    // instead of only the first.
                    target.field_6008 = 0;
                    applyDamage(user, world, start, target, range);
                    // Within one shot, only the first pellet to reach a target can start the trap,
                    // because it leaves 100 ticks of thorns and later pellets see at least 60.
                    if (applyResonantThorns(target, world)) {
                        spawnAmethystBurst(target, world);
                        trapEntityInAmethyst(target, world);
                    }
                }
            }
            spawnTrailParticles(world, start, end, direction);
        }
    }

    private class_243 getSpreadDirection(class_1937 world, class_1657 user) {
        // Adds independent Gaussian noise scaled by SPREAD to each axis of the look vector and
        // renormalises, so most pellets deviate by roughly a tenth of a radian.
        return user.method_5828(1.0F)
                .method_1031(world.field_9229.method_43059() * SPREAD,
                        world.field_9229.method_43059() * SPREAD,
                        world.field_9229.method_43059() * SPREAD)
                .method_1029();
    }

    private class_1309 getClosestHitEntity(class_1937 world, class_1657 user, class_243 start, class_243 end,
            class_243 dir, double range) {
        // Broad phase: the user's box swept along the full range and grown by 1, giving the
        // candidate entities (the user excluded).
        class_238 box = user.method_5829().method_18804(dir.method_1021(range)).method_1014(1.0);
        List<class_1297> entities = world.method_8335(user, box);
        class_1309 closest = null;
        double dist = range;
        for (class_1297 e : entities) {
            if (e instanceof class_1309 target) {
                // Narrow phase: each living candidate's box is grown by 0.3 and cast against the
                // possibly wall-clipped segment; the nearest intersection wins.
                Optional<class_243> hit = e.method_5829().method_1014(0.3).method_992(start, end);
                if (hit.isPresent()) {
                    double d = start.method_1022(hit.get());
                    if (d < dist) {
                        dist = d;
                        closest = target;
                    }
                }
            }
        }
        return closest;
    }

    private void applyDamage(class_1657 user, class_1937 world, class_243 start, class_1309 target, double range) {
        float dmg = DAMAGE;
        // Distance is measured to the target's position, not to the pellet's hit point.
        double dist = start.method_1022(target.method_19538());
        // Linear falloff. With range 50: 20 blocks gives 3.5 × 0.6 = 2.1; 45 blocks gives 0.35,
        // which the next line raises to the 1.0 floor.
        dmg *= 1.0F - (float) (dist / range);
        dmg = Math.max(1.0F, dmg);
        // Apply Etherion Marksman set bonus
        dmg = EtherionMarksmanSetBonus.applyRangedDamageBonus(user, dmg);
        // Apply Arcanite Marksman set bonus
        dmg = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, dmg);
        // Apply Ultrinium Marksman set bonus
        dmg = UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, dmg);
        // The damage is attributed to the user as a player attack.
        target.method_5643(world.method_48963().method_48802(user), dmg);
    }

    private boolean applyResonantThorns(class_1309 target, class_1937 world) {
        if (world.method_8608())
            return false;
        class_1293 existing = target.method_6112(ModEffects.RESONANT_THORNS);
        // Refreshes only when the effect is absent or has under 60 ticks left. Example: 80 left
        // returns false; 40 left reapplies 100 ticks and returns true.
        if (existing != null && existing.method_5584() >= 60)
            return false;
        target.method_6092(
                new class_1293(ModEffects.RESONANT_THORNS, EFFECT_DURATION, EFFECT_AMPLIFIER));
        return true;
    }

    /**
     * Encases the target in amethyst clusters and heavily slows it.
     * After the duration the clusters shatter, dealing 3 hearts if the
     * entity has not moved away.
     */
    private void trapEntityInAmethyst(class_1309 target, class_1937 world) {
        if (world.method_8608())
            return;
        if (!(world instanceof class_3218 serverWorld))
            return;

        // Positions come from the target's block position at the moment of the hit.
        class_2338 feet = target.method_24515();
        // Fill an empty block below the feet
        class_2338 below = feet.method_10074();
        // The support block is not added to placed, so breakTrap leaves it in the world.
        if (world.method_8320(below).method_26215())
            world.method_8501(below, class_2246.field_27159.method_9564());

        List<class_2338> placed = new ArrayList<>();

        // Clusters at feet level and the two blocks above
        placeCluster(world, feet, placed);
        // Attempts clusters at feet, feet+1 and feet+2; occupied blocks are skipped.
        for (int i = 1; i <= 2; i++)
            placeCluster(world, feet.method_10086(i), placed);
        // Heavy slowness pins the entity in place
        int duration = 60; // 3 seconds
        // Slowness amplifier 4 for the same 60 used as the shatter delay.
        target.method_6092(new class_1293(class_1294.field_5909, duration, 4));

        // Grab a snapshot of where the entity is right now
        class_243 originPos = target.method_19538();

        // The callback captures the target, the list of placed positions and the snapshot taken
        // above.
        SonorousShotblasterItem.schedule(duration, () -> breakTrap(serverWorld, target, placed, originPos));
    }

    /**
     * Only replaces air, with an upward-facing cluster, and records the position so breakTrap
     * removes exactly what was placed.
     */
    private void placeCluster(class_1937 world, class_2338 pos, List<class_2338> list) {
        if (!world.method_8320(pos).method_26215())
            return;
        world.method_8501(pos,
                class_2246.field_27161.method_9564().method_11657(class_5542.field_27087, class_2350.field_11036));
        list.add(pos);
    }

    private void breakTrap(class_3218 world, class_1309 target, List<class_2338> positions, class_243 originPos) {
        // More than 2.5 blocks from the snapshot counts as escaped, which skips the damage but
        // still breaks the clusters.
        boolean escaped = target.method_19538().method_1022(originPos) > 2.5;
        for (class_2338 pos : positions) {
            // Skips positions whose block changed in the meantime, leaving any replacement intact.
            if (!world.method_8320(pos).method_27852(class_2246.field_27161))
                continue;
            world.method_14199(
                    ModParticles.AMETHYST_SHARD_PARTICLE,
                    pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                    8, 0.3, 0.3, 0.3, 0.2);
            // The false flag breaks the block without dropping items.
            world.method_22352(pos, false);
        }
        if (!escaped && target.method_5805()) {
            // 6.0 damage (three hearts) from a source that, unlike applyDamage, does not take the
            // user; a target that has died since the hit is left alone.
            target.method_5643(world.method_48963().method_48831(), 6.0F);
        }
    }

    private void spawnAmethystBurst(class_1309 target, class_1937 world) {
        if (world instanceof class_3218 server) {
            // Particles originate at the target's mid-height.
            class_243 c = target.method_19538().method_1031(0.0, target.method_17682() * 0.5, 0.0);
            // Twelve shard particles, each with random per-axis spread values in -0.3..0.3.
            for (int i = 0; i < 12; i++) {
                double dx = world.field_9229.method_43058() * 2.0 - 1.0;
                double dy = world.field_9229.method_43058() * 2.0 - 1.0;
                double dz = world.field_9229.method_43058() * 2.0 - 1.0;
                server.method_14199(
                        ModParticles.AMETHYST_SHARD_PARTICLE,
                        c.field_1352, c.field_1351, c.field_1350, 1, dx * 0.3, dy * 0.3, dz * 0.3, 0.0);
            }
        }
    }

    private void spawnTrailParticles(class_1937 world, class_243 start, class_243 end, class_243 dir) {
        if (world instanceof class_3218 server) {
            for (int i = 0; i < 6; i++) {
                // Samples fractions 0, 1/6, …, 5/6 of the segment, so no particle sits exactly at
                // the end point.
                class_243 pos = start.method_35590(end, i / 6.0);
                server.method_14199(
                        ModParticles.RESONANT_BOOM_PARTICLE,
                        pos.field_1352, pos.field_1351, pos.field_1350,
                        1, dir.field_1352 * 0.02, dir.field_1351 * 0.02, dir.field_1350 * 0.02, 0.0);
            }
        }
    }

    private void applyRecoil(class_1657 user) {
        // Pushes the user opposite the horizontal facing plus slightly upward. Example: yaw 0 adds
        // (0, 0.04, -0.075).
        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.075,
                0.04,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.075);
    }

    private void damageItem(class_1799 stack, class_1657 user) {
        if (!user.method_31549().field_7477) {
            // Adds one damage but caps at max-1, so the stack never breaks and use() refuses once
            // the cap is reached. Example: max 500 goes 498 to 499, then stops firing.
            stack.method_7974(Math.min(stack.method_7919() + 1, stack.method_7936() - 1));
        }
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Repair accepts only the single item type class_1802.field_27063.
        return ingredient.method_31574(class_1802.field_27063);
    }
}
