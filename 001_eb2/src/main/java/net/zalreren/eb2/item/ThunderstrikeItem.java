/*
 * Implements a hitscan weapon that keeps its ammo count and a consecutive-hit charge in a compound
 * stored on the stack under class_9334.field_49628. Each shot in method_7836 spends one round and
 * traces to the first block. It then takes the nearest living entity on that segment and, unless
 * BlasterShieldHandler.tryBlockHitscan blocks the shot, damages it and raises the charge. The
 * fifth damaging hit in a row spawns a class_1538 entity and spark particles and stores charge 0,
 * and a shot that finds no living entity also stores 0. The name, tooltip, bar and method_7886
 * only read this state, and reload refills the magazine from the player's inventory.
 */
package net.zalreren.eb2.item;

import java.util.List;
import java.util.Optional;

import net.zalreren.eb2.advancement.ModCriteria;
import net.zalreren.eb2.client.ZoomHandler;
import net.zalreren.eb2.event.armor.ArcaniteMarksmanSetBonus;
import net.zalreren.eb2.event.armor.EtherionMarksmanSetBonus;
import net.zalreren.eb2.event.armor.UltriniumMarksmanSetBonus;
import net.zalreren.eb2.event.shield.BlasterShieldHandler;
import net.zalreren.eb2.particle.ModParticles;
import net.zalreren.eb2.sound.ModSounds;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1548;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Holds no per-stack fields: ammo and charge live on each class_1799, so one instance serves every
 * stack.
 */
public class ThunderstrikeItem extends class_1792 {

    /**
     * Counts damaging hits in a row. Through method_7836 the stored value stays between 0 and 4,
     * because the hit that reaches MAX_CHARGE triggers the strike and writes 0.
     */
    private static final String CHARGE_TAG = "ThunderCharge";
    private static final int MAX_CHARGE = 5;

    /**
     * A stack without this key counts as a full magazine (see getAmmo).
     */
    private static final String AMMO_KEY = "Ammo";
    private static final int MAX_AMMO = 8;

