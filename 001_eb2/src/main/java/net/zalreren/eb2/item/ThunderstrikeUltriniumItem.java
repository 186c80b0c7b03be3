/*
 * Implements a stronger variant of the hitscan weapon, storing ammo and a consecutive-hit charge
 * in a compound under class_9334.field_49628 using the same key strings as ThunderstrikeItem. Each
 * shot in method_7836 spends one round, traces to the first block and takes the nearest living
 * entity on that segment. Unless BlasterShieldHandler blocks the shot, it deals 15 base damage and
 * advances the charge. The fifth damaging hit in a row spawns a class_1538 entity with spark
 * particles and stores 0, and a shot with no living target also stores 0. The cooldown is 20, and
 * reload accepts three ammo grades.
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
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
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
 * Keeps no per-stack fields; all state is read from and written to the class_1799 passed in.
 */
public class ThunderstrikeUltriniumItem extends class_1792 {

    /**
     * These keys match ThunderstrikeItem's, so the values carry the same meaning on either weapon.
     */
    private static final String CHARGE_TAG = "ThunderCharge";
    private static final int MAX_CHARGE = 5;

    private static final String AMMO_KEY = "Ammo";
    private static final int MAX_AMMO = 8;

    public ThunderstrikeUltriniumItem(class_1792.class_1793 settings) {
        super(settings);
    }

    private static class_2487 getNbt(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        // Returns an empty compound when the stack has no component yet.
        return comp == null ? new class_2487() : comp.method_57461();
    }

    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    public static int getAmmo(class_1799 stack) {
        class_2487 nbt = getNbt(stack);
        // Missing ammo is read as a full magazine of 8 and is immediately written to the stack,
        // even from a tooltip read.
        if (!nbt.method_10545(AMMO_KEY)) {
            nbt.method_10569(AMMO_KEY, MAX_AMMO);
            saveNbt(stack, nbt);
            return MAX_AMMO;
        }
        return nbt.method_10550(AMMO_KEY);
    }

