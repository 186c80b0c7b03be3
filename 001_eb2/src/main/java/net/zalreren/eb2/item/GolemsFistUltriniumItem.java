/*
 * Implements a hitscan gun item that keeps a 12-round magazine count in the stack's custom data
 * component. A sneak-use refills that count from grade ammo items in the player's main inventory.
 * A normal use, run on the server, casts a ray that is clipped by blocks, picks the nearest living
 * entity along it, applies damage and effects, and draws a particle line. Each shot then spends
 * ammo, wears durability, starts a cooldown and pushes the shooter back. getAmmo and setAmmo hold
 * the clamping and defaulting rules that reload, use and the tooltip all depend on.
 */
package net.zalreren.eb2.item;

import java.util.List;
import java.util.Optional;

import net.zalreren.eb2.client.ZoomHandler;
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
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class GolemsFistUltriniumItem extends class_1792 {
    private static final String AMMO_KEY = "Ammo";
    private static final int MAX_AMMO = 12;

    public GolemsFistUltriniumItem(final class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Returns a fresh empty compound when the stack has no custom data, so edits only persist once
     * they are passed to saveNbt.
     */
    private static class_2487 getNbt(final class_1799 stack) {
        final class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    private static void saveNbt(final class_1799 stack, final class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * A stack with no Ammo key counts as fully loaded, and 12 is written back on this first read,
     * so even the tooltip call can change the stack.
     */
    public static int getAmmo(final class_1799 stack) {
        final class_2487 nbt = getNbt(stack);
        if (!nbt.method_10545(AMMO_KEY)) {
            nbt.method_10569(AMMO_KEY, MAX_AMMO);
            saveNbt(stack, nbt);
            return MAX_AMMO;
        }
        return nbt.method_10550(AMMO_KEY);
    }

    public static void setAmmo(final class_1799 stack, final int amount) {
        final class_2487 nbt = getNbt(stack);
        // Clamped to 0..12, so setAmmo(stack, 15) stores 12 and -1 stores 0.
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    /**
     * Runs on the server only. It takes rounds from the main inventory in slot order, and the
     * three grades can be swapped freely at one round per item.
     */
    public void reload(final class_1657 player, final class_1799 weapon) {
        if (player.method_37908().method_8608()) return;
        final int ammo = getAmmo(weapon);
        if (ammo >= MAX_AMMO) return;
        final int needed = MAX_AMMO - ammo;
        int loaded = 0;
        for (final class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_31574(ModItems.STOLI_AMMO_ETHERION_GRADE)
                    || stack.method_31574(ModItems.STOLI_AMMO_ARCANITE_GRADE)
                    || stack.method_31574(ModItems.STOLI_AMMO_ULTRINIUM_GRADE)) {
                // Example: with 5 loaded, 7 are needed. A stack of 4 gives all 4, the next stack
                // of 10 gives 3, and then the loop breaks.
                final int take = Math.min(stack.method_7947(), needed - loaded);
                if (take > 0) {
                    stack.method_7934(take);
                    loaded += take;
                }
                if (loaded >= needed) break;
            }
        }
        // The message and sound play only when at least one round was loaded, so a full gun or an
        // empty inventory stays silent.
        if (loaded > 0) {
            setAmmo(weapon, ammo + loaded);
            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.GENERIC_RELOAD, class_3419.field_15248, 1.0f, 1.5f);
        }
    }

    @Override
    public class_2561 method_7864(final class_1799 stack) {
        return class_2561.method_43470("Golem's Fist - [Ultrinium Grade]")
                .method_27694(style -> style.method_36139(0x616569));
    }

    @Override
    public void method_7851(final class_1799 stack, final class_1792.class_9635 context,
                              final List<class_2561> tooltip, final class_1836 type) {
        final int ammo = getAmmo(stack);
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
                .method_27694(style -> style.method_36139(0x616569)));
    }

    @Override
    public class_1271<class_1799> method_7836(final class_1937 world, final class_1657 user, final class_1268 hand) {

        // Recoil is added on the client for the local player before any sneak or ammo check, so
        // reloads and empty clicks also kick.
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            ZoomHandler.recoilVelocity += 2.2f;
        }

        final class_1799 weapon = user.method_5998(hand);

        if (user.method_5715()) {
            reload(user, weapon);
            return class_1271.method_29237(weapon, world.method_8608());
        }
        final int ammo = getAmmo(weapon);
        // Players with the abilities flag field_7477 set skip both the ammo and durability
        // refusals, and later skip spending either.
        if (ammo <= 0 && !user.method_31549().field_7477)
            return class_1271.method_22431(weapon);
        // The gun refuses to fire once its damage reaches max - 1, so it never breaks. With a max
        // of 500, damage 499 blocks the shot.
        if (!user.method_31549().field_7477 && weapon.method_7919() >= weapon.method_7936() - 1)
            return class_1271.method_22431(weapon);

        // The client returns here, and only the server traces and applies the shot.
        if (world.method_8608())
            return class_1271.method_29237(weapon, true);

        final class_3218 serverWorld = (class_3218) world;
        // Base range 50 passes through the three set bonuses in turn, each receiving the previous
        // result.
        double range = 50;
        range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, range);
        range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
        range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);

        class_243 start = user.method_5836(1.0F);
        // Independent Gaussian noise on each axis is scaled by 0.002 while the user has effect
        // field_5909, and by 0.01 otherwise.
        double spread = user.method_6059(class_1294.field_5909) ? 0.002 : 0.01;
        class_243 look = user.method_5828(1.0F)
                .method_1031(world.method_8409().method_43059() * spread, world.method_8409().method_43059() * spread, world.method_8409().method_43059() * spread);
        class_243 end = start.method_1019(look.method_1021(range));

        class_239 blockHit = world.method_17742(new class_3959(start, end,
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));
        // Shortening end to the first block hit keeps entities behind walls out of the segment
        // test below.
        if (blockHit.method_17783() != class_239.class_240.field_1333) end = blockHit.method_17784();

        // The broad box sweeps the user's bounds along the ray, grown by 1. Each living entity's
        // box, grown by 0.3, is then tested against start..end, and the nearest hit wins.
        class_238 box = user.method_5829().method_18804(look.method_1021(range)).method_1014(1.0D);
        List<class_1297> entities = world.method_8335(user, box);
        class_1309 target = null;
        double best = range;
        for (class_1297 e : entities) {
            if (e instanceof class_1309 living) {
                Optional<class_243> hit = living.method_5829().method_1014(0.3D).method_992(start, end);
                if (hit.isPresent()) {
                    double d = start.method_1022(hit.get());
                    if (d < best) { best = d; target = living; }
                }
            }
        }

        if (target != null) {
            // A blocked shot deals no damage, but the beam ends at the target's mid-height and
            // ammo is still spent.
            if (BlasterShieldHandler.tryBlockHitscan(user, target)) {
                end = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);
            } else {
                float damage = 7f;
                // Shots fired from above the target's head line deal bonus damage
                if (target.method_23320() - 0.25 < start.field_1351) damage *= 1.5f;

                damage = EtherionMarksmanSetBonus.applyRangedDamageBonus(user, damage);
                damage = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, damage);
                damage = UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, damage);

                target.method_5643(world.method_48963().method_48802(user), damage);
                // Zeroing this field right after the hit means the next shot, 8 ticks later, is
                // not lost to the target's post-hit delay.
                target.field_6008 = 0;
                // Both effects last 100 ticks at amplifier 0. The target gets one and the shooter
                // the other.
                target.method_6092(new class_1293(class_1294.field_5911, 100, 0));
                user.method_6092(new class_1293(class_1294.field_5910, 100, 0));
                // A kill has a 40% chance to drop the same item that method_7878 accepts for
                // repair.
                if (target.method_6032() <= 0 && world.field_9229.method_43057() < 0.4f) {
                    target.method_5706(class_1802.field_8620);
                }
                end = target.method_19538();
            }
        }

        // Ammo is spent whether the shot hit, missed or was blocked.
        if (!user.method_31549().field_7477) setAmmo(weapon, ammo - 1);

        // t runs from 0 to 0.95, so the 20 particles stop just short of end.
        for (int i = 0; i < 20; i++) {
            final double t = (double) i / 20.0;
            final class_243 pos = start.method_35590(end, t);
            serverWorld.method_14199(ModParticles.ARMORED_BOOM_PARTICLE, pos.field_1352, pos.field_1351, pos.field_1350, 1, 0, 0, 0, 0);
        }

        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                ModSounds.GOLEMS_FIST_FIRING, class_3419.field_15248, 1.0f, 1.0f);
        // An 8-tick cooldown limits the gun to at most 2.5 shots per second.
        user.method_7357().method_7906(this, 8);
        // (sin yaw, -cos yaw) points opposite the facing direction, so this pushes the shooter
        // back by 0.02 and up by 0.02.
        user.method_5762(Math.sin(Math.toRadians(user.method_36454())) * 0.02, 0.02, -Math.cos(Math.toRadians(user.method_36454())) * 0.02);

        if (!user.method_31549().field_7477) {
            final int dmg = weapon.method_7919();
            final int max = weapon.method_7936();
            // One point of wear per shot, capped at max - 1 to match the firing check above.
            weapon.method_7974(dmg >= max - 1 ? max - 1 : dmg + 1);
        }
        return class_1271.method_29237(weapon, false);
    }

    @Override
    public boolean method_7878(final class_1799 stack, final class_1799 ingredient) {
        return ingredient.method_31574(class_1802.field_8620);
    }
}
