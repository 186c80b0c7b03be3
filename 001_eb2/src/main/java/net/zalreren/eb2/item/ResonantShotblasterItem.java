/*
 * Implements a hitscan shotgun item that fires nine spread pellets per use, keeps its own ammo
 * count in the stack's custom data, and can trap struck targets in amethyst. A use goes through
 * method_7836, which checks ammo and durability and then, when not on the client, runs
 * fireShotgun. Each pellet is traced against blocks first and then entities. A hit goes to
 * applyDamage and, when applyResonantThorns accepts it, to the burst, the trap and a delayed
 * breakTrap. Ammo is read and written only through getAmmo and setAmmo, and reload refills it from
 * matching inventory stacks.
 */
package net.zalreren.eb2.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.zalreren.eb2.client.ZoomHandler;
import net.zalreren.eb2.effect.ModEffects;
import net.zalreren.eb2.event.armor.ArcaniteMarksmanSetBonus;
import net.zalreren.eb2.event.armor.EtherionMarksmanSetBonus;
import net.zalreren.eb2.event.armor.UltriniumMarksmanSetBonus;
import net.zalreren.eb2.event.shield.BlasterShieldHandler;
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
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_5542;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class ResonantShotblasterItem extends class_1792 {

    private static final int PELLET_COUNT = 9;
    /**
     * Scale of the random offset added to each axis of the unit look vector before it is
     * normalized again, so most pellets stay within a few degrees of the aim.
     */
    private static final double SPREAD = 0.10;
    private static final double RANGE = 50.0;
    /**
     * Base damage per pellet before falloff, so a full volley at point blank is at most 9 × 3.5 =
     * 31.5 before set bonuses.
     */
    private static final float DAMAGE = 3.5f;
    private static final int EFFECT_DURATION = 100;
    private static final int EFFECT_AMPLIFIER = 1;
    /**
     * Used three ways: the thorns effect is not reapplied while its remaining duration is at least
     * this, the trap's slowness lasts this long, and the trap is broken after this delay.
     */
    private static final int MAX_EFFECT_DURATION = 60;

    private static final String AMMO_KEY = "Ammo";
    private static final int MAX_AMMO = 10;


    public ResonantShotblasterItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Returns an empty compound when the stack has no custom data, so callers can always read and
     * write keys; edits only persist once passed to saveNbt.
     */
    private static class_2487 getNbt(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp == null ? new class_2487() : comp.method_57461();
    }

    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * A stack with no stored ammo is treated as full, and that value is written back at once. This
     * means even drawing the tooltip initializes a fresh stack to 10.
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
     * Clamps into 0..MAX_AMMO, so setAmmo(stack, -1) stores 0 and setAmmo(stack, 12) stores 10.
     */
    public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    public void reload(class_1657 player, class_1799 stack) {
        // Runs only on the server side, so inventory edits and the stored ammo stay authoritative
        // there.
        if (player.method_37908().method_8608()) return;

        int ammo = getAmmo(stack);
        if (ammo >= MAX_AMMO) return;

        int need = MAX_AMMO - ammo;
        int taken = 0;

        // Takes ammo greedily in inventory order. For example, with 3 loaded, need is 7; a stack
        // of 5 gives 5, leaving need 2, and the next stack of 4 gives 2 and the loop stops.
        for (class_1799 inv : player.method_31548().field_7547) {
            if (inv.method_31574(ModItems.SHOTBLASTER_AMMO_ETHERION_GRADE)) {
                int take = Math.min(inv.method_7947(), need);
                inv.method_7934(take);
                taken += take;
                need -= take;
                if (need <= 0) break;
            }
        }

        // Nothing is shown or played when no ammo item was found, so a failed reload is silent.
        if (taken > 0) {
            setAmmo(stack, ammo + taken);
            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + taken) + "/" + MAX_AMMO + ")"), true);
            player.method_37908().method_43128(null,player.method_23317(), player.method_23318(), player.method_23321(), ModSounds.GENERIC_RELOAD, class_3419.field_15248, 1.0f, 1.0f);
        }
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Resonant Shotblaster").method_27694(s -> s.method_36139(0xA183C0));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        int ammo = getAmmo(stack);
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO)
                .method_27694(s -> s.method_36139(0xA183C0)));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The camera recoil is only added on the client, and only for the local player, since
        // ZoomHandler state is client-wide.
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            ZoomHandler.recoilVelocity += 4.5f;
        }

        class_1799 stack = user.method_5998(hand);

        int ammo = getAmmo(stack);
        // Users with the field_7477 ability flag skip both this ammo check and the durability
        // check below. They also never lose ammo or durability.
        if (ammo <= 0 && !user.method_31549().field_7477) {
            return class_1271.method_22431(stack);
        }

        // Refuses to fire once damage reaches max minus one. Because damageItem never goes past
        // that value, the weapon stops working instead of breaking.
        if (!user.method_31549().field_7477 && stack.method_7919() >= stack.method_7936() - 1) {
            return class_1271.method_22431(stack);
        }

        // Pellets and ammo use only happen on the server, while the sound, cooldown, recoil push
        // and damage update run on both sides.
        if (!world.method_8608()) {
            fireShotgun(world, user);
            if (!user.method_31549().field_7477) {
                setAmmo(stack, ammo - 1);
            }
        }

        world.method_43128(null,user.method_23317(), user.method_23318(), user.method_23321(), ModSounds.SHOTBLASTER_FIRING, class_3419.field_15248, 1.0f, 1.0f);
        // 16 is the cooldown applied to this item after every accepted shot.
        user.method_7357().method_7906(this, 16);

        applyRecoil(user);
        damageItem(stack, user);

        return class_1271.method_29237(stack, world.method_8608());
    }

    private void fireShotgun(class_1937 world, class_1657 user) {
        class_243 start = user.method_5836(1.0f);
        // The three set bonuses are chained in order, each taking the previous result as its base.
        double range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, RANGE);
        range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
        range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);

        for (int i = 0; i < PELLET_COUNT; i++) {
            class_243 dir = getSpreadDirection(world, user);
            class_243 end = start.method_1019(dir.method_1021(range));

            class_239 blockHit = world.method_17742(new class_3959(
                    start, end,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    user
            ));

            // Shortens the pellet to the block it hits, so entities behind a wall are outside the
            // segment tested next.
            if (blockHit.method_17783() != class_239.class_240.field_1333) {
                end = blockHit.method_17784();
            }

            class_1309 target = getClosestHitEntity(world, user, start, end, dir, range);
            if (target != null) {
                if (BlasterShieldHandler.tryBlockHitscan(user, target)) {
                    // A blocked pellet deals nothing and its trail stops at the target's
                    // mid-height instead of the block hit point.
                    end = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);
                } else {
                    target.field_6008 = 0;
                    applyDamage(user, world, start, target, range);
                    // Because a fresh effect lasts 100 and blocks reapplying while 60 or more
                    // remains, only the first pellet to land on a target in a volley builds a
                    // trap.
                    if (applyResonantThorns(target, world)) {
                        spawnAmethystBurst(target, world);
                        trapEntityInAmethyst(target, world);
                    }
                }
            }

            // The trail is drawn for every pellet, hit or miss.
            spawnTrailParticles(world, start, end, dir);
        }
    }

    private class_243 getSpreadDirection(class_1937 world, class_1657 user) {
        return user.method_5828(1.0f)
                .method_1031(
                        world.field_9229.method_43059() * SPREAD,
                        world.field_9229.method_43059() * SPREAD,
                        world.field_9229.method_43059() * SPREAD
                )
                .method_1029();
    }

    private class_1309 getClosestHitEntity(
            class_1937 world,
            class_1657 user,
            class_243 start,
            class_243 end,
            class_243 dir,
            double range
    ) {
        // Broad search box: the user's box swept along the full range and grown by 1, so every
        // entity the segment could cross is found before exact clipping.
        class_238 box = user.method_5829().method_18804(dir.method_1021(range)).method_1014(1.0);
        List<class_1297> entities = world.method_8335(user, box);

        class_1309 closest = null;
        // Starting at range means only clip points nearer than the full range can be chosen. The
        // nearest clip point along the segment wins, so one pellet hits at most one entity.
        double dist = range;

        for (class_1297 e : entities) {
            if (!(e instanceof class_1309 target)) continue;

            // Each box is grown by 0.3, giving pellets a little leeway around thin targets.
            Optional<class_243> hit = e.method_5829().method_1014(0.3).method_992(start, end);
            if (hit.isPresent()) {
                double d = start.method_1022(hit.get());
                if (d < dist) {
                    dist = d;
                    closest = target;
                }
            }
        }
        return closest;
    }

    private void applyDamage(
            class_1657 user,
            class_1937 world,
            class_243 start,
            class_1309 target,
            double range
    ) {
        // Linear falloff over the range, but never below 1
        float dmg = DAMAGE;
        double dist = start.method_1022(target.method_19538());
        // For example, at distance 25 of range 50 the damage is 3.5 × 0.5 = 1.75. At distance 40
        // it is 3.5 × 0.2 = 0.7, which the clamp below raises to 1.
        dmg *= 1.0f - (float)(dist / range);
        dmg = Math.max(1.0f, dmg);
        // Set bonuses are applied after the floor, so they also scale the minimum damage of 1.
        dmg = EtherionMarksmanSetBonus.applyRangedDamageBonus(user, dmg);
        dmg = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, dmg);
        dmg = UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, dmg);

        target.method_5643(world.method_48963().method_48802(user), dmg);
    }

    private boolean applyResonantThorns(class_1309 target, class_1937 world) {
        if (world.method_8608()) return false;

        class_1293 existing = target.method_6112(ModEffects.RESONANT_THORNS);
        // Returns false, which skips the burst and trap, while an existing effect still has at
        // least MAX_EFFECT_DURATION left.
        if (existing != null && existing.method_5584() >= MAX_EFFECT_DURATION) return false;

        target.method_6092(new class_1293(
                ModEffects.RESONANT_THORNS,
                EFFECT_DURATION,
                EFFECT_AMPLIFIER
        ));
        return true;
    }

    private void trapEntityInAmethyst(class_1309 target, class_1937 world) {
        if (world.method_8608()) return;

        if (!(world instanceof class_3218 serverWorld)) return;

        class_2338 feet = target.method_24515();

        class_2338 below = feet.method_10074();
        // Fills the block under the target's feet only when it is empty, giving the clusters
        // something to stand on.
        if (world.method_8320(below).method_26215()) {
            world.method_8501(below, class_2246.field_27159.method_9564());
        }

        // Only positions this call actually filled are recorded. That way breakTrap never removes
        // blocks that were already there.
        List<class_2338> placed = new ArrayList<>();

        placeCluster(world, feet, placed);

        // Together with the feet position this covers three stacked blocks, each placed only where
        // empty.
        for (int i = 1; i <= 2; i++) {
            placeCluster(world, feet.method_10086(i), placed);
        }

        int duration = MAX_EFFECT_DURATION;

        target.method_6092(
                new class_1293(class_1294.field_5909, duration, 4)
        );

        class_243 origin = target.method_19538();

        // Captures the target's position now, so breakTrap can measure how far it moved during the
        // delay.
        SonorousShotblasterItem.schedule(
                duration,
                () -> breakTrap(serverWorld, target, placed, origin)
        );
    }


    private void placeCluster(class_1937 world, class_2338 pos, List<class_2338> list) {
        if (!world.method_8320(pos).method_26215()) return;

        world.method_8501(pos,
                class_2246.field_27161.method_9564()
                        .method_11657(class_5542.field_27087, class_2350.field_11036));

        list.add(pos);
    }

    private void breakTrap(
            class_3218 world,
            class_1309 target,
            List<class_2338> positions,
            class_243 origin
    ) {
        // A target more than 2.5 from where it was trapped counts as escaped and takes no crush
        // damage.
        boolean escaped = target.method_19538().method_1022(origin) > 2.5;

        for (class_2338 pos : positions) {
            // Skips positions whose cluster was already removed or replaced, so only surviving
            // clusters burst and break.
            if (!world.method_8320(pos).method_27852(class_2246.field_27161)) continue;

            world.method_14199(
                    ModParticles.AMETHYST_SHARD_PARTICLE,
                    pos.method_10263() + 0.5,
                    pos.method_10264() + 0.5,
                    pos.method_10260() + 0.5,
                    8,
                    0.3, 0.3, 0.3,
                    0.2
            );

            // The false argument means the broken clusters are removed without drops.
            world.method_22352(pos, false);
        }

        if (!escaped && target.method_5805()) {
            target.method_5643(world.method_48963().method_48831(), 6.0f);
        }
    }



    private void spawnAmethystBurst(class_1309 target, class_1937 world) {
        if (!(world instanceof class_3218 server)) return;

        class_243 c = target.method_19538()
                .method_1031(0, target.method_17682() * 0.5, 0);

        for (int i = 0; i < 12; i++) {
            // Each offset lies in -1..1 and is scaled by 0.3 below. With count 1 and speed 0, the
            // offset acts as the shard's motion, so the burst spreads in all directions.
            double dx = world.field_9229.method_43058() * 2 - 1;
            double dy = world.field_9229.method_43058() * 2 - 1;
            double dz = world.field_9229.method_43058() * 2 - 1;

            server.method_14199(
                    ModParticles.AMETHYST_SHARD_PARTICLE,
                    c.field_1352, c.field_1351, c.field_1350,
                    1,
                    dx * 0.3, dy * 0.3, dz * 0.3,
                    0.0
            );
        }
    }

    private void spawnTrailParticles(class_1937 world, class_243 start, class_243 end, class_243 dir) {
        if (!(world instanceof class_3218 server)) return;

        for (int i = 0; i < 6; i++) {
            // Samples fractions 0 to 5/6 along the segment, so the six particles start at the
            // muzzle and stop short of the end point.
            class_243 pos = start.method_35590(end, i / 6.0);

            server.method_14199(
                    ModParticles.RESONANT_BOOM_PARTICLE,
                    pos.field_1352, pos.field_1351, pos.field_1350,
                    1,
                    dir.field_1352 * 0.02,
                    dir.field_1351 * 0.02,
                    dir.field_1350 * 0.02,
                    0.0
            );
        }
    }

    private void applyRecoil(class_1657 user) {
        // Pushes horizontally 0.075 opposite the facing given by the yaw, plus 0.04 upward.
        user.method_5762(
                Math.sin(Math.toRadians(user.method_36454())) * 0.075,
                0.04,
                -Math.cos(Math.toRadians(user.method_36454())) * 0.075
        );
    }

    private void damageItem(class_1799 stack, class_1657 user) {
        if (!user.method_31549().field_7477) {
            // Adds one point of damage but never past max minus one, which matches the firing
            // check in method_7836.
            stack.method_7974(Math.min(stack.method_7919() + 1, stack.method_7936() - 1));
        }
    }
    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Only this one item is accepted as the ingredient for this check.
        return ingredient.method_31574(class_1802.field_27063);
    }
}