    public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);
        // Clamps to 0..8: for example, 12 stores 8 and -3 stores 0.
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

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Thunderstrike - [Ultrinium Grade]")
                .method_27694(style -> style.method_36139(0xFF8C42));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // True at charge 4, one damaging hit before the strike, which matches the Overcharged
        // tooltip line.
        return getCharge(stack) >= MAX_CHARGE - 1;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {

        int charge = getCharge(stack);
        int ammo = getAmmo(stack);

        tooltip.add(class_2561.method_43470("Charge: " + charge + " / " + MAX_CHARGE)
                .method_27694(style -> style.method_36139(0xFF8C42)));

        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
                .method_27694(style -> style.method_36139(0xFF8C42)));

        if (charge >= MAX_CHARGE - 1) {
            tooltip.add(
                    class_2561.method_43470("⚡ Overcharged")
                            .method_27694(style -> style.method_36139(0xFF8C42))
            );
        }
    }

    @Override
    public boolean method_31567(class_1799 stack) {
        return true;
    }

    @Override
    public int method_31569(class_1799 stack) {
        int charge = getCharge(stack);
        // Maps charge to 0..13; the highest value method_7836 leaves, 4, gives round(10.4) = 10.
        return Math.round((float) charge / MAX_CHARGE * 13.0f);
    }

    @Override
    public int method_31571(class_1799 stack) {
        return 0xFF8C42;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {

        // Runs before the ammo check, so the ZoomHandler.recoilVelocity bump also happens when the
        // early return below is taken.
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            ZoomHandler.recoilVelocity += 2.5f;
        }

        class_1799 stack = user.method_5998(hand);

        int ammo = getAmmo(stack);
        // Fires on an empty magazine only when method_31549().field_7477 is set, and in that case
        // no round is taken.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            return class_1271.method_22431(stack);
        }

        boolean hitSomething = false;

        // Targeting, damage, charge, ammo and particles run only where method_8608 is false.
        if (!world.method_8608()) {

            double range = 50.0;
            range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);

            class_243 start = user.method_5836(1.0f);
            class_243 look = user.method_5828(1.0f);
            class_243 end = start.method_1019(look.method_1021(range));

            class_239 blockHit = world.method_17742(
                    new class_3959(
                            start,
                            end,
                            class_3959.class_3960.field_17558,
                            class_3959.class_242.field_1348,
                            user
                    )
            );

            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                // Shortens the segment to the block hit point so that entities behind the first
                // block are out of reach.
                end = blockHit.method_17784();
            }

            class_238 box = user.method_5829()
                    .method_18804(look.method_1021(range))
                    .method_1014(1.0);

            List<class_1297> entities = world.method_8335(user, box);

            // Typed as class_1309, so the branch below needs no second type check.
            class_1309 closest = null;
            double closestDist = range;

            for (class_1297 entity : entities) {
                if (!(entity instanceof class_1309 living)) continue;

                // Uses the entity box grown by 0.3, intersected with start..end; the nearest entry
                // point under range wins.
                Optional<class_243> hit = entity.method_5829()
                        .method_1014(0.3)
                        .method_992(start, end);

                if (hit.isPresent()) {
                    double dist = start.method_1022(hit.get());
                    if (dist < closestDist) {
                        closestDist = dist;
                        closest = living;
                    }
                }
            }

            if (closest != null) {

                hitSomething = true;

                // A blocked shot sets hitSomething but deals no damage and leaves the charge as
                // is, moving end to the target's mid-height for the trail.
                if (BlasterShieldHandler.tryBlockHitscan(user, closest)) {
                    end = closest.method_19538().method_1031(0, closest.method_17682() * 0.5, 0);
                } else {

                    float damage = 15.0f;
                    damage = EtherionMarksmanSetBonus.applyRangedDamageBonus(user, damage);
                    damage = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, damage);
                    damage = UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, damage);

                    closest.method_5643(world.method_48963().method_48802(user), damage);

                    // Pitch is 0.8 + 0.15 × charge: 0.95 on the first hit and 1.55 on the fifth.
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

                    // The fifth damaging hit wraps the counter to 0 before setCharge stores it.
                    if (charge >= MAX_CHARGE) {
                        charge = 0;

                        class_1538 lightning = class_1299.field_6112.method_5883(world);
                        if (lightning != null) {
                            lightning.method_24203(
                                    closest.method_23317(),
                                    closest.method_23318(),
                                    closest.method_23321()
                            );

                            // method_6961 runs only for a class_3222 user; the spawn happens
                            // either way, and this variant triggers no criterion.
                            if (user instanceof class_3222 sp) {
                                lightning.method_6961(sp);
                            }

                            world.method_8649(lightning);
                        }

                        if (world instanceof class_3218 sw) {
                            spawnCopperLightning(sw, user.method_5836(1.0f), closest.method_19538());
                        }

                        world.method_8396(
                                null,
                                closest.method_24515(),
                                class_3417.field_14865,
                                class_3419.field_15248,
                                2.5f,
                                1.0f
                        );
                    }

                    // Reached only on the damaging path, so the stored charge stays in 0..4.
                    setCharge(stack, charge);
                }
            }

            // When no living entity is on the ray, the streak resets with a quiet field_15102
            // sound.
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

            // Decrements from the value read before firing, one round per shot.
            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }

            if (world instanceof class_3218 sw) {
                // Places 20 trail points at t = 0..0.95; a damaged target does not shorten end, so
                // the trail passes through it.
                int steps = 20;

                for (int i = 0; i < steps; i++) {
                    double t = i / (double) steps;
                    class_243 pos = start.method_35590(end, t);

                    sw.method_14199(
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

        // The cooldown of 20 and the recoil apply on both sides after every shot that passed the
        // ammo check.
        user.method_7357().method_7906(this, 20);
        applyRecoil(user);

        return class_1271.method_29237(stack, world.method_8608());
    }

    private void spawnCopperLightning(class_3218 world, class_243 start, class_243 end) {
        int segments = 12;

        for (int i = 0; i < segments; i++) {
            // t runs 0, 1/12 … 11/12, each point jittered by up to 0.2 per axis.
            double t = (double) i / segments;
            class_243 base = start.method_35590(end, t);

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
     * Any of the three snipe ammo grades is accepted, unlike ThunderstrikeItem, which takes only
     * the etherion grade.
     */
    private static boolean isValidAmmo(class_1799 stack) {
        return stack.method_31574(ModItems.SNIPE_AMMO_ETHERION_GRADE)
                || stack.method_31574(ModItems.SNIPE_AMMO_ARCANITE_GRADE)
                || stack.method_31574(ModItems.SNIPE_AMMO_ULTRINIUM_GRADE);
    }

    public void reload(class_1657 player, class_1799 weaponStack) {

        // Inventory and ammo change only where method_8608 is false.
        if (player.method_37908().method_8608()) return;

        int ammo = getAmmo(weaponStack);
        if (ammo >= MAX_AMMO) return;

        int needed = MAX_AMMO - ammo;
        int loaded = 0;

        // Takes from matching stacks in field_7547 order: with ammo 5 and a stack of 4, it takes 3
        // and leaves 1.
        for (class_1799 stack : player.method_31548().field_7547) {

            if (!isValidAmmo(stack)) continue;

            int take = Math.min(stack.method_7947(), needed);

            stack.method_7934(take);
            loaded += take;
            needed -= take;

            if (needed <= 0) break;
        }

        // With nothing loaded, no message or sound is produced.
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
        // Applies a horizontal push of 0.1 set by method_36454 plus 0.05 up: at 0 the push is (0,
        // 0.05, -0.1).
        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.1,
                0.05,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.1
        );
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Only class_1802.field_27022 passes this check.
        return ingredient.method_31574(class_1802.field_27022);
    }
}
