/*
 * Implements a hitscan gun item whose loaded rounds are stored as an integer under "Ammo" in the
 * stack's custom data, read and written only through getNbt and saveNbt. Using the item while
 * sneaking calls reload, which takes heavy ammo items from the main inventory. Otherwise the
 * server traces a 50-block ray, damages the closest living entity on it, explodes at that entity
 * and spawns particles. The name and tooltip are built from fixed text, but the tooltip's getAmmo
 * call can write data. Creative-mode users skip both ammo use and durability wear.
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

public class DMND246UltriniumItem extends class_1792 {
    /**
     * Key shared by getAmmo and setAmmo; a stack without it is treated as a fresh, full magazine.
     */
    private static final String AMMO_KEY = "Ammo";
    /**
     * Upper clamp in setAmmo, default for unseeded stacks, and the level reload fills toward.
     */
    private static final int MAX_AMMO = 6;

    public DMND246UltriniumItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * A stack with no custom data yields a new empty compound, so callers can read and put keys
     * without a null check; changes persist only after saveNbt.
     */
    private static class_2487 getNbt(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * A missing key counts as full: MAX_AMMO is written and saved, so even a tooltip read seeds a
     * new weapon.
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
        // Clamped to 0..MAX_AMMO, e.g. 9 stores 6 and -1 stores 0.
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    /**
     * Server only; walks the main inventory in slot order, taking from any of the three heavy ammo
     * grades until full, e.g. at 2 loaded, needed is 4, a stack of 3 gives 3, the next stack gives
     * 1, ending at 6/6.
     */
    public void reload(class_1657 player, class_1799 weapon) {
        if (player.method_37908().method_8608()) return;
        int ammo = getAmmo(weapon);
        if (ammo >= MAX_AMMO) return;

        int needed = MAX_AMMO - ammo;
        int loaded = 0;
        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_31574(ModItems.HEAVY_AMMO_ETHERION_GRADE) || stack.method_31574(ModItems.HEAVY_AMMO_ARCANITE_GRADE) || stack.method_31574(ModItems.HEAVY_AMMO_ULTRINIUM_GRADE)) {
                int take = Math.min(stack.method_7947(), needed);
                if (take > 0) {
                    stack.method_7934(take);
                    loaded += take;
                    needed -= take;
                }
                if (needed <= 0) break;
            }
        }
        // With no ammo items found, nothing is saved, shown or played.
        if (loaded > 0) {
            setAmmo(weapon, ammo + loaded);
            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.GENERIC_RELOAD, class_3419.field_15248, 1.0F, 0.5F);
        }
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("DMND-246 - [Ultrinium Grade]").method_27694(style -> style.method_36139(0x00FFFF));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        int ammo = getAmmo(stack);
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO).method_27694(style -> style.method_36139(0x00FFFF)));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Added before the reload and ammo checks, so every client-side use adds this recoil to
        // ZoomHandler's shared value.
        if (world.method_8608()) {
            ZoomHandler.recoilVelocity += 8F;
        }

        class_1799 weapon = user.method_5998(hand);

        // Shift-right-click to reload (including offhand)
        if (user.method_5715()) {
            reload(user, weapon);
            return class_1271.method_29237(weapon, world.method_8608());
        }
        int ammo = getAmmo(weapon);
        if (ammo <= 0 && !user.method_31549().field_7477) {
            return class_1271.method_22431(weapon);
        }
        // Firing stops once damage reaches max minus one, and the clamp at the end never goes past
        // it, e.g. with max 100 the weapon halts at damage 99 instead of breaking.
        if (!user.method_31549().field_7477 && weapon.method_7919() >= weapon.method_7936() - 1) {
            return class_1271.method_22431(weapon);
        }

        // Hit detection, ammo use and particles run on the server only; the sound, cooldown, push
        // and durability steps below run on both sides.
        if (!world.method_8608()) {
            // Main shot
            class_3218 serverWorld = (class_3218) world;
            double range = 50.0;
            class_243 start = user.method_5836(1.0F);
            // Each axis of the look vector gets Gaussian noise scaled by 0.01, a small random
            // spread.
            class_243 direction = user.method_5828(1.0F)
                    .method_1031(world.method_8409().method_43059() * 0.01, world.method_8409().method_43059() * 0.01, world.method_8409().method_43059() * 0.01);
            class_243 end = start.method_1019(direction.method_1021(range));
            // End is pulled back to the first block hit, so entities behind walls fall outside the
            // segment.
            class_239 hr = world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));
            if (hr.method_17783() != class_239.class_240.field_1333) {
                end = hr.method_17784();
            }
            // Candidates come from the user's box swept along the whole ray and grown by 1; each
            // living one is then tested against the segment, grown by 0.3, and the nearest hit
            // under 50 blocks wins.
            class_238 box = user.method_5829().method_18804(direction.method_1021(range)).method_1014(1.0D);
            List<class_1297> entityList = world.method_8335(user, box);
            class_1309 closestEntity = null;
            double closestDist = range;
            for (class_1297 en : entityList) {
                if (en instanceof class_1309 living) {
                    Optional<class_243> hit = living.method_5829().method_1014(0.3D).method_992(start, end);
                    if (hit.isPresent()) {
                        double dist = start.method_1022(hit.get());
                        if (dist < closestDist) {
                            closestDist = dist;
                            closestEntity = living;
                        }
                    }
                }
            }
            if (closestEntity != null) {
                float damage = 15.0F;
                // Damage goes from 15 to 22.5 when the target's eye height minus 0.25 is below the
                // shooter's eye height.
                if (closestEntity.method_23320() - 0.25 < start.field_1351) {
                    damage *= 1.5F;
                }
                closestEntity.method_5643(world.method_48963().method_48802(user), damage);
                class_243 boomPos = closestEntity.method_19538();
                // Power-3 explosion at the target, credited to the user; the false flag means no
                // fire.
                world.method_8537(user, boomPos.field_1352, boomPos.field_1351, boomPos.field_1350, 3.0F, false, class_1937.class_7867.field_40888);
                world.method_60511(null, boomPos.field_1352, boomPos.field_1351, boomPos.field_1350, class_3417.field_15152, class_3419.field_15248, 1.2F, 1.1F);
                    // 220 particles scattered within a 1.5-block cube centred one block above the
                    // target; the delta on y uses 0.3 instead of 0.5, so it spans -1.35 to 3.15
                    // rather than ±2.25.
                    for (int i = 0; i < 220; i++) {
                    double speed = 4.5;
                    double vx = (world.method_8409().method_43058() - 0.5) * speed;
                    double vy = (world.method_8409().method_43058() - 0.3) * speed;
                    double vz = (world.method_8409().method_43058() - 0.5) * speed;
                    double radius = 1.5;
                    double ox = (world.method_8409().method_43058() - 0.5) * radius;
                    double oy = (world.method_8409().method_43058() - 0.5) * radius;
                    double oz = (world.method_8409().method_43058() - 0.5) * radius;
                        serverWorld.method_14199(ModParticles.SHINY_BOOM_PARTICLE, boomPos.field_1352 + ox, boomPos.field_1351 + 1.0 + oy, boomPos.field_1350 + oz, 1, vx, vy, vz, 0.4);
                }
                    // Ring of 80 particles at radius 3.5, one every 4.5 degrees.
                    for (int i = 0; i < 80; i++) {
                    double angle = 2 * Math.PI * i / 80.0;
                    double radius = 3.5;
                    double x = Math.cos(angle) * radius;
                    double z = Math.sin(angle) * radius;
                        serverWorld.method_14199(ModParticles.SHINY_BOOM_PARTICLE, boomPos.field_1352 + x, boomPos.field_1351 + 0.5, boomPos.field_1350 + z, 1, x * 0.3, 0.2, z * 0.3, 0.2);
                }
                    serverWorld.method_14199(ModParticles.SHINY_BOOM_PARTICLE, boomPos.field_1352, boomPos.field_1351 + 1.0, boomPos.field_1350, 80, 1.2, 1.2, 1.2, 0.1);
                end = boomPos;
            }

            // A round is spent on hits and misses alike.
            if (!user.method_31549().field_7477) {
                setAmmo(weapon, ammo - 1);
            }
            // Particle effect for shot
            for (int i = 0; i < 20; i++) {
                double t = i / 20.0;
                class_243 pos = start.method_35590(end, t);
                serverWorld.method_14199(ModParticles.SHINY_BOOM_PARTICLE, pos.field_1352, pos.field_1351, pos.field_1350, 1, 0, 0, 0, 0);
            }

            }

        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                ModSounds.DMND246_FIRING, class_3419.field_15248, 1.0F, 1.0F);
        user.method_7357().method_7906(this, 36);

        // Velocity of 0.14 opposite the horizontal facing, since the look vector's x and z are
        // -sin(yaw) and cos(yaw), plus 0.09 upward.
        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.14,
                0.09,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.14
        );

        if (!user.method_31549().field_7477) {
            int dmg = weapon.method_7919();
            int max = weapon.method_7936();
            weapon.method_7974(dmg >= max - 1 ? max - 1 : dmg + 1);
        }

        return class_1271.method_29237(weapon, world.method_8608());
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return ingredient.method_31574(class_1802.field_8477);
    }
}
