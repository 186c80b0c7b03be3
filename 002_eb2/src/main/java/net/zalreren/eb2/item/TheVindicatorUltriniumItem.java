/*
 * Implements the same hitscan rifle as TheVindicatorItem, with its own display name and with
 * reload accepting three ammo items instead of one. Ammo and charge counters sit in the stack's
 * custom-data compound under the same keys, accessed only through getNbt and saveNbt. A
 * server-side use traces a 50-block ray, hits the nearest living entity and builds charge. The
 * fifth hit in a row triggers effects and a radial explosion; a miss resets the charge. Each
 * non-creative shot spends one round, and the public reload method refills rounds from the
 * player's inventory.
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
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.joml.Vector3f;

public class TheVindicatorUltriniumItem extends class_1792 {

    /**
     * Keys and limits for both counters. Stored charge stays within 0..MAX_CHARGE - 1 because
     * hitting MAX_CHARGE resets it, and setAmmo clamps ammo to 0..MAX_AMMO.
     */
    private static final String CHARGE_TAG = "VindicatorCharge";
    private static final int MAX_CHARGE = 5;
    private static final String AMMO_KEY = "Ammo";
    private static final int MAX_AMMO = 8;


    public TheVindicatorUltriniumItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Returns an empty compound when the component is absent, so no caller needs a null check.
     * Each writer here follows up with saveNbt.
     */
    private static class_2487 getNbt(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    /**
     * Stores the given compound as the stack's whole custom-data component.
     */
    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    // ---------- API ----------
    public static int getAmmo(class_1799 stack) {
        // A missing Ammo key means full: MAX_AMMO is written and saved on first read, even when
        // the read comes from the tooltip.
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
        // For example, storing 11 keeps 8 and storing -1 keeps 0, so the callers' arithmetic never
        // leaves the valid range.
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // This is literal text, not a translation key, in the colour value also used by the bar
        // and tooltip.
        return class_2561.method_43470("The Vindicator - [Ultrinium Grade]").method_27694(style -> style.method_36139(0xC97A));
    }

    private void tryEmeraldDrop(class_1309 target, class_1657 player, float damage) {
        // Server only. Health is compared with the damage before it is dealt, so this predicts a
        // kill; a float of at most 0.4 then drops one class_1802.field_8687 about 40% of the time.
        if (player.method_37908().method_8608()) return;
        if (target.method_6032() <= damage) {
            if (player.method_59922().method_43057() <= 0.4f) {
                target.method_5775(new class_1799(class_1802.field_8687));
            }
        }
    }

    private void playChargeSound(class_1937 world, class_1657 player, int charge) {
        // Uses the pre-increment charge: stored 1 gives pitch 1.2 and stored 4 gives 0.75, while
        // stored 0 falls to the default of 1.0. Volume is 0.8 plus 0.1 per stored charge.
        float pitch = switch (charge) {
            case 1 -> 1.2f;
            case 2 -> 1.0f;
            case 3 -> 0.9f;
            case 4 -> 0.75f;
            default -> 1.0f;
        };
        world.method_8396(
                null,
                player.method_24515(),
                ModSounds.THE_VINDICATOR_FIRING,
                class_3419.field_15248,
                0.8f + charge * 0.1f,
                pitch
        );
    }

    private int getCharge(class_1799 stack) {
        // An absent key yields 0, so fresh stacks start with no charge.
        return getNbt(stack).method_10550(CHARGE_TAG);
    }

    private void setCharge(class_1799 stack, int charge) {
        class_2487 nbt = getNbt(stack);
        nbt.method_10569(CHARGE_TAG, charge);
        saveNbt(stack, nbt);
    }

    @Override
    public boolean method_31567(class_1799 stack) {
        return true;
    }

    @Override
    public int method_31569(class_1799 stack) {
        // Charge scales to the 13-step bar: stored 3 gives round(7.8) = 8 and stored 1 gives
        // round(2.6) = 3.
        return Math.round(13f * getCharge(stack) / MAX_CHARGE);
    }

    @Override
    public int method_31571(class_1799 stack) {
        return 0xC97A;
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Charge 4 means the next hit finishes the cycle, so glint and the Overcharged tooltip
        // line share this threshold.
        return getCharge(stack) >= 4;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        int charge = getCharge(stack);
        int ammo = getAmmo(stack);

        tooltip.add(
                class_2561.method_43470("Charge: " + charge + " / " + MAX_CHARGE)
                        .method_27694(style -> style.method_36139(0xC97A))
        );

        tooltip.add(
                class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
                        .method_27694(style -> style.method_36139(0xC97A))
        );

        if (charge >= 4) {
            tooltip.add(
                    class_2561.method_43470("⚡ Overcharged")
                            .method_27694(style -> style.method_36139(0xC97A))
            );
        }
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The client's only part is raising ZoomHandler.recoilVelocity by 2.5. This comes before
        // the ammo check.
        if (world.method_8608()) {
            ZoomHandler.recoilVelocity += 2.5f;
        }
        class_1799 stack = user.method_5998(hand);
        int ammo = getAmmo(stack);

        // An empty weapon fails the use unless the field_7477 ability flag is set; that same flag
        // skips the ammo cost later.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            return class_1271.method_22431(stack);
        }

        if (!world.method_8608()) {
            double range = 50;
            class_243 start = user.method_5836(1.0F);
            class_243 look = user.method_5828(1.0F);
            class_243 end = start.method_1019(look.method_1021(range));

            class_239 blockHit = world.method_17742(new class_3959(
                    start, end,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    user));
            // A block hit shortens the segment, keeping targets and the particle trail in front of
            // walls.
            if (blockHit.method_17783() != class_239.class_240.field_1333) end = blockHit.method_17784();

            // The shooter's box is swept along the full look vector and inflated by 1 to
            // pre-select candidates. The precise clip test below decides.
            class_238 entityBox = user.method_5829().method_18804(look.method_1021(range)).method_1014(1.0);
            List<class_1297> entities = world.method_8335(user, entityBox);

            class_1309 closest = null;
            double closestDist = range;

            for (class_1297 e : entities) {
                if (e instanceof class_1309 target) {
                    // Boxes are inflated by 0.3 so near misses still count. The distance to the
                    // entry point keeps the closest target, and the strict comparison keeps the
                    // earlier-listed entity on a tie.
                    Optional<class_243> hit = target.method_5829().method_1014(0.3).method_992(start, end);
                    if (hit.isPresent()) {
                        double dist = start.method_1022(hit.get());
                        if (dist < closestDist) {
                            closestDist = dist;
                            closest = target;
                        }
                    }
                }
            }

            int charge = getCharge(stack);

            // Missing resets the streak to 0; ammo and cooldown are still charged afterwards.
            if (closest == null) {
                setCharge(stack, 0);
                world.method_8396(null, user.method_24515(),
                        class_3417.field_15222,
                        class_3419.field_15248, 0.1f, 0.8f);
                world.method_8396(null, user.method_24515(), ModSounds.THE_VINDICATOR_FIRING,
                        class_3419.field_15248, 1f, 1f);
            } else {
                float damage = 12.5f;

                // Must precede the damage call so the kill prediction uses the pre-hit health.
                tryEmeraldDrop(closest, user, damage);
                closest.method_5643(world.method_48963().method_48802(user), damage);
                playChargeSound(world, user, charge);
                // After this increment, a result of 5 (from a stored 4) starts the finisher;
                // anything lower is just stored.
                charge++;

                if (charge >= MAX_CHARGE) {
                    setCharge(stack, 0);

                    // Tick durations 6000 and 240 go to the shooter and 120 to the target, with
                    // amplifiers 1, 0 and 1.
                    user.method_6092(new class_1293(class_1294.field_5926, 6000, 1));
                    user.method_6092(new class_1293(class_1294.field_5910, 240, 0));
                    closest.method_6092(new class_1293(class_1294.field_5899, 120, 1));

                    // Clears the target's field_6008 counter immediately before the explosion
                    // deals a second round of damage.
                    closest.field_6008 = 0;
                    spawnEmeraldExplosion(world, closest.method_19538(), user);
                } else {
                    setCharge(stack, charge);
                }
            }

            // One round is spent per shot whether it hit or not.
            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }

            user.method_7357().method_7906(this, 22);

            if (world instanceof class_3218 sw) {
                // t steps by 0.05 from 0 to 0.95, giving 20 particles that stop one step before
                // the end point.
                for (int i = 0; i < 20; i++) {
                    double t = i / 20.0;
                    class_243 pos = start.method_35590(end, t);
                    sw.method_14199(ModParticles.VERDANT_BOOM_PARTICLE,
                            pos.field_1352, pos.field_1351, pos.field_1350, 1, 0, 0, 0, 0);
                }
            }
        }

        // Runs on both sides for any use that passed the ammo check, and the same stack is
        // returned as a success.
        applyRecoil(user);
        return class_1271.method_29237(stack, world.method_8608());
    }

   // Accepts Etherion, Arcanite, or Ultrinium ammo
    private static boolean isValidAmmo(class_1799 stack) {
        return stack.method_31574(ModItems.SNIPE_AMMO_ETHERION_GRADE)
                || stack.method_31574(ModItems.SNIPE_AMMO_ARCANITE_GRADE)
                || stack.method_31574(ModItems.SNIPE_AMMO_ULTRINIUM_GRADE);
    }

    /** Refill the ammo in the weapon stack using ammo stacks from the main inventory */
    public void reload(class_1657 player, class_1799 weaponStack) {
        // Server-side only; a full weapon leaves the inventory untouched.
        if (player.method_37908().method_8608()) return;

        int ammo = getAmmo(weaponStack);
        if (ammo >= MAX_AMMO) return;

        // Slots are scanned in order until the gap closes: with 6 loaded, 2 are needed, and a
        // first valid stack of 5 gives 2 and keeps 3.
        int needed = MAX_AMMO - ammo;
        int loaded = 0;

        // scan main inventory
        for (class_1799 stack : player.method_31548().field_7547) {
            if (!isValidAmmo(stack)) continue;

            int take = Math.min(stack.method_7947(), needed);
            // The rounds are removed from the inventory stack in place.
            stack.method_7934(take);
            loaded += take;
            needed -= take;

            if (needed <= 0) break;
        }

        // When nothing valid was found, no ammo is stored and no feedback is given.
        if (loaded > 0) {
            setAmmo(weaponStack, ammo + loaded);
            // Passing true places the message on the action bar.
            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.GENERIC_RELOAD, class_3419.field_15248, 1, 1);
        }
    }

    private void applyRecoil(class_1657 user) {
        // Adds 0.1 against the horizontal facing plus 0.05 upward: yaw 0 yields (0, 0.05, -0.1)
        // and yaw 90 yields (0.1, 0.05, 0).
        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.1,
                0.05,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.1
        );
    }

    private void spawnEmeraldExplosion(class_1937 world, class_243 pos, class_1657 user) {
        // The early return makes the server-world cast valid. The burst is 140 dust particles with
        // colour vector (0, 0.9, 0.4) at size 1.5, one block above the point.
        if (world.method_8608()) return;

        class_3218 sw = (class_3218) world;  // cast to server world

        sw.method_14199(
                new class_2390(new Vector3f(0.0f, 0.9f, 0.4f), 1.5f),
                pos.field_1352, pos.field_1351 + 1.0, pos.field_1350,
                140, 0.6, 0.8, 0.6, 0.2
        );

        double radius = 4.5;
        // Collects all living entities except the shooter inside a 4.5-block cube, the shot's
        // target among them. The squared-distance test then limits hits to a sphere.
        List<class_1309> targets = world.method_8390(
                class_1309.class,
                new class_238(pos, pos).method_1014(radius),
                e -> e != user
        );

        for (class_1309 e : targets) {
            double dist = e.method_5707(pos);
            if (dist <= radius * radius) {
                // Linear falloff from 10 at the centre: an entity 3 blocks away takes 10 * (1 -
                // 3/4.5) ≈ 3.33.
                float dmg = (float) (10.0 * (1.0 - Math.sqrt(dist) / radius));
                e.method_5643(world.method_48963().method_48802(user), dmg);
            }
        }

        world.method_43128(
                null,
                pos.field_1352, pos.field_1351, pos.field_1350,
                class_3417.field_14917,
                class_3419.field_15248,
                1.5f,
                0.8f
        );
    }
}
