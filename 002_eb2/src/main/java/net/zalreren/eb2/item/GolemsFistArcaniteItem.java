/*
 * Implements a hitscan gun that follows the same ammo-in-custom-data scheme, with a 12-round
 * magazine reloaded from two stoli ammo grades. Sneaking while using it reloads on the server.
 * Otherwise the client returns right after the checks, and the server alone traces a 50-block ray
 * and damages the nearest living entity. A hit applies status effects to both the target and the
 * user, and a kill may make the target drop an item. The server also plays the sound and sets an
 * 8-tick cooldown, a small push and one point of durability wear.
 */
package net.zalreren.eb2.item;

import java.util.List;
import java.util.Optional;

import net.zalreren.eb2.client.ZoomHandler;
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
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class GolemsFistArcaniteItem extends class_1792 {
    private static final String AMMO_KEY = "Ammo";
    /**
     * Magazine size; also the value getAmmo writes into a stack that has no Ammo key yet.
     */
    private static final int MAX_AMMO = 12;

    public GolemsFistArcaniteItem(class_1792.class_1793 settings) {
        super(settings);
    }

    private static class_2487 getNbt(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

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
        // Clamped to 0..12, so ammo - 1 from 0 stays 0.
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    /**
     * Same fill loop as in DMND246UltriniumItem, e.g. at 5 loaded it takes up to 7 rounds across
     * both grades in slot order.
     */
    public void reload(class_1657 player, class_1799 weapon) {
        if (player.method_37908().method_8608()) return;
        int ammo = getAmmo(weapon);
        if (ammo >= MAX_AMMO) return;

        int needed = MAX_AMMO - ammo;
        int loaded = 0;
        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_31574(ModItems.STOLI_AMMO_ETHERION_GRADE) || stack.method_31574(ModItems.STOLI_AMMO_ARCANITE_GRADE)) {
                int take = Math.min(stack.method_7947(), needed);
                if (take > 0) {
                    stack.method_7934(take);
                    loaded += take;
                    needed -= take;
                }
                if (needed <= 0) break;
            }
        }
        if (loaded > 0) {
            setAmmo(weapon, ammo + loaded);
            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"), true);
            // The pitch of 1.5 sets this reload sound apart from the 0.5 used by the DMND-246.
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.GENERIC_RELOAD, class_3419.field_15248, 1.0F, 1.5F);
        }
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Golem's Fist - [Arcanite Grade]").method_27694(style -> style.method_36139(0x616569));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        int ammo = getAmmo(stack);
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO).method_27694(style -> style.method_36139(0x616569)));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (world.method_8608()) {
            // Client recoil of 2.2, added before any check, so it applies even when the shot
            // fails.
            ZoomHandler.recoilVelocity += 2.2F;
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
        // Stops at max damage minus one, matching the clamp at the end so the weapon never breaks.
        if (!user.method_31549().field_7477 && weapon.method_7919() >= weapon.method_7936() - 1) {
            return class_1271.method_22431(weapon);
        }

        // From here on only the server runs, so the sound, cooldown and push below happen
        // server-side only.
        if (world.method_8608()) {
            return class_1271.method_29237(weapon, true);
        }

        // Main shot
        class_3218 serverWorld = (class_3218) world;
        double range = 50.0;
        class_243 start = user.method_5836(1.0F);
        double spread = 0.01;
        // While the user has this status effect, spread drops from 0.01 to 0.002 per axis.
        if (user.method_6059(class_1294.field_5909)) {
            spread = 0.002;
        }
        class_243 direction = user.method_5828(1.0F)
                .method_1031(world.method_8409().method_43059() * spread, world.method_8409().method_43059() * spread, world.method_8409().method_43059() * spread);
        class_243 end = start.method_1019(direction.method_1021(range));
        // The block hit shortens the segment so that walls stop the shot.
        class_239 hr = world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));
        if (hr.method_17783() != class_239.class_240.field_1333) {
            end = hr.method_17784();
        }
        // Same swept-box candidate search and closest-hit rule as the DMND-246, with target boxes
        // grown by 0.3.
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
            float damage = 7.0F;
            // Base 7 damage, raised to 10.5 when the target's eye height minus 0.25 is below the
            // shooter's eye height.
            if (closestEntity.method_23320() - 0.25 < start.field_1351) {
                damage *= 1.5F;
            }
            closestEntity.method_5643(world.method_48963().method_48802(user), damage);
            // Zeroing this counter right after the hit keeps a follow-up shot from being blocked
            // by the hurt window.
            closestEntity.field_6008 = 0;
            // Apply a status effect to the hit mob
            closestEntity.method_6092(new class_1293(class_1294.field_5911, 100, 0));
            // Apply a status effect to the user
            user.method_6092(new class_1293(class_1294.field_5910, 100, 0));
            // Chance of a drop when the shot kills the target
            if (closestEntity.method_6032() <= 0.0F && world.field_9229.method_43057() < 0.4F) {
                closestEntity.method_5706(class_1802.field_8620);
            }
            // The tracer then ends at the target's feet.
            end = closestEntity.method_19538();
        }

        if (!user.method_31549().field_7477) {
            setAmmo(weapon, ammo - 1);
        }
        // Particle effect for shot
        for (int i = 0; i < 20; i++) {
            double t = i / 20.0;
            class_243 pos = start.method_35590(end, t);
            serverWorld.method_14199(ModParticles.ARMORED_BOOM_PARTICLE, pos.field_1352, pos.field_1351, pos.field_1350, 1, 0, 0, 0, 0);
        }

        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                ModSounds.GOLEMS_FIST_FIRING, class_3419.field_15248, 1.0F, 1.0F);
        // 8-tick cooldown, set only on the server because of the early client return.
        user.method_7357().method_7906(this, 8);

        // Push of 0.02 opposite the horizontal facing plus 0.02 up, a much softer kick than the
        // DMND-246's 0.14.
        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.02,
                0.02,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.02
        );

        if (!user.method_31549().field_7477) {
            int dmg = weapon.method_7919();
            int max = weapon.method_7936();
            // Adds one damage but never past max minus one, e.g. with max 250 it stays at 249.
            weapon.method_7974(dmg >= max - 1 ? max - 1 : dmg + 1);
        }

        // The server reports success with the false flag, while the client's early return passed
        // true.
        return class_1271.method_29237(weapon, false);
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return ingredient.method_31574(class_1802.field_8620);
    }
}
