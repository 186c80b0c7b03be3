/*
 * Implements a six-round hitscan weapon item whose magazine count is an "Ammo" integer in the
 * stack's compound, read by getAmmo and clamped by setAmmo. method_7836 either reloads for a
 * sneaking user, drawing only Etherion grade heavy ammo, or fires when rounds and the method_7919
 * gate allow. Firing happens on the side where method_8608() is false: a perturbed ray is
 * shortened at the first block, and the nearest class_1309 entity it crosses is picked along with
 * its hit point. That entity is then blocked by BlasterShieldHandler or takes damage scaled for a
 * headshot and three set helpers, plus an explosion and particles. Sound, cooldown, push and
 * capped wear follow, whichever value method_8608() returns.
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
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class DMND246Item extends class_1792 {

    /**
     * Stores the magazine count; stacks without this key read as full.
     */
    private static final String AMMO_KEY = "Ammo";
    /**
     * Magazine size, used as the first-read default, the clamp ceiling in setAmmo and the level
     * reload fills toward.
     */
    private static final int MAX_AMMO = 6;

    public DMND246Item(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Returns a new empty compound when the component is missing, so changes persist only after
     * saveNbt writes them back.
     */
    private static class_2487 getNbt(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    /**
     * Writes the whole compound back, including any keys read beside Ammo.
     */
    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * A missing key makes this store 6 and return 6, so the first read of any new stack also
     * writes to it.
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
     * Clamping keeps the count in 0..6: -1 is stored as 0 and 8 as 6.
     */
    public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    /**
     * Tops the magazine up from inventory stacks in list order. Example: 5 loaded, so 1 needed;
     * the first Etherion ammo stack of 4 gives 1, keeps 3, and the loop stops with the weapon at
     * 6.
     */
    public void reload(class_1657 player, class_1799 weapon) {
        // Changes happen only where method_8608() is false.
        if (player.method_37908().method_8608()) return;
        int ammo = getAmmo(weapon);
        if (ammo >= MAX_AMMO) return;

        int needed = MAX_AMMO - ammo;
        int loaded = 0;
        for (class_1799 stack : player.method_31548().field_7547) {
            // Only Etherion grade heavy ammo matches here; other ammo grades are passed over.
            if (stack.method_31574(ModItems.HEAVY_AMMO_ETHERION_GRADE)) {
                int take = Math.min(stack.method_7947(), needed);
                // A matching stack with count 0 gives take 0 and is left unchanged.
                if (take > 0) {
                    stack.method_7934(take);
                    loaded += take;
                    needed -= take;
                }
                if (needed <= 0) break;
            }
        }
        // Without any matching ammo there is no store, message or sound.
        if (loaded > 0) {
            setAmmo(weapon, ammo + loaded);
            // The shown total is at most 6, since loaded never exceeds the starting needed.
            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"), true);
            player.method_37908()
                    .method_43128(
                            null,
                            player.method_23317(),
                            player.method_23318(),
                            player.method_23321(),
                            ModSounds.GENERIC_RELOAD,
                            class_3419.field_15248,
                            1.0F,
                            0.5F);
        }
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // Fixed name for every stack, styled with 0x00FFFF.
        return class_2561.method_43470("DMND-246").method_27694(style -> style.method_36139(0x00FFFF));
    }

    @Override
    public void method_7851(
            class_1799 stack,
            class_1792.class_9635 context,
            List<class_2561> tooltip,
            class_1836 type
    ) {
        // Reading through getAmmo here can write a full count into a fresh stack.
        int ammo = getAmmo(stack);
        tooltip.add(
                class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
                        .method_27694(style -> style.method_36139(0x00FFFF)));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Recoil is added before any check below, on the side where method_8608() is true, and
        // only for the user equal to class_310.method_1551().field_1724.
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            ZoomHandler.recoilVelocity += 8.0F;
        }
        class_1799 weapon = user.method_5998(hand);

        // Sneaking reloads instead of firing, so no cooldown, push or wear is applied.
        if (user.method_5715()) {
            reload(user, weapon);
            return class_1271.method_29237(weapon, world.method_8608());
        }

        int ammo = getAmmo(weapon);
        // With the field_7477 flag of method_31549() set, an empty magazine still fires and
        // neither ammo nor wear is charged.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            return class_1271.method_22431(weapon);
        }
        // With method_7936() at 100, a stack at 99 is refused; the increment at the end never goes
        // above 99, so firing stops here.
        if (!user.method_31549().field_7477 && weapon.method_7919() >= weapon.method_7936() - 1) {
            return class_1271.method_22431(weapon);
        }

        if (!world.method_8608()) {
            class_3218 serverWorld = (class_3218) world;
            // Etherion Marksman set extends DMND-246 hitscan range
            double range = 50.0; // Base 50 blocks
            // Each helper receives the previous result, starting from 50, in Etherion, Arcanite,
            // Ultrinium order.
            range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);

            class_243 start = user.method_5836(1.0F);
            class_243 look = user.method_5828(1.0F);
            // Adds method_43059() * 0.01 to each axis of the look vector without rescaling it, so
            // the segment length can differ slightly from range.
            class_243 disperse = look.method_1031(
                    world.method_8409().method_43059() * 0.01,
                    world.method_8409().method_43059() * 0.01,
                    world.method_8409().method_43059() * 0.01);
            class_243 end = start.method_1019(disperse.method_1021(range));

            // The cast result moves end to the block hit point unless it reports field_1333, which
            // keeps shots from reaching entities behind blocks.
            class_239 blockHit = world.method_17742(new class_3959(
                    start,
                    end,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    user));
            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                end = blockHit.method_17784();
            }

            // The box covers the full-range vector from the user's own box, widened by 1.0; exact
            // hits are tested per entity below.
            class_238 box = user.method_5829()
                    .method_18804(disperse.method_1021(range))
                    .method_1014(1.0);
            List<class_1297> entities = world.method_8335(user, box);
            class_1309 target = null;
            // Seeded with range, so intersections beyond range are never chosen; on equal distance
            // the first entity found is kept.
            double best = range;
            // Set together with target, so it is non-null whenever target is, and it holds the
            // point used for the headshot test.
            class_243 hitPos = null;
            for (class_1297 e : entities) {
                if (!(e instanceof class_1309 living)) continue;
                // Each class_1309 entity's box is grown by 0.3 before being intersected with
                // start..end.
                Optional<class_243> hit = living.method_5829().method_1014(0.3).method_992(start, end);
                if (hit.isPresent()) {
                    double dist = start.method_1022(hit.get());
                    if (dist < best) {
                        best = dist;
                        target = living;
                        hitPos = hit.get();
                    }
                }
            }

            if (target != null) {
                if (BlasterShieldHandler.tryBlockHitscan(user, target)) {
                    // A blocked shot ends the trail at half method_17682() above the target's
                    // method_19538(), with no damage or effects; ammo and wear are still charged.
                    end = target.method_19538().method_1031(0.0, target.method_17682() * 0.5, 0.0);
                } else {
                    float damage = 15.0F;
                    // Headshot means the ray hit above the target's eye minus 0.25;
                    // 15 becomes 22.5.
                    if (target.method_23320() - 0.25 < hitPos.field_1351) {
                        damage *= 1.5F; // Headshot
                    }
                    // Etherion Marksman set extends DMND-246 hitscan damage
                    damage = EtherionMarksmanSetBonus.applyRangedDamageBonus(user, damage);
                    // The headshot factor comes before the helpers, so they start from 22.5 on a
                    // headshot.
                    damage = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, damage);
                    damage = UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, damage);
                    // The damage source comes from method_48802(user), and the damage lands before
                    // the explosion is created.
                    target.method_5643(world.method_48963().method_48802(user), damage);
                    // Shiny explosion at hit position
                    class_243 boomPos = target.method_19538();
                    // Centred on the target's method_19538() rather than on hitPos, with user
                    // passed first and field_40888 as the mode.
                    world.method_8537(
                            user,
                            boomPos.field_1352,
                            boomPos.field_1351,
                            boomPos.field_1350,
                            3.0f, // explosion power
                            false, // no fire
                            class_1937.class_7867.field_40888
                    );
                    world.method_60511(
                            null,
                            boomPos.field_1352,
                            boomPos.field_1351,
                            boomPos.field_1350,
                            class_3417.field_15152,
                            class_3419.field_15248,
                            1.2f, 1.1f
                    );
                    
                    // Maximum particle burst: 200+ particles spraying out from center
                    for (int i = 0; i < 220; i++) {
                        double speed = 4.5;
                        double vx = (world.method_8409().method_43058() - 0.5) * speed;
                        // Using 0.3 instead of 0.5 lifts the vertical spread by 0.2 * 4.5 = 0.9
                        // compared with x and z.
                        double vy = (world.method_8409().method_43058() - 0.3) * speed; // slight upward bias
                        double vz = (world.method_8409().method_43058() - 0.5) * speed;
                        
                        // Distribute particles in a larger sphere (radius 1.5)
                        double radius = 1.5;
                        // Separate random offsets per axis, with y raised a further 1.0 in the
                        // spawn call.
                        double ox = (world.method_8409().method_43058() - 0.5) * radius;
                        double oy = (world.method_8409().method_43058() - 0.5) * radius;
                        double oz = (world.method_8409().method_43058() - 0.5) * radius;
                        
                        serverWorld.method_14199(
                                ModParticles.SHINY_BOOM_PARTICLE,
                                boomPos.field_1352 + ox, boomPos.field_1351 + 1.0 + oy, boomPos.field_1350 + oz,
                                1,
                                vx, vy, vz,
                                0.4
                        );
                    }
                    
                    // Additional ring of particles for visual spectacle (80 more particles)
                    for (int i = 0; i < 80; i++) {
                        // 80 evenly spaced angles, 4.5 degrees apart: i = 40 gives π, placing the
                        // particle at x -3.5, z 0.
                        double angle = 2 * Math.PI * i / 80.0;
                        double radius = 3.5;
                        double x = Math.cos(angle) * radius;
                        double z = Math.sin(angle) * radius;
                        
                        // Velocity arguments point outward at 0.3 times the offset, 1.05
                        // horizontally, with 0.2 upward.
                        serverWorld.method_14199(
                                ModParticles.SHINY_BOOM_PARTICLE,
                                boomPos.field_1352 + x, boomPos.field_1351 + 0.5, boomPos.field_1350 + z,
                                1,
                                x * 0.3, 0.2, z * 0.3,
                                0.2
                        );
                    }
                    
                    // Large central burst that lingers
                    serverWorld.method_14199(
                            ModParticles.SHINY_BOOM_PARTICLE,
                            boomPos.field_1352, boomPos.field_1351 + 1.0, boomPos.field_1350,
                            80,
                            1.2, 1.2, 1.2,
                            0.1
                    );
                    // A damaging hit ends the trail at method_19538(), not at hitPos.
                    end = target.method_19538();
                }
            }

            // Subtracts from the pre-shot count, and the clamp stops it below 0; skipped under the
            // field_7477 flag.
            if (!user.method_31549().field_7477)
                setAmmo(weapon, ammo - 1);

            for (int i = 0; i < 20; i++) {
                // The 20 values of t run 0, 0.05 … 0.95 and pass to method_35590 with end, so t =
                // 1 is never reached.
                double t = (double) i / 20.0;
                class_243 pos = start.method_35590(end, t);
                serverWorld.method_14199(
                        ModParticles.SHINY_BOOM_PARTICLE,
                        pos.field_1352,
                        pos.field_1351,
                        pos.field_1350,
                        1, // тільки 1 частинка
                        0, 0, 0, // швидкість
                        0);
            }
        }

        // Outside the method_8608() block, so it runs whichever value the flag returns.
        world.method_43128(
                null,
                user.method_23317(),
                user.method_23318(),
                user.method_23321(),
                ModSounds.DMND246_FIRING,
                class_3419.field_15248,
                1.0F,
                1.0F);
        // Cooldown of 36 on this item after every shot that passes the gates.
        user.method_7357().method_7906(this, 36);
        // Yaw 0 gives (0, 0.09, -0.14) and yaw 90 gives (0.14, 0.09, about 0); the horizontal
        // length is always 0.14.
        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.14,
                0.09,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.14);
        if (!user.method_31549().field_7477) {
            int dmg = weapon.method_7919();
            int max = weapon.method_7936();
            // Caps at max - 1: with max 100, 99 stays 99, matching the gate near the top.
            weapon.method_7974(dmg >= max - 1 ? max - 1 : dmg + 1);
        }
        return class_1271.method_29237(weapon, world.method_8608());
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // True only for ingredients matching class_1802.field_8477; the stack argument is not
        // read.
        return ingredient.method_31574(class_1802.field_8477);
    }
}
