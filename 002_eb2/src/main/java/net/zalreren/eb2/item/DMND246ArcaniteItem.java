/*
 * Implements a six-round gun item whose loaded count is an "Ammo" integer stored in the stack's
 * custom compound data, read by getAmmo and written by setAmmo. Using it while sneaking calls
 * reload, which on the server pulls rounds from either heavy ammo item in the inventory. Otherwise
 * a shot needs ammo and spare durability, unless the user's field_7477 flag is set. The server
 * then traces a 50-block ray, damages and explodes at the nearest living entity on it, draws
 * particles and spends a round. Both sides then play the firing sound, set a cooldown of 36, push
 * the user back and add one damage point.
 */
package net.zalreren.eb2.item;

import java.util.List;
import java.util.Optional;

import net.zalreren.eb2.client.ZoomHandler;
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
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class DMND246ArcaniteItem extends class_1792 {
    /**
     * Key that holds the round count in the compound. Both accessors use it, so renaming it makes
     * existing stacks read as full again.
     */
    private static final String AMMO_KEY = "Ammo";
    /**
     * Magazine size: the default for a stack with no stored count, the upper clamp in setAmmo and
     * the fill target in reload.
     */
    private static final int MAX_AMMO = 6;

    public DMND246ArcaniteItem(class_1793 settings) {
        super(settings);
    }

    /**
     * Fetches the compound held in the stack's custom data component, or a new empty one when
     * there is none. Every caller in this class writes its edits back through saveNbt.
     */
    private static class_2487 getNbt(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    /**
     * Wraps the compound in a new custom data component and sets it on the stack, replacing
     * whatever was stored there.
     */
    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * Reading has a side effect. A stack without the key gets 6 written into it and reports 6, so
     * a fresh weapon starts fully loaded.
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
     * Clamps to 0..6 before storing, so -1 stores 0 and 9 stores 6. Other keys in the compound are
     * kept.
     */
    public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    // ── Reload — takes heavy ammo from the inventory, never replaces the weapon ─────────
    public void reload(class_1657 player, class_1799 weapon) {
        // Only the server changes the inventory and the ammo; a call on the client returns at
        // once.
        if (player.method_37908().method_8608()) return;

        int ammo = getAmmo(weapon);
        if (ammo >= MAX_AMMO) return;

        // Example: with 2 loaded, needed is 4. A stack of 3 rounds is emptied (loaded 3, needed
        // 1), the next stack gives 1, and the loop stops at 6/6.
        int needed = MAX_AMMO - ammo;
        int loaded = 0;

        // Walks the main inventory in slot order, so earlier slots drain first. Stacks of either
        // heavy ammo grade count; a zero-count stack adds nothing because take is 0.
        for (class_1799 stack : player.method_31548().field_7547) {
            if (!stack.method_31574(ModItems.HEAVY_AMMO_ETHERION_GRADE) && !stack.method_31574(ModItems.HEAVY_AMMO_ARCANITE_GRADE)) continue;       // ← checks for Ammo, not AMMO_KEY item
            int take = Math.min(stack.method_7947(), needed);
            if (take > 0) {
                stack.method_7934(take);
                loaded += take;
                needed -= take;
            }
            if (needed <= 0) break;
        }

        // When no rounds were found, nothing changes: no message and no sound.
        if (loaded > 0) {
            setAmmo(weapon, ammo + loaded);
            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.GENERIC_RELOAD, class_3419.field_15248, 1.0f, 0.5f);
        }
    }

    // ── Name with custom style ───────────────────────────────────────────
    @Override
    public net.minecraft.class_2561 method_7864(class_1799 stack) {
        // The name ignores the stack: it is fixed text in colour 0x00FFFF.
        return net.minecraft.class_2561.method_43470("DMND-246 - [Arcanite Grade]")
                .method_27694(style -> style.method_36139(0x00FFFF));
    }

    // ── Lore / description ──────────────────────────────────────────────
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<net.minecraft.class_2561> tooltip,
                            net.minecraft.class_1836 type) {
        // Goes through getAmmo, so showing the tooltip for a stack without the key writes 6 into
        // it.
        int ammo = getAmmo(stack);
        tooltip.add(net.minecraft.class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
                .method_27694(style -> style.method_36139(0x00FFFF)));
    }

    // ── Use — fires magic shot ───────────────────────────────────────────
    @Override
    public net.minecraft.class_1271<net.minecraft.class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Runs on the client before the reload and ammo checks, so a reload or a refused shot also
        // adds 8 to ZoomHandler.recoilVelocity.
        if (world.method_8608()) {
            ZoomHandler.recoilVelocity += 8.0f;
        }
        class_1799 weapon = user.method_5998(hand);

        if (user.method_5715()) {  // sneak + right-click = reload
            // A reload ends the use here, with no shot, firing sound, cooldown or wear.
            reload(user, weapon);
            return net.minecraft.class_1271.method_29237(weapon, world.method_8608());
        }

        int ammo = getAmmo(weapon);
        // An empty weapon refuses the use unless field_7477 is set; in that case it fires at 0
        // rounds and no round is taken below.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            return net.minecraft.class_1271.method_22431(weapon);
        }

        // Durability check
        if (!user.method_31549().field_7477 && weapon.method_7919() >= weapon.method_7936() - 1) {
            // Refused once damage reaches max - 1, e.g. 249 of 250, so one point always remains.
            // The wear step at the end stops at the same limit.
            return net.minecraft.class_1271.method_22431(weapon);
        }

        if (!world.method_8608()) {
            class_3218 serverWorld = (class_3218) world;  // needed for particles

            // Length of the shot, and also the starting best distance, so only intercepts closer
            // than 50 to the start can win.
            double range = 50.0;
            class_243 start = user.method_5836(1.0f);
            // Adds three random offsets, each scaled by 0.01, to the view vector for a slight
            // spread. The ray end and the search box both use this jittered vector.
            class_243 look = user.method_5828(1.0f).method_1031(
                    world.method_8409().method_43059() * 0.01,
                    world.method_8409().method_43059() * 0.01,
                    world.method_8409().method_43059() * 0.01
            );
            class_243 end = start.method_1019(look.method_1021(range));

            // Block hit
            class_239 blockHit = world.method_17742(new class_3959(
                    start, end, class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348, user));
            // Any result other than a miss cuts the ray at the block hit point, so entities behind
            // a wall are not reached.
            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                end = blockHit.method_17784();
            }

            // Entity hit
            class_238 box = user.method_5829().method_18804(look.method_1021(range)).method_1014(1.0);
            // Coarse filter: the user's box stretched 50 along the jittered view and grown by 1,
            // with the user excluded. The exact segment test follows.
            List<class_1297> entities = world.method_8335(user, box);
            class_1309 target = null;
            double best = range;

            for (class_1297 e : entities) {
                if (e instanceof class_1309 living) {
                    // Each living candidate's box, grown by 0.3, is intersected with the
                    // start-to-end segment, and the nearest intercept wins. Example: hits at 12
                    // and 30 leave the entity at 12 as the target.
                    Optional<class_243> hit = living.method_5829().method_1014(0.3).method_992(start, end);
                    if (hit.isPresent()) {
                        double dist = start.method_1022(hit.get());
                        if (dist < best) {
                            best = dist;
                            target = living;
                        }
                    }
                }
            }

            if (target != null) {
                float damage = 15.0f;
                // Damage becomes 22.5 when the target's method_23320 value minus 0.25 is below the
                // start height. For example, 65.8 - 0.25 = 65.55 < 65.6 gets the bonus.
                if (target.method_23320()-0.25 < start.field_1351) {
                    damage *= 1.5f;
                }
                target.method_5643(world.method_48963().method_48802(user), damage);

                // === EXPLOSION ===
                class_243 boomPos = target.method_19538();
                // The explosion has power 3.0, is centred on the target's position rather than the
                // ray's hit point, and names the user as its source.
                world.method_8537(user, boomPos.field_1352, boomPos.field_1351, boomPos.field_1350,
                        3.0f, false, class_1937.class_7867.field_40888);

                // Louder explosion sound at impact
                world.method_60511(null,  // null player = played for everyone nearby
                        boomPos.field_1352, boomPos.field_1351, boomPos.field_1350,
                        class_3417.field_15152,
                        class_3419.field_15248,
                        1.2f,    // volume (higher = louder)
                        1.1f     // pitch (slightly raised)
                );

                // === GIANT SHINY PARTICLE EXPLOSION ===
                for (int i = 0; i < 220; i++) {
                    double speed = 4.5;
                    double vx = (world.method_8409().method_43058() - 0.5) * speed;
                    // vy subtracts 0.3 where vx and vz subtract 0.5, which shifts the vertical
                    // spread up by 0.2 × 4.5 = 0.9, so the burst leans upward.
                    double vy = (world.method_8409().method_43058() - 0.3) * speed;
                    double vz = (world.method_8409().method_43058() - 0.5) * speed;

                    double radius = 1.5;
                    // Spawn offsets use the same draw-minus-0.5 form scaled by 1.5, around a point
                    // 1.0 above boomPos.
                    double ox = (world.method_8409().method_43058() - 0.5) * radius;
                    double oy = (world.method_8409().method_43058() - 0.5) * radius;
                    double oz = (world.method_8409().method_43058() - 0.5) * radius;

                    serverWorld.method_14199(
                            ModParticles.SHINY_BOOM_PARTICLE,
                            boomPos.field_1352 + ox, boomPos.field_1351 + 1.0 + oy, boomPos.field_1350 + oz,
                            1,
                            vx, vy, vz, 0.4
                    );
                }

                // === SHINY MAGIC RING / SHOCKWAVE ===
                for (int i = 0; i < 80; i++) {
                    // Eighty angles 4.5 degrees apart put the points on a circle of radius 3.5,
                    // and each velocity is its offset times 0.3, pointing outward. Example: i = 20
                    // gives offset (0, 3.5) and velocity (0, 1.05).
                    double angle = 2 * Math.PI * i / 80.0;
                    double radius = 3.5;
                    double x = Math.cos(angle) * radius;
                    double z = Math.sin(angle) * radius;

                    serverWorld.method_14199(
                            ModParticles.SHINY_BOOM_PARTICLE,
                            boomPos.field_1352 + x, boomPos.field_1351 + 0.5, boomPos.field_1350 + z,
                            1,
                            x * 0.3, 0.2, z * 0.3, 0.2
                    );
                }

                // === EXTRA RISING SHINY COLUMN ===
                serverWorld.method_14199(
                        ModParticles.SHINY_BOOM_PARTICLE,
                        boomPos.field_1352, boomPos.field_1351 + 1.0, boomPos.field_1350,
                        80,
                        1.2, 1.2, 1.2, 0.1
                );

                end = boomPos; // spark ends at target
            }

            // Every server shot spends one round, hit or miss. ammo is the value read before
            // firing, and setAmmo's clamp keeps the result at 0 or more.
            if (!user.method_31549().field_7477) {
                setAmmo(weapon, ammo - 1);
            }

            // Spark trail (fires on BOTH hit and miss)
            for (int i = 0; i < 20; i++) {
                // t runs 0, 0.05 … 0.95, so the 20 sparks start at the eye point and stop one step
                // short of end.
                double t = i / 20.0;
                class_243 pos = start.method_35590(end, t);
                serverWorld.method_14199(
                        ModParticles.SHINY_BOOM_PARTICLE,
                        pos.field_1352, pos.field_1351, pos.field_1350,
                        1,
                        0, 0, 0, 0
                );
            }
        }

        // Runs on both sides for every shot that passed the checks, whether it hit or missed.
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                ModSounds.DMND246_FIRING, class_3419.field_15248, 1.0f, 1.0f);

        // Cooldown
        user.method_7357().method_7906(this, 36);

        // Apply backward recoil impulse
        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.14,   // ← recoil strength
                0.09,                                                    // upward lift
                -Math.cos(Math.toRadians(user.method_36454())) * 0.14
        );

        // Adds one damage point, capped at max - 1. Example: 248 of 250 becomes 249, after which
        // the durability check refuses further shots.
        if (!user.method_31549().field_7477) {
            int dmg = weapon.method_7919();
            int max = weapon.method_7936();
            weapon.method_7974(dmg >= max - 1 ? max - 1 : dmg + 1);
        }

        return net.minecraft.class_1271.method_29237(weapon, world.method_8608());
    }

    // Repair material
    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Repair accepts only one fixed item as the ingredient, whatever the weapon stack holds.
        return ingredient.method_31574(class_1802.field_8477);
    }
}
