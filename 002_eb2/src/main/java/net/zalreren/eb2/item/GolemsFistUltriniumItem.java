/*
 * Provides an upgraded variant of the hitscan gun item: the magazine holds 12 rounds and is stored
 * in the stack's custom data under "Ammo". getAmmo and setAmmo wrap getNbt and saveNbt, and
 * reload, the tooltip and the use handler share them. Its reload also accepts the arcanite and
 * ultrinium grades of ammo, and its display name names the grade. The use, shot trace, damage and
 * durability logic are the same as in the base item.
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
import net.minecraft.class_1661;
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

public class GolemsFistUltriniumItem extends class_1792 {
    private static final String AMMO_KEY = "Ammo";
    /**
     * The single cap behind the default count, the setAmmo clamp, the reload target and the
     * tooltip.
     */
    private static final int MAX_AMMO = 12;

    public GolemsFistUltriniumItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Returns an empty compound when the stack has no custom data, so callers need no null check.
     * Edits take effect only after saveNbt.
     */
    private static class_2487 getNbt(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * A missing "Ammo" key means a full magazine, and the 12 is written into the stack
     * immediately, even from a tooltip read.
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
        // Clamps into 0..12: setting 20 stores 12 and setting -3 stores 0.
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    public void reload(class_1657 player, class_1799 weapon) {
        // Server only, so ammo leaves the inventory and the count updates once.
        if (player.method_37908().method_8608()) return;
        int ammo = getAmmo(weapon);
        if (ammo >= MAX_AMMO) return;

        int needed = MAX_AMMO - ammo;
        int loaded = 0;

        class_1661 inv = player.method_31548();
        // Any of the three ammo grades counts, and they are drawn slot by slot. With 9 loaded, 3
        // are needed: a slot of 2 gives 2, and the next matching slot gives 1 and ends the loop.
        for (class_1799 stack : inv.field_7547) {
            if (stack.method_31574(ModItems.STOLI_AMMO_ETHERION_GRADE) || stack.method_31574(ModItems.STOLI_AMMO_ARCANITE_GRADE) || stack.method_31574(ModItems.STOLI_AMMO_ULTRINIUM_GRADE)) {
                int take = Math.min(stack.method_7947(), needed);
                if (take > 0) {
                    stack.method_7934(take);
                    loaded += take;
                    needed -= take;
                }
                if (needed <= 0) break;
            }
        }

        // With no ammo found, the weapon, chat overlay and sound stay untouched.
        if (loaded > 0) {
            setAmmo(weapon, ammo + loaded);
            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.GENERIC_RELOAD, class_3419.field_15248, 1.0f, 1.5f);
        }
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Golem's Fist - [Ultrinium Grade]").method_27694(style -> style.method_36139(0x616569));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        int ammo = getAmmo(stack);
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO).method_27694(style -> style.method_36139(0x616569)));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The client adds recoil before any check, so a sneak reload, an empty weapon or a refused
        // use also adds recoil.
        if (world.method_8608()) {
            ZoomHandler.recoilVelocity += 2.2f;
        }
        class_1799 weapon = user.method_5998(hand);

        if (user.method_5715()) {
            reload(user, weapon);
            // Sneaking always reloads and never fires.
            return class_1271.method_29237(weapon, world.method_8608());
        }

        int ammo = getAmmo(weapon);
        // In creative mode an empty magazine still fires, and the count is not lowered.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            return class_1271.method_22431(weapon);
        }

        // Fire is refused at max-1 damage. With a maximum of 50, damage 48 fires and becomes 49,
        // and later uses fail.
        if (!user.method_31549().field_7477 && weapon.method_7919() >= weapon.method_7936() - 1) {
            return class_1271.method_22431(weapon);
        }

        // The client returns here after the shared checks, so the shot and the cast below run only
        // on the server.
        if (world.method_8608()) {
            return class_1271.method_29237(weapon, true);
        }

        class_3218 serverWorld = (class_3218) world;

        double maxDistance = 50.0D;
        class_243 start = user.method_5836(1.0f);
        
        double spread = 0.01D;
        if (user.method_6059(class_1294.field_5909)) {
            spread = 0.002D;
        }
        // Gaussian noise of 0.01 per axis on the unit direction scatters the shot by about 0.5
        // blocks at full range, and 0.002 by about 0.1.
        class_243 look = user.method_5828(1.0f).method_1031(world.method_8409().method_43059() * spread, world.method_8409().method_43059() * spread, world.method_8409().method_43059() * spread);
        class_243 end = start.method_1019(look.method_1021(maxDistance));

        // A block hit shortens the segment, so a wall stops the shot before any entity behind it.
        class_239 blockHit = world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));
        if (blockHit.method_17783() != class_239.class_240.field_1333) {
            end = blockHit.method_17784();
        }

        // A broad-phase box that covers the whole path, widened by one block.
        class_238 box = user.method_5829().method_18804(look.method_1021(maxDistance)).method_1014(1.0D);
        List<class_1297> entities = world.method_8335(user, box);
        class_1309 target = null;
        double minDistance = maxDistance;

        for (class_1297 entity : entities) {
            if (entity instanceof class_1309 living) {
                // Each hitbox widens by 0.3 before clipping against the start-to-end segment.
                class_238 hitbox = living.method_5829().method_1014(0.3D);
                Optional<class_243> hit = hitbox.method_992(start, end);
                if (hit.isPresent()) {
                    double dist = start.method_1022(hit.get());
                    // The closest intersection within 50 blocks becomes the target.
                    if (dist < minDistance) {
                        minDistance = dist;
                        target = living;
                    }
                }
            }
        }

        if (target != null) {
            float baseDamage = 7.0f;
            // A target whose eye height is below the shooter's eye plus 0.25 takes 1.5x damage: 7
            // becomes 10.5.
            if (target.method_23320() - 0.25D < start.field_1351) {
                baseDamage *= 1.5f;
            }
            target.method_5643(world.method_48963().method_48802(user), baseDamage);
            target.field_6008 = 0;
            target.method_6092(new class_1293(class_1294.field_5911, 100, 0));
            user.method_6092(new class_1293(class_1294.field_5910, 100, 0));
            // There is a 40% chance that a target brought to zero health drops one field_8620
            // item.
            if (target.method_6032() <= 0.0f && world.field_9229.method_43057() < 0.4f) {
                target.method_5706(class_1802.field_8620);
            }
            end = target.method_19538();
        }

        if (!user.method_31549().field_7477) {
            setAmmo(weapon, ammo - 1);
        }
        // Twenty evenly spaced particles run from the start up to, but not including, the end
        // point.
        for (int i = 0; i < 20; i++) {
            double t = (double) i / 20.0D;
            class_243 pos = start.method_35590(end, t);
            serverWorld.method_14199(ModParticles.ARMORED_BOOM_PARTICLE, pos.field_1352, pos.field_1351, pos.field_1350, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }

        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), ModSounds.GOLEMS_FIST_FIRING, class_3419.field_15248, 1.0f, 1.0f);
        // The item then cannot be used again for 8 ticks.
        user.method_7357().method_7906(this, 8);
        
        // A small knockback of 0.02 opposite the facing yaw, plus 0.02 upward.
        user.method_5762(Math.sin(Math.toRadians(user.method_36454())) * 0.02D, 0.02D, -Math.cos(Math.toRadians(user.method_36454())) * 0.02D);

        if (!user.method_31549().field_7477) {
            int dmg = weapon.method_7919();
            int max = weapon.method_7936();
            // Damage grows by one but never past max-1, so the item is never destroyed.
            weapon.method_7974(dmg >= max - 1 ? max - 1 : dmg + 1);
        }

        return class_1271.method_29237(weapon, false);
    }

    /**
     * Accepts field_8620 as the repair ingredient.
     */
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return ingredient.method_31574(class_1802.field_8620);
    }
}
