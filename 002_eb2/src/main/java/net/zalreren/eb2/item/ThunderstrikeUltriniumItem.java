/*
 * A hitscan weapon item that keeps an ammo count and a hit-streak charge as integer entries in a
 * tag compound stored on each stack, read through getNbt and written back through saveNbt. On the
 * server, method_7836 traces a 50-unit ray along the user's look vector, stops it at the first
 * block, picks the nearest living entity whose slightly grown box the ray crosses, deals 15 damage
 * and raises the charge. A fifth hit in a row spawns lightning and resets the charge, while a miss
 * clears it. The charge also drives the glint, tooltip lines and bar step, and reload refills ammo
 * from matching ammo items in the player's inventory.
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

public class ThunderstrikeUltriniumItem extends class_1792 {

    private static final String CHARGE_TAG = "ThunderCharge";
    /**
     * Hits needed in a row before lightning, and the denominator for both the tooltip and the bar
     * step.
     */
    private static final int MAX_CHARGE = 5;
    private static final String AMMO_KEY = "Ammo";
    /**
     * getAmmo treats a stack with no ammo entry as holding this many, and setAmmo clamps every
     * write into 0..MAX_AMMO.
     */
    private static final int MAX_AMMO = 8;

    public ThunderstrikeUltriniumItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Returns the compound from the stack's stored component, or a new empty one when there is
     * none; every setter here edits the result and then stores it back through saveNbt.
     */
    private static class_2487 getNbt(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    /**
     * Replaces the stored component with one built from nbt, so each write stores the whole
     * compound, including keys other than the one just edited.
     */
    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }


    /**
     * A stack that has never stored ammo is set to full on its first read, so a fresh weapon
     * starts with 8 rounds; this read can therefore also write to the stack.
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
     * Clamping means reload's ammo + loaded or a shot's ammo - 1 can never store more than 8 or
     * less than 0.
     */
    public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }



    /**
     * Unlike getAmmo, nothing sets this key before it is first read.
     */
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

    // Glints once the charge is close to triggering lightning
    @Override
    public boolean method_7886(class_1799 stack) {
        return getCharge(stack) >= 4;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {

        int charge = getCharge(stack);
        // getAmmo may write the default ammo to the stack while the tooltip is being built.
        int ammo = getAmmo(stack);

        tooltip.add(class_2561.method_43470("Charge: " + charge + " / " + MAX_CHARGE)
                .method_27694(style -> style.method_36139(0xFF8C42)));

        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
                .method_27694(style -> style.method_36139(0xFF8C42)));
        
        // Same threshold of 4 as the glint check, one hit short of MAX_CHARGE.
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
        // Maps the charge onto 0..13 with rounding: charge 3 gives round(0.6 * 13) = round(7.8) =
        // 8; a fifth hit stores 0, so the highest stored charge is 4, giving round(10.4) = 10.
        return Math.round((getCharge(stack) / (float) MAX_CHARGE) * 13);
    }

    @Override
    public int method_31571(class_1799 stack) {
        return 0xFF8C42;
    }



    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {

        // Client side only, the shared ZoomHandler recoil value grows by 2.5 before the ammo
        // check, so it is added on every use, including one that then returns for lack of ammo.
        if (world.method_8608()) {
            ZoomHandler.recoilVelocity += 2.5f;
        }

        class_1799 stack = user.method_5998(hand);

        int ammo = getAmmo(stack);

        // An empty weapon refuses to fire only when method_31549().field_7477 is false; with that
        // flag set, firing goes on at 0 and the decrement further down is skipped as well.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            return class_1271.method_22431(stack);
        }


        boolean hitSomething = false;

        // Everything that changes entities, stack data or the world runs only here; the client
        // goes straight on to the sound, cooldown and recoil below.
        if (!world.method_8608()) {

            double range = 50.0;

            class_243 start = user.method_5836(1.0f);
            class_243 look = user.method_5828(1.0f);
            class_243 end = start.method_1019(look.method_1021(range));

            // The block trace runs first, so the entity test below uses a segment that may already
            // be cut short at a block.
            class_239 blockHit = world.method_17742(new class_3959(
                    start,
                    end,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    user
            ));

            // The shot stops at the first block in the way
            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                end = blockHit.method_17784();
            }

            // The search box is the user's box stretched along the full 50-unit look vector and
            // grown by 1, which is wide enough to hold the ray; each candidate is then tested
            // exactly against the segment.
            class_238 box = user.method_5829()
                    .method_18804(look.method_1021(range))
                    .method_1014(1.0);

            List<class_1297> entities = world.method_8335(user, box);

            class_1309 closest = null;
            // Starting at range keeps only hits nearer than 50, and the strict comparison keeps
            // the first of two equally distant targets.
            double closestDist = range;

            for (class_1297 entity : entities) {

                // Non-living entities are skipped; the pattern also binds target so it can become
                // closest.
                if (!(entity instanceof class_1309 target)) continue;

                // Each box is grown by 0.3 before the segment test, and the returned entry point's
                // distance from start ranks the candidates.
                Optional<class_243> hit = entity.method_5829()
                        .method_1014(0.3)
                        .method_992(start, end);

                if (hit.isPresent()) {
                    double dist = start.method_1022(hit.get());
                    if (dist < closestDist) {
                        closestDist = dist;
                        closest = target;
                    }
                }
            }

            if (closest != null) {

                hitSomething = true;

                float damage = 15.0f;

                closest.method_5643(world.method_48963().method_48802(user), damage);

                // Charge counts consecutive hits: the stored value plus this one.
                int charge = getCharge(stack) + 1;

                // Pitch climbs with the streak: charge 1 gives 0.95, charge 4 gives 1.4, charge 5
                // gives 1.55.
                float pitch = 0.8f + (charge * 0.15f);

                world.method_8396(
                        null,
                        user.method_24515(),
                        class_3417.field_14891,
                        class_3419.field_15248,
                        0.6f,
                        pitch
                );

                // A full charge calls down lightning on the target and starts over
                if (charge >= MAX_CHARGE) {

                    charge = 0;

                    // If method_5883 returns null, only the particle trail and sound below still
                    // run.
                    class_1538 lightning = class_1299.field_6112.method_5883(world);
                    if (lightning != null) {
                        lightning.method_24203(
                                closest.method_23317(),
                                closest.method_23318(),
                                closest.method_23321()
                        );

                        if (user instanceof class_3222 sp)
                            lightning.method_6961(sp);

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

                // Stored after the lightning branch, so a fifth hit writes 0 rather than 5.
                setCharge(stack, charge);
            }


            // A miss loses the built-up charge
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


            // A round is spent whether the shot hit or missed, using the count read before the
            // shot.
            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }


            if (world instanceof class_3218 sw) {
                // Twenty particles at t = 0, 0.05, ..., 0.95 from start to end; end is the block
                // hit point or the full range, not the struck entity, and end itself gets none.
                for (int i = 0; i < 20; i++) {
                    double t = i / 20.0;
                    class_243 pos = start.method_35590(end, t);
                    sw.method_14199(ModParticles.THUNDERSTRIKE_BOOM_PARTICLE,
                            pos.field_1352, pos.field_1351, pos.field_1350,
                            1, 0, 0, 0, 0);
                }
            }
        }

        // This sound, the 20-tick cooldown and the recoil run on both sides, and only once the
        // no-ammo return has been passed.
        world.method_43128(

                null,

                user.method_23317(), user.method_23318(), user.method_23321(),

                ModSounds.THUNDERSTRIKE_FIRING,

                class_3419.field_15248,

                1.0F, 1.0F

        );

        user.method_7357().method_7906(this, 20);

        applyRecoil(user);

        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Twelve bursts at t = 0, 1/12, ..., 11/12 from start to end, each moved by (r - 0.5) * 0.4
     * per axis, so by -0.2..0.2, with three particles per burst.
     */
    private void spawnCopperLightning(class_3218 world, class_243 start, class_243 end) {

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
     * Any of the three grades counts, and reload treats each item as one round.
     */
    private static boolean isValidAmmo(class_1799 stack) {
        return stack.method_31574(ModItems.SNIPE_AMMO_ETHERION_GRADE)
                || stack.method_31574(ModItems.SNIPE_AMMO_ARCANITE_GRADE)
                || stack.method_31574(ModItems.SNIPE_AMMO_ULTRINIUM_GRADE);
    }

    /**
     * Server only: goes through method_31548().field_7547 in order, taking from each valid stack
     * until the gap to MAX_AMMO is filled. Example: at ammo 5 with ammo stacks of 2 then 10, it
     * takes 2 and then 1, reaching 8.
     */
    public void reload(class_1657 player, class_1799 weaponStack) {

        if (player.method_37908().method_8608()) return;

        int ammo = getAmmo(weaponStack);
        // A full weapon returns before any inventory stack is touched.
        if (ammo >= MAX_AMMO) return;

        int needed = MAX_AMMO - ammo;
        int loaded = 0;

        for (class_1799 stack : player.method_31548().field_7547) {

            if (!isValidAmmo(stack)) continue;

            int take = Math.min(stack.method_7947(), needed);
            stack.method_7934(take);
            loaded += take;
            needed -= take;

            if (needed <= 0) break;
        }

        // If no valid items were found, nothing is written, shown or played.
        if (loaded > 0) {
            setAmmo(weaponStack, ammo + loaded);

            player.method_7353(
                    class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"),
                    true
            );

            player.method_37908().method_43128(
                    null,
                    player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.GENERIC_RELOAD,
                    class_3419.field_15248,
                    1f, 1f
            );
        }
    }



    /**
     * Pushes the user by (sin a * 0.1, 0.05, -cos a * 0.1), where a is method_36454 in degrees: a
     * = 0 gives (0, 0.05, -0.1), and a = 90 gives (0.1, 0.05, about 0).
     */
    private void applyRecoil(class_1657 user) {

        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.1,
                0.05,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.1
        );
    }


    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Accepts only class_1802.field_27022 as the ingredient; every other item returns false.
        return ingredient.method_31574(class_1802.field_27022);
    }
}
