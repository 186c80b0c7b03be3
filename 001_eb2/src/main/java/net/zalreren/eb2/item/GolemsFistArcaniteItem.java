/*
 * Implements a hitscan firearm item that keeps its magazine count in the stack's custom-data NBT
 * under "Ammo", capped at 12. Using it while sneaking calls reload. Reload moves accepted ammo
 * items from the player's main inventory into the magazine, on the server only. A normal use
 * checks ammo and durability, then casts a block-clipped ray on the server and picks the nearest
 * living entity along it. A shield handler may absorb the shot; otherwise damage, status effects
 * and a possible iron drop are applied. Outside creative, every server shot spends a round and
 * adds capped wear; every server shot also draws a particle tracer, plays a sound and sets a
 * cooldown.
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
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class GolemsFistArcaniteItem extends class_1792 {

    private static final String AMMO_KEY = "Ammo";
    private static final int MAX_AMMO = 12;

    public GolemsFistArcaniteItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Reads the stack's custom-data component, or an empty compound when the stack has none. Edits
     * to the returned compound reach the stack only through saveNbt.
     */
    private static class_2487 getNbt(class_1799 stack) {
        class_9279 component = stack.method_57824(class_9334.field_49628);
        return component == null ? new class_2487() : component.method_57461();
    }

    private static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * A stack with no "Ammo" key counts as full: 12 is written and stored. So even a tooltip read
     * sets up a fresh weapon's magazine.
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
     * Clamps to 0..MAX_AMMO before storing, so setAmmo(s, -1) stores 0 and setAmmo(s, 20) stores
     * 12.
     */
    public static void setAmmo(class_1799 stack, int amount) {
        class_2487 nbt = getNbt(stack);
        nbt.method_10569(AMMO_KEY, Math.max(0, Math.min(amount, MAX_AMMO)));
        saveNbt(stack, nbt);
    }

    /**
     * Runs only on the server and returns at once on a full magazine. Example: with 5 loaded,
     * needed is 7. A stack of 4 rounds is emptied, then 3 are taken from a stack of 10, leaving 7
     * there and the magazine at 12.
     */
    public void reload(class_1657 player, class_1799 weapon) {
        if (player.method_37908().method_8608()) return;

        int ammo = getAmmo(weapon);
        if (ammo >= MAX_AMMO) return;

        int needed = MAX_AMMO - ammo;
        int loaded = 0;

        for (class_1799 stack : player.method_31548().field_7547) {
            // Both the Etherion-grade and Arcanite-grade ammo items are accepted here.
            if (stack.method_31574(ModItems.STOLI_AMMO_ETHERION_GRADE) || stack.method_31574(ModItems.STOLI_AMMO_ARCANITE_GRADE)) {
                int take = Math.min(stack.method_7947(), needed);
                if (take > 0) {
                    stack.method_7934(take);
                    loaded += take;
                    needed -= take;
                }
                // Stops scanning once the magazine is full, so later stacks are left untouched.
                if (needed <= 0) break;
            }
        }

        // When no ammo was found, nothing is stored, sent or played.
        if (loaded > 0) {
            setAmmo(weapon, ammo + loaded);
            // The true flag sends the text as an action-bar overlay rather than a chat line.
            player.method_7353(class_2561.method_43470("Reloaded (" + (ammo + loaded) + "/" + MAX_AMMO + ")"), true);
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.GENERIC_RELOAD, class_3419.field_15248, 1f, 1.5f);
        }
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Golem's Fist - [Arcanite Grade]").method_27694(s -> s.method_36139(0x616569));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                              List<class_2561> tooltip, class_1836 type) {
        int ammo = getAmmo(stack);
        tooltip.add(class_2561.method_43470("Ammo: " + ammo + " / " + MAX_AMMO).method_27694(s -> s.method_36139(0x616569)));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Client-side recoil
        if (world.method_8608() && user == class_310.method_1551().field_1724) {
            // The local player's recoil kick is added before the sneak and ammo checks, so every
            // use from this client adds it.
            ZoomHandler.recoilVelocity += 2.2f;
        }

        class_1799 weapon = user.method_5998(hand);

        // Sneak to reload
        if (user.method_5715()) {
            reload(user, weapon);
            // Reloading never fires; the hand swing is requested only on the client.
            return class_1271.method_29237(weapon, world.method_8608());
        }

        // Check ammo
        int ammo = getAmmo(weapon);
        // Creative players may fire with an empty magazine; anyone else fails the use here.
        if (ammo <= 0 && !user.method_31549().field_7477) return class_1271.method_22431(weapon);

        // Check durability
        if (!user.method_31549().field_7477 && weapon.method_7919() >= weapon.method_7936() - 1) return class_1271.method_22431(weapon);

        // Once the checks pass, the client only reports success and swings. Hit logic, ammo and
        // wear all change on the server.
        if (world.method_8608()) {
            return class_1271.method_29237(weapon, true);
        }

        class_3218 serverWorld = (class_3218) world;

        // === Server-side hitscan ===
        double baseRange = 50.0;
        // The 50-block base range passes through each marksman set bonus in turn, each taking the
        // previous result.
        double range = EtherionMarksmanSetBonus.applyHitscanRangeBonus(user, baseRange);
        range = ArcaniteMarksmanSetBonus.applyHitscanRangeBonus(user, range);
        range = UltriniumMarksmanSetBonus.applyHitscanRangeBonus(user, range);
        class_243 start = user.method_5836(1.0F);

