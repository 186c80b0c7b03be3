/*
 * Implements a hitscan gun with a six-round magazine stored under the "Ammo" key of the stack's
 * compound data. Using it while method_5715 is true reloads from heavy ammo in the player's main
 * inventory. Otherwise use checks ammo and wear, and on the server casts a jittered ray, stops it
 * at the first block, and picks the nearest living entity on that segment. BlasterShieldHandler
 * may block that target; if it does not, the target takes damage and an explosion with particles.
 * Both sides then play the firing sound, add a cooldown, push the user and add wear.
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
import net.minecraft.class_6880;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class DMND246UltriniumItem extends class_1792 {

    private static final String AMMO_KEY = "Ammo";
    /**
     * Full magazine size; getAmmo treats a stack with no stored count as holding this many.
     */
    private static final int MAX_AMMO = 6;

    public DMND246UltriniumItem(class_1792.class_1793 settings) {
        super(settings);
    }

    // ========== NBT HELPERS ==========
    private static class_2487 getNbt(class_1799 stack) {
        // A stack with no data component yields a new empty compound, so getAmmo then finds no
        // key.
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        // Edits made to the compound from getNbt reach the stack only through this write.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    public static int getAmmo(class_1799 stack) {
        class_2487 nbt = getNbt(stack);
        // The first read of a fresh stack writes the full count back, so reading ammo can change
        // the stack.
        if (!nbt.method_10545(AMMO_KEY)) {
            nbt.method_10569(AMMO_KEY, MAX_AMMO);
            saveNbt(stack, nbt);
            return MAX_AMMO;
        }
        return nbt.method_10550(AMMO_KEY);
    }

    public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);
        // Clamps to 0..MAX_AMMO, e.g. 9 stores 6 and -1 stores 0.
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    // ========== RELOAD SYSTEM ==========
    public void reload(class_1657 player, class_1799 weapon) {
        // Returns where method_8608 is true, the side on which use skips the class_3218 work, so
        // inventory counts and stored ammo change on one side only.
        if (player.method_37908().method_8608()) return;

        int ammo = getAmmo(weapon);
        if (ammo >= MAX_AMMO) return;

        // Only the missing rounds are pulled: with 2 loaded, needed is 4.
        int needed = MAX_AMMO - ammo;
        int loaded = 0;

        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_31574(ModItems.HEAVY_AMMO_ETHERION_GRADE)
                    || stack.method_31574(ModItems.HEAVY_AMMO_ARCANITE_GRADE)
                    || stack.method_31574(ModItems.HEAVY_AMMO_ULTRINIUM_GRADE)) {
                // Takes what the stack holds up to the remaining need; e.g. a stack of 3 gives 3,
                // leaving 1, then a stack of 5 gives 1 and the loop breaks.
                int take = Math.min(stack.method_7947(), needed);
                if (take > 0) {
                    stack.method_7934(take);
                    loaded += take;
                    needed -= take;
                }
                if (needed <= 0) break;
            }
        }

        // If no matching ammo was found, nothing is stored and no message or sound is sent.
        if (loaded > 0) {
            setAmmo(weapon, ammo + loaded);
            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.GENERIC_RELOAD, class_3419.field_15248, 1.0f, .5f);
        }
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("DMND-246 - [Ultrinium Grade]")
                .method_27694(style -> style.method_36139(0xFFFF));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        int ammo = getAmmo(stack);
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
                .method_27694(style -> style.method_36139(0xFFFF)));
    }

    // Shoot
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Recoil is added only on the client and only for the local player.
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            ZoomHandler.recoilVelocity += 8f;
        }

        class_1799 weapon = user.method_5998(hand);

        // The reload check comes before the ammo test, so an empty gun can still be reloaded, and
        // the shot path below is skipped.
        if (user.method_5715()) {
            reload(user, weapon);
            return class_1271.method_29237(weapon, world.method_8608());
        }

        int ammo = getAmmo(weapon);
        // With field_7477 set on the user's abilities, the ammo and wear checks are both bypassed.
        if (ammo <= 0 && !user.method_31549().field_7477)
            return class_1271.method_22431(weapon);

        // Firing is refused once wear is one short of the maximum (maximum 100, wear 99), so use
        // never breaks the weapon; the wear added below is capped at the same value.
        if (!(user.method_31549().field_7477) && weapon.method_7919() >= weapon.method_7936() - 1) {
            return class_1271.method_22431(weapon);
        }

        if (!world.method_8608()) {
            class_3218 serverWorld = (class_3218) world;

            // Base range 50 passes through each set bonus in turn, and each bonus receives the
            // previous result.
            double range = 50.0D;
            range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
            range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);

            class_243 start = user.method_5836(1f);
            // Adds small random offsets, scaled by .01, to each axis of the look vector to spread
            // shots.
            class_243 look = user.method_5828(1f).method_1031(world.method_8409().method_43059() * .01, world.method_8409().method_43059() * .01, world.method_8409().method_43059() * .01);
            class_243 end = start.method_1019(look.method_1021(range));

            class_239 blockHit = world.method_17742(new class_3959(
                    start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, user));

            // A block hit shortens the segment to the impact point, so entities behind a wall fall
            // outside it.
            if (blockHit.method_17783() != class_239.class_240.field_1333) end = blockHit.method_17784();

            // The user's box is stretched along the whole shot and grown by 1 to gather
            // candidates; the exact test follows below.
            class_238 box = user.method_5829().method_18804(look.method_1021(range)).method_1014(1);
            List<class_1297> entities = world.method_8335(user, box);

            class_1309 target = null;
            // Starting at range keeps only hits closer than the full range, and the loop keeps the
            // nearest one.
            double best = range;

            for (class_1297 e : entities) {
                if (e instanceof class_1309 living) {
                    // Each living entity's box is grown by .3 before it is tested against the
                    // start-end segment.
                    Optional<class_243> hit = living.method_5829().method_1014(.3).method_992(start, end);
                    if (hit.isPresent()) {
                        double dist = start.method_1022(hit.get());
                        if (dist < best) {
                            best = dist;
                            target = living;
                        }
                    }
                }
            }

            // AOE Explosion
            if (target != null) {
                // A blocked shot ends the trail at the target's mid-height and deals no damage and
                // no explosion.
                if (BlasterShieldHandler.tryBlockHitscan(user, target)) {
                    end = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);
                } else {
                    float damage = 15f;
                    // Bonus damage when the target's eyes are below the shooter's eye level
                    if (target.method_23320() - 0.25 < start.field_1351) {
                        // Example: 15 becomes 22.5 before the set bonuses, which are applied in
                        // the same order as the range bonuses.
                        damage *= 1.5f;
                    }
                    damage = EtherionMarksmanSetBonus.applyRangedDamageBonus(user, damage);
                    damage = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, damage);
                    damage = UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, damage);

                    target.method_5643(world.method_48963().method_48802(user), damage);
                    class_243 boomPos = target.method_19538();

                    // Explosion effects
                    world.method_8537(user, boomPos.field_1352, boomPos.field_1351, boomPos.field_1350, 3.0f, false, class_1937.class_7867.field_40888);
                    // The explosion above has power 3.0 at the target's position, and this sound
                    // plays at that same spot.
                    world.method_60511(null, boomPos.field_1352, boomPos.field_1351, boomPos.field_1350,
                            (class_6880) class_3417.field_15152, class_3419.field_15248, 1.2f, 1.1f);
                    // 220 particles spread up to ±0.75 per axis around a point 1 above the target;
                    // vx and vz lie in ±2.25, while vy runs from -1.35 to 3.15 because it
                    // subtracts 0.3, not 0.5.
                    for (int i = 0; i < 220; i++) {
                        double speed = 4.5d;
                        double vx = (world.method_8409().method_43058() - 0.5d) * speed;
                        double vy = (world.method_8409().method_43058() - 0.3d) * speed;
                        double vz = (world.method_8409().method_43058() - 0.5d) * speed;

                        double radius = 1.5d;
                        double ox = (world.method_8409().method_43058() - 0.5d) * radius;
                        double oy = (world.method_8409().method_43058() - 0.5d) * radius;
                        double oz = (world.method_8409().method_43058() - 0.5d) * radius;

                        serverWorld.method_14199(ModParticles.SHINY_BOOM_PARTICLE,
                                boomPos.field_1352 + ox, boomPos.field_1351 + 1.0d + oy, boomPos.field_1350 + oz,
                                1, vx, vy, vz, 0.4d);
                    }

                    // Flat ring blast
                    for (int i = 0; i < 80; i++) {
                        // 80 evenly spaced points on a circle of radius 3.5 at height 0.5; x*0.3
                        // and z*0.3, up to 1.05, are passed as their per-axis values.
                        double angle = 2 * Math.PI * i / 80;
                        double radius = 3.5d;
                        double x = Math.cos(angle) * radius;
                        double z = Math.sin(angle) * radius;
                        serverWorld.method_14199(ModParticles.SHINY_BOOM_PARTICLE,
                                boomPos.field_1352 + x, boomPos.field_1351 + 0.5d, boomPos.field_1350 + z,
                                1, x * 0.3d, 0.2d, z * 0.3d, 0.2d);
                    }

                    // Core burst
                    serverWorld.method_14199(ModParticles.SHINY_BOOM_PARTICLE,
                            boomPos.field_1352, boomPos.field_1351 + 1.0d, boomPos.field_1350,
                            80, 1.2d, 1.2d, 1.2d, 0.1d);

                    // The trail then ends at the target's position instead of the block hit or the
                    // range end.
                    end = boomPos;
                }

            }

            // One round is spent on every server-side shot that passes the checks, whether it hits
            // or misses.
            if (!user.method_31549().field_7477) setAmmo(weapon, ammo - 1);

            // Trail
            for (int i = 0; i < 20; i++) {
                // Twenty points at t = 0, 0.05 … 0.95 along start to end, so the endpoint itself
                // gets no particle.
                double t = i / 20.0;
                class_243 pos = start.method_35590(end, t);
                serverWorld.method_14199(ModParticles.SHINY_BOOM_PARTICLE, pos.field_1352, pos.field_1351, pos.field_1350, 1, 0, 0, 0, 0);
            }
        }

        // This runs on both sides, after any server work.
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                ModSounds.DMND246_FIRING, class_3419.field_15248, 1f, 1f);

        // Passes this item and 36 to method_7906 on user.method_7357(), delaying the next use.
        user.method_7357().method_7906(this, 36);
        // With yaw in degrees, the push is (sin, -cos) times 0.14 horizontally plus 0.09 up; at
        // yaw 0 that is 0.14 toward negative z.
        user.method_5762(Math.sin(Math.toRadians(user.method_36454())) * .14, .09, -Math.cos(Math.toRadians(user.method_36454())) * .14);

        if (!user.method_31549().field_7477) {
            int dmg = weapon.method_7919();
            int max = weapon.method_7936();
            // Wear rises by one but never past max - 1, matching the refusal check above.
            weapon.method_7974(dmg >= max - 1 ? max - 1 : dmg + 1);
        }

        return class_1271.method_29237(weapon, world.method_8608());
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Only class_1802.field_8477 is accepted as the ingredient stack.
        return ingredient.method_31574(class_1802.field_8477);
    }
}
