/*
 * Runs a hitscan weapon item that keeps its ammo and a hit-streak charge in a compound on the
 * stack, read through getNbt and written back through saveNbt. On use, the server traces a 50-unit
 * ray and stops it at the first block. It deals 14 damage to the nearest class_1309 entity the ray
 * crosses and counts hits in a row. The fifth hit in a row spawns lightning and a particle bolt
 * and wraps the count to 0, while a miss clears it. Ammo starts full at 8 and drops by one per
 * server shot; reload refills it from either of two ammo items.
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
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class ThunderstrikeArcaniteItem extends class_1792 {

    // Charge (0–5)
    private static final String CHARGE_TAG = "ThunderCharge";
    /**
     * Reaching this value triggers the overcharge and wraps the count to 0 before it is saved, so
     * the stored charge only ever holds 0 to 4.
     */
    private static final int MAX_CHARGE = 5;

    // Ammo
    private static final String AMMO_KEY = "Ammo";
    /**
     * Also the value a stack gets the first time its ammo is read. setAmmo clamps every write into
     * 0..MAX_AMMO.
     */
    private static final int MAX_AMMO = 8;

    public ThunderstrikeArcaniteItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /* ---------------- NBT ---------------- */

    private static class_2487 getNbt(class_1799 stack) {
        // When the component is absent, this returns a new empty compound that is not attached to
        // the stack. Every setter therefore passes its edited compound to saveNbt rather than
        // relying on the edit alone.
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * Reading has a side effect: a stack without the key is written back with 8 and reports 8.
     * Because the tooltip also calls this, simply viewing an unused stack stores its ammo.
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
        // Clamps before storing. For example, ammo - 1 with ammo 0 stores 0, and a request of 12
        // stores 8.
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

    /* ---------------- Item Properties ---------------- */

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Thunderstrike - [Arcanite Grade]")
                .method_27694(style -> style.method_36139(0xFF8C42));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Since the stored charge peaks at 4, this is true exactly when the next hit will
        // overcharge.
        return getCharge(stack) >= 4;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                              List<class_2561> tooltip, class_1836 type) {
        int charge = getCharge(stack);
        int ammo = getAmmo(stack);

        tooltip.add(class_2561.method_43470("Charge: " + charge + " / " + MAX_CHARGE)
                .method_27694(style -> style.method_36139(0xFF8C42)));
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
                .method_27694(style -> style.method_36139(0xFF8C42)));

        // Uses the same threshold as method_7886, so the label appears exactly when that method
        // returns true.
        if (charge >= 4) {
            tooltip.add(class_2561.method_43470("⚡ Overcharged")
                    .method_27694(style -> style.method_36139(0xFF8C42)));
        }
    }

    @Override
    public boolean method_31567(class_1799 stack) {
        return true;
    }

    @Override
    public int method_31569(class_1799 stack) {
        // Scales charge onto 0..13. Charge 2 gives 2/5*13 = 5.2, which rounds to 5, and charge 4
        // gives 10.4, which rounds to 10. Because the stored value never reaches 5, the bar never
        // fills to 13.
        return Math.round((float) getCharge(stack) / MAX_CHARGE * 13);
    }

    @Override
    public int method_31571(class_1799 stack) {
        return 0xFF8C42;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {

        // This runs on the client before the ammo check, so every use adds 2.5, even an empty
        // one.
        if (world.method_8608()) {
            ZoomHandler.recoilVelocity += 2.5F;
        }

        class_1799 stack = user.method_5998(hand);

        int ammo = getAmmo(stack);
        // If the user's field_7477 flag is set, an empty gun still fires, and the decrement
        // further down is skipped as well.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            // This early return skips the firing sound, the cooldown and the recoil, so a refused
            // shot has no effect beyond the client-side recoilVelocity bump above.
            return class_1271.method_22431(stack);
        }

        boolean hitSomething = false;

        // Only the server runs the trace, damage, charge, ammo and particles. Both sides reach the
        // sound, cooldown and recoil below.
        if (!world.method_8608()) {
            double range = 50;
            class_243 start = user.method_5836(1.0F);
            class_243 direction = user.method_5828(1.0F);
            class_243 end = start.method_1019(direction.method_1021(range));

            // Block raycast
            class_239 blockHit = world.method_17742(new class_3959(
                    start,
                    end,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    user
            ));
            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                // Shortening end here also limits the entity search below, which tests against
                // this segment. An entity behind the first solid block is therefore never picked.
                end = blockHit.method_17784();
            }

            // Entity raycast
            class_238 box = user.method_5829()
                    .method_18804(direction.method_1021(range))
                    .method_1014(1);
            List<class_1297> entities = world.method_8335(user, box);

            class_1309 closest = null;
            // Starting at the full range lets any intersection on the segment qualify. The strict
            // < keeps the earlier entity in the list when two are at equal distance.
            double closestDist = range;
            for (class_1297 entity : entities) {
                if (!(entity instanceof class_1309 target)) continue;
                // Each box is grown by 0.3 before the segment test, which widens thin targets. The
                // distance is measured from start to the point where the segment meets that grown
                // box.
                Optional<class_243> hit = entity.method_5829().method_1014(0.3).method_992(start, end);
                if (hit.isPresent()) {
                    double dist = start.method_1022(hit.get());
                    if (dist < closestDist) {
                        closest = target;
                        closestDist = dist;
                    }
                }
            }

            if (closest != null) {
                hitSomething = true;

                // The base Thunderstrike deals 13, so this grade adds one point per hit.
                float damage = 14f;
                closest.method_5643(world.method_48963().method_48802(user), damage);

                // Increment charge
                int charge = getCharge(stack) + 1;

                // Charge sound
                float pitch = 0.8f + charge * 0.15f;
                world.method_8396(null, user.method_24515(), class_3417.field_14891,
                        class_3419.field_15248, 0.6f, pitch);

                // Overcharge
                if (charge >= MAX_CHARGE) {
                    // Wrapping before the single setCharge call below is what keeps the stored
                    // charge at or below 4.
                    charge = 0;

                    // Lightning
                    class_1538 lightning = class_1299.field_6112.method_5883(world);
                    // method_5883 may return null, in which case the lightning is skipped while
                    // the particles and sound still run.
                    if (lightning != null) {
                        lightning.method_24203(
                                closest.method_23317(), closest.method_23318(), closest.method_23321());
                        if (user instanceof class_3222 serverPlayer) {
                            // Only a class_3222 user is attached as the lightning's source; other
                            // users leave it unset.
                            lightning.method_6961(serverPlayer);
                        }
                        world.method_8649(lightning);
                    }

                    // Copper bolt
                    if (world instanceof class_3218 serverWorld) {
                        spawnCopperLightning(serverWorld, user.method_5836(1.0F), closest.method_19538());
                    }

                    world.method_8396(null, closest.method_24515(),
                            class_3417.field_14865, class_3419.field_15248, 2.5f, 1f);
                }

                // The only write on a hit, storing either the increased streak (1 to 4) or the
                // wrapped 0.
                setCharge(stack, charge);
            }

            // A miss clears the streak, so four hits followed by a miss leave the next hit
            // starting again from 1.
            if (!hitSomething) {
                resetCharge(stack);
                world.method_8396(null, user.method_24515(), class_3417.field_15102,
                        class_3419.field_15248, 0.1f, 0.8f);
            }

            if (!user.method_31549().field_7477) {
                // Decrements from the value read before the shot. For an empty stack whose user's
                // field_7477 flag is set, this line is skipped, so the stored 0 is never pushed
                // lower.
                setAmmo(stack, ammo - 1);
            }

            // Server-side particles
            if (world instanceof class_3218 serverWorld) {
                // Places 20 particles at t = 0, 0.05 ... 0.95 along the clipped segment, so the
                // last one sits just short of end.
                for (int i = 0; i < 20; i++) {
                    double t = i / 20.0;
                    class_243 pos = start.method_35590(end, t);
                    serverWorld.method_14199(
                            ModParticles.THUNDERSTRIKE_BOOM_PARTICLE,
                            pos.field_1352, pos.field_1351, pos.field_1350,
                            1,
                            0, 0, 0,
                            0.0
                    );
                }
            }
        }

        // Played on both sides with a null player argument, from the user's position.
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                ModSounds.THUNDERSTRIKE_FIRING, class_3419.field_15248, 1f, 1f);

        // Cooldown
        user.method_7357().method_7906(this, 22);

        // Recoil
        applyRecoil(user);

        return class_1271.method_29237(stack, world.method_8608());
    }

    private void spawnCopperLightning(class_3218 world, class_243 start, class_243 end) {
        // Points are spaced at i/12 from start, so the last one falls at 11/12 of the way and
        // never exactly at end.
        int segments = 12;

        for (int i = 0; i < segments; i++) {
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
                    pos.field_1352, pos.field_1351, pos.field_1350,
                    3,
                    0.1, 0.1, 0.1,
                    0.02
            );
        }
    }

    /**
     * Accepts both ammo grades, whereas the base Thunderstrike takes only
     * SNIPE_AMMO_ETHERION_GRADE.
     */
    private static boolean isValidAmmo(class_1799 stack) {
        return stack.method_31574(ModItems.SNIPE_AMMO_ETHERION_GRADE)
                || stack.method_31574(ModItems.SNIPE_AMMO_ARCANITE_GRADE);
    }

    public void reload(class_1657 player, class_1799 weaponStack) {

        // Reloading runs only on the server, so inventory and ammo changes happen in one place.
        if (player.method_37908().method_8608()) return;

        int ammo = getAmmo(weaponStack);
        if (ammo >= MAX_AMMO) return;

        int needed = MAX_AMMO - ammo;
        int loaded = 0;

        var inv = player.method_31548();
        // Walks field_7547 in order, draining each valid stack up to the remaining need. For
        // example, with ammo 3 the need is 5; stacks of 2 then 10 give 2 and then 3, and the gun
        // ends at 8.
        for (class_1799 stack : inv.field_7547) {
            if (!isValidAmmo(stack)) continue;

            int take = Math.min(stack.method_7947(), needed);
            stack.method_7934(take);
            loaded += take;
            needed -= take;

            if (needed <= 0) break;
        }

        // Nothing is written and no message or sound plays when no valid ammo was found.
        if (loaded > 0) {
            setAmmo(weaponStack, ammo + loaded);

            player.method_7353(
                    class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"),
                    true
            );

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
        // Adds 0.05 upward plus a horizontal push of length 0.1 set by the yaw from method_36454.
        // For example, yaw 90 gives (0.1, 0.05, about 0), and yaw 0 gives (0, 0.05, -0.1).
        user.method_5762(Math.sin(Math.toRadians(user.method_36454())) * 0.1, 0.05, -Math.cos(Math.toRadians(user.method_36454())) * 0.1);
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Returns true only for the field_27022 item and false for every other ingredient.
        return ingredient.method_31574(class_1802.field_27022);
    }
}