// Tighter bloom while the shooter has this status effect
        double bloom = 0.01;
        // Bloom scales the gaussian jitter added to each axis of the unit look vector, so 0.002
        // gives a spread five times tighter than 0.01.
        if (user.method_6059(class_1294.field_5909)) {
            bloom = 0.002;
        }

// Compute look vector with bloom applied
        class_243 look = user.method_5828(1.0F).method_1031(
                world.method_8409().method_43059() * bloom,
                world.method_8409().method_43059() * bloom,
                world.method_8409().method_43059() * bloom
        );

        // end starts at full range along the jittered look and is pulled back to the first block
        // hit. Entities behind a wall therefore cannot be hit.
        class_243 end = start.method_1019(look.method_1021(range));

        class_239 blockHit = world.method_17742(new class_3959(
                start, end, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, user
        ));

        if (blockHit.method_17783() != class_239.class_240.field_1333) {
            end = blockHit.method_17784();
        }

        // Broad-phase search: the shooter's box is swept along the whole shot and grown by one
        // block. The per-entity ray test below narrows the result.
        class_238 searchBox = user.method_5829().method_18804(look.method_1021(range)).method_1014(1.0);
        List<class_1297> entities = world.method_8335(user, searchBox);

        class_1309 target = null;
        // Starting at range means only hits nearer than the full range qualify; each nearer hit
        // replaces the current target.
        double closestDist = range;

        for (class_1297 entity : entities) {
            if (entity instanceof class_1309 living) {
                // Each living entity's box is widened by 0.3 to make hits more forgiving, then
                // tested against the block-clipped segment.
                Optional<class_243> hit = living.method_5829().method_1014(0.3).method_992(start, end);
                if (hit.isPresent()) {
                    double dist = start.method_1022(hit.get());
                    if (dist < closestDist) {
                        closestDist = dist;
                        target = living;
                    }
                }
            }
        }

        // === Shield blocking for hitscan ===
        if (target != null) {
            // A blocked shot deals no damage and ends the tracer at the target's mid-height. Ammo
            // and wear are still spent below.
            if (BlasterShieldHandler.tryBlockHitscan(user, target)) {
                end = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);
            } else {
                var damageSource = world.method_48963().method_48802(user);
                float damage = 7.0f;

                // Applies when the shooter's eye is higher than 0.25 below the target's eye: 7
                // becomes 10.5 before the set bonuses.
                if ((target.method_23320() - 0.25) < start.field_1351) {
                    damage *= 1.5f;
                }

// Apply marksman set bonuses
                damage = EtherionMarksmanSetBonus.applyRangedDamageBonus(user, damage);
                damage = ArcaniteMarksmanSetBonus.applyRangedDamageBonus(user, damage);
                damage = UltriniumMarksmanSetBonus.applyRangedDamageBonus(user, damage);

                target.method_5643(damageSource, damage);

                // Clears the target's post-hit invulnerability timer after the damage, so the next
                // hit is not ignored.
                target.field_6008 = 0;
                target.method_6092(new class_1293(class_1294.field_5911, 100, 0));
                user.method_6092(new class_1293(class_1294.field_5910, 100, 0));

                // If health is at or below zero after the hit, there is a 40% chance of dropping
                // an iron ingot.
                if (target.method_6032() <= 0.0f && world.field_9229.method_43057() < 0.4f) {
                    target.method_5706(class_1802.field_8620);
                }

                end = target.method_19538();
            }
        }

        // Decrement ammo
        if (!user.method_31549().field_7477) {
            // setAmmo clamps, so the count never drops below 0.
            setAmmo(weapon, ammo - 1);
        }

        // Spawn particles along the path
        for (int i = 0; i < 20; i++) {
            // t runs 0, 0.05 … 0.95, so the 20 particles start at the eye and stop one step short
            // of end.
            double t = i / (double) 20;
            class_243 pos = start.method_35590(end, t);
            serverWorld.method_14199(
                    ModParticles.ARMORED_BOOM_PARTICLE,
                    pos.field_1352, pos.field_1351, pos.field_1350,
                    1, 0, 0, 0, 0
            );
        }

        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                ModSounds.GOLEMS_FIST_FIRING, class_3419.field_15248, 1.0f, 1.0f);

        // Sets an 8-tick cooldown on this item between shots.
        user.method_7357().method_7906(this, 8);
        // Pushes the shooter opposite the facing direction (the look vector's x is -sin yaw and z
        // is cos yaw), plus a slight lift, as recoil.
        user.method_5762(Math.sin(Math.toRadians(user.method_36454())) * 0.02, 0.02, -Math.cos(Math.toRadians(user.method_36454())) * 0.02);

        if (!user.method_31549().field_7477) {
            // Wear rises by one per shot but stops at max-1, which is the value the durability
            // check refuses at. So the weapon stops firing instead of breaking; with max 300 it
            // fires until damage reaches 299.
            int dmg = weapon.method_7919();
            int max = weapon.method_7936();
            weapon.method_7974(dmg >= max - 1 ? max - 1 : dmg + 1);
        }

        return class_1271.method_29237(weapon, false);
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Iron ingots repair this weapon.
        return ingredient.method_31574(class_1802.field_8620);
    }
}