    public ThunderstrikeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Thunderstrike")
                .method_27694(style -> style.method_36139(0xFF8C42));
    }

    // ====================== NBT ======================

    private static class_2487 getNbt(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        // A stack with no component yields a fresh empty compound, so a new stack reads as having
        // no keys.
        return comp == null ? new class_2487() : comp.method_57461();
    }

    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        // Replaces the whole component with one built from nbt. Each setter does getNbt, edit,
        // saveNbt, so the other key already on the stack is carried along.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    public static int getAmmo(class_1799 stack) {
        class_2487 nbt = getNbt(stack);
        // A missing key is treated as full: 8 is written back at once, so even a tooltip read
        // stores the key on a stack that was never fired.
        if (!nbt.method_10545(AMMO_KEY)) {
            nbt.method_10569(AMMO_KEY, MAX_AMMO);
            saveNbt(stack, nbt);
            return MAX_AMMO;
        }
        return nbt.method_10550(AMMO_KEY);
    }

    public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);
        // Clamps into 0..MAX_AMMO, so setAmmo(stack, -1) stores 0 and setAmmo(stack, 11) stores 8;
        // reload relies on this when it passes ammo + loaded.
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    private int getCharge(class_1799 stack) {
        return getNbt(stack).method_10550(CHARGE_TAG);
    }

    private void setCharge(class_1799 stack, int charge) {
        class_2487 nbt = getNbt(stack);
        nbt.method_10569(CHARGE_TAG, charge);
        saveNbt(stack, nbt);
    }

    private void resetCharge(class_1799 stack) {
        setCharge(stack, 0);
    }

    // ===================================================

    @Override
    public boolean method_7886(class_1799 stack) {
        // True from charge 4, the same threshold as the Overcharged tooltip line, so it marks the
        // state where the next damaging hit triggers the strike.
        return getCharge(stack) >= MAX_CHARGE - 1;
    }

    // ============ COMPACT TOOLTIP ============

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {

        int charge = getCharge(stack);
        int ammo = getAmmo(stack);

        // ✅ CHARGE
        tooltip.add(class_2561.method_43470("Charge: " + charge + " / " + MAX_CHARGE)
                .method_27694(style -> style.method_36139(0xFF8C42)));

        // ✅ AMMO
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
                .method_27694(style -> style.method_36139(0xFF8C42)));

        // OVERCHARGED
        if (charge >= MAX_CHARGE - 1) {
            tooltip.add(
                    class_2561.method_43470("⚡ Overcharged")
                            .method_27694(style -> style.method_36139(0xFF8C42))
            );
        }
    }

    // ============ BAR ============

    @Override
    public boolean method_31567(class_1799 stack) {
        return true;
    }

    @Override
    public int method_31569(class_1799 stack) {
        int charge = getCharge(stack);
        // Scales charge onto 0..13: charge 2 gives round(5.2) = 5 and charge 4 gives round(10.4) =
        // 10. Full width would need a stored 5, which method_7836 never writes.
        return Math.round((float) charge / MAX_CHARGE * 13.0f);
    }

    @Override
    public int method_31571(class_1799 stack) {
        return 0xFF8C42;
    }

    // ============ FIRE ============

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {

        // Runs only where method_8608 is true and the user is class_310's field_1724, raising the
        // shared ZoomHandler.recoilVelocity by 2.5. It comes before the ammo check, so it also
        // applies when the early return below is taken.
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            ZoomHandler.recoilVelocity += 2.5f;
        }

        class_1799 stack = user.method_5998(hand);

        int ammo = getAmmo(stack);
        // With no rounds the call returns method_22431 and does nothing else, unless
        // method_31549().field_7477 is set; in that case the shot fires and the decrement below is
        // skipped.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            return class_1271.method_22431(stack);
        }

        // Set whenever a living entity is nearest on the ray, even if the shield handler blocks
        // it, so a blocked shot keeps the charge instead of resetting it.
        boolean hitSomething = false;

        if (!world.method_8608()) {

            // The base range of 50 goes through the three set bonuses in turn, each receiving the
            // previous result.
            double range = 50.0;
            range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);

            class_243 start = user.method_5836(1.0f);
            class_243 look = user.method_5828(1.0f);
            class_243 end = start.method_1019(look.method_1021(range));

            // =========================
            // RAYCAST BLOCKS
            // =========================

            class_239 blockHit = world.method_17742(
                    new class_3959(
                            start,
                            end,
                            class_3959.class_3960.field_17558,
                            class_3959.class_242.field_1348,
                            user
                    )
            );

            // Unless the trace reports field_1333, end is pulled back to the block hit point.
            // Entities behind the first block therefore cannot be picked, and the particle trail
            // stops there.
            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                end = blockHit.method_17784();
            }

            // =========================
            // ENTITY HIT
            // =========================

            class_238 box = user.method_5829()
                    .method_18804(look.method_1021(range))
                    .method_1014(1.0);

            // The user's box, swept along the full look vector and grown by 1.0, only prefilters
            // candidates; the exact test is the segment check below.
            List<class_1297> entities = world.method_8335(user, box);

            class_1297 closest = null;
            double closestDist = range;

            for (class_1297 entity : entities) {

                if (!(entity instanceof class_1309 living)) continue;

                // Each candidate box is grown by 0.3 before it is intersected with start..end. The
                // distance is measured to the point where the segment enters that box, and only
                // values under range count.
                Optional<class_243> hit = entity.method_5829()
                        .method_1014(0.3)
                        .method_992(start, end);

                if (hit.isPresent()) {
                    double dist = start.method_1022(hit.get());
                    if (dist < closestDist) {
                        closestDist = dist;
                        closest = entity;
                    }
                }
            }

            if (closest instanceof class_1309 living) {

                hitSomething = true;

                // When the shield handler reports a block, end moves to the target's position plus
                // half its height, so the trail stops at the target; neither damage nor charge
                // changes.
                if (BlasterShieldHandler.tryBlockHitscan(user, living)) {
                    end = living.method_19538().method_1031(0, living.method_17682() * 0.5, 0);
                } else {

                    float damage = 13.0f;
                    damage = EtherionMarksmanSetBonus.applyRangedDamageBonus(user, damage);
                    damage = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, damage);
                    damage = UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, damage);

                    living.method_5643(world.method_48963().method_48802(user), damage);

                    // The charge counts this hit, and the pitch rises with it: 0.95 on the first
                    // hit, 1.25 on the third and 1.55 on the fifth, which is the one that triggers
                    // the strike.
                    int charge = getCharge(stack) + 1;
                    float pitch = 0.8f + (charge * 0.15f);

                    world.method_8396(
                            null,
                            user.method_24515(),
                            class_3417.field_14891,
                            class_3419.field_15248,
                            0.6f,
                            pitch
                    );

                    if (charge >= MAX_CHARGE) {
                        charge = 0;

                        // If method_5883 returns null, no entity spawns, but the sparks, the sound
                        // and the reset to 0 still happen.
                        class_1538 lightning = class_1299.field_6112.method_5883(world);
                        if (lightning != null) {
                            lightning.method_24203(living.method_23317(), living.method_23318(), living.method_23321());
                            if (user instanceof class_3222 sp) {
                                lightning.method_6961(sp);
                                // Every branch spawns the entity through method_8649. Only a
                                // class_3222 user hitting a class_1548 for which method_6872 is
                                // false also triggers ModCriteria.THUNDERSTRIKE_CHARGE_CREEPER,
                                // right after the spawn.
                                if (living instanceof class_1548 creeper && !creeper.method_6872()) {
                                    world.method_8649(lightning);
                                    ModCriteria.THUNDERSTRIKE_CHARGE_CREEPER.trigger(sp);
                                } else {
                                    world.method_8649(lightning);
                                }
                            } else {
                                world.method_8649(lightning);
                            }
                        }

                        if (world instanceof class_3218 serverWorld) {
                            spawnCopperLightning(serverWorld, user.method_5836(1.0f), living.method_19538());
                        }

                        world.method_8396(
                                null,
                                living.method_24515(),
                                class_3417.field_14865,
                                class_3419.field_15248,
                                2.5f,
                                1.0f
                        );
                    }

                    // The charge is stored only on this damaging path: the blocked path leaves it
                    // alone and the miss path below zeroes it.
                    setCharge(stack, charge);
                }
            }

            // When no living entity is on the ray, the streak resets and a quiet field_15102 sound
            // plays at volume 0.1.
            if (!hitSomething) {
                resetCharge(stack);
                world.method_8396(
                        null,
                        user.method_24515(),
                        class_3417.field_15102,
                        class_3419.field_15248,
                        0.1f,
                        0.8f
                );
            }

            // ammo is the value read before firing, so exactly one round is spent per shot
            // whatever was hit.
            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }

            // =========================
            // PARTICLES (ONE SHOT)
            // =========================

            if (world instanceof class_3218 serverWorld) {
                // Places 20 points at t = 0, 0.05 … 0.95, so the last one sits 5% short of end.
                // end is not moved to a damaged target, so the trail runs through it to the wall
                // or to full range.
                int steps = 20; // uniform segment control

                for (int i = 0; i < steps; i++) {
                    double t = i / (double) steps;
                    class_243 pos = start.method_35590(end, t);

                    serverWorld.method_14199(
                            ModParticles.THUNDERSTRIKE_BOOM_PARTICLE,
                            pos.field_1352,
                            pos.field_1351,
                            pos.field_1350,
                            1,
                            0,
                            0,
                            0,
                            0
                    );
                }
            }
        }

        // =========================
        // SOUND (ALWAYS)
        // =========================

        world.method_43128(
                null,
                user.method_23317(),
                user.method_23318(),
                user.method_23321(),
                ModSounds.THUNDERSTRIKE_FIRING,
                class_3419.field_15248,
                1.0f,
                1.0f
        );

        // The cooldown of 24 and the recoil apply on both sides, whether or not anything was hit.
        user.method_7357().method_7906(this, 24);
        applyRecoil(user);

        return class_1271.method_29237(stack, world.method_8608());
    }

    private void spawnCopperLightning(class_3218 world, class_243 start, class_243 end) {
        // Uses 12 points at t = i/12 for i = 0..11, so the last sits at 11/12 of the way and the
        // end point itself gets none.
        int segments = 12;

        for (int i = 0; i < segments; i++) {
            double t = (double) i / segments;
            class_243 base = start.method_35590(end, t);

            // Jitters each point by up to 0.2 on each axis using world.field_9229, so the line
            // looks uneven.
            class_243 offset = new class_243(
                    (world.field_9229.method_43058() - 0.5) * 0.4,
                    (world.field_9229.method_43058() - 0.5) * 0.4,
                    (world.field_9229.method_43058() - 0.5) * 0.4
            );

            class_243 pos = base.method_1019(offset);

            world.method_14199(
                    class_2398.field_29644,
                    pos.field_1352,
                    pos.field_1351,
                    pos.field_1350,
                    3,
                    0.1,
                    0.1,
                    0.1,
                    0.02
            );
        }
    }

    /**
     * Only SNIPE_AMMO_ETHERION_GRADE counts as ammo for this weapon.
     */
    private boolean isValidAmmo(class_1799 stack) {
        return stack.method_31574(ModItems.SNIPE_AMMO_ETHERION_GRADE);
    }

    public void reload(class_1657 player, class_1799 weaponStack) {

        if (player.method_37908().method_8608()) return;

        int ammo = getAmmo(weaponStack);
        if (ammo >= MAX_AMMO) return;

        int needed = MAX_AMMO - ammo;
        int loaded = 0;

        // Walks field_7547 in order, taking from each matching stack only what is still needed.
        // With ammo 3 and stacks of 2 then 10, it takes 2, then 3, reaches 8 and leaves 7 behind.
        for (class_1799 stack : player.method_31548().field_7547) {

            if (!isValidAmmo(stack)) continue;

            int take = Math.min(stack.method_7947(), needed);

            stack.method_7934(take);
            loaded += take;
            needed -= take;

            if (needed <= 0) break;
        }

        // With no matching items, nothing is stored, shown or played.
        if (loaded > 0) {
            setAmmo(weaponStack, ammo + loaded);

            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"), true);

            player.method_37908().method_43128(
                    null,
                    player.method_23317(),
                    player.method_23318(),
                    player.method_23321(),
                    ModSounds.GENERIC_RELOAD,
                    class_3419.field_15248,
                    1.0f,
                    1.0f
            );
        }
    }

    private void applyRecoil(class_1657 user) {
        // Adds a fixed horizontal push of 0.1, turned by method_36454, plus 0.05 upward: at 0 the
        // push is (0, 0.05, -0.1), and at 90 it is (0.1, 0.05, 0).
        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.1,
                0.05,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.1
        );
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Accepts only class_1802.field_27022 as the second stack in this check.
        return ingredient.method_31574(class_1802.field_27022);
    }
}
