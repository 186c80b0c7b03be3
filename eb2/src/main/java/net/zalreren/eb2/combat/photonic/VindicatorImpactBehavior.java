/*
 * Runs a per-shot charge cycle for The Vindicator, reading and writing the count through
 * TheVindicatorItem. Before any damage, beforeEntityDamage may drop an emerald from a target that
 * the hit will kill. The first resolving callback sets resolved: an entity hit adds one charge,
 * and the fifth hit resets it and triggers activateMaximumCharge. A shield block changes nothing,
 * and a block hit or range expiry resets the charge. Charge changes require the exact firing stack
 * to still be in the shooter's inventory. activateMaximumCharge buffs the shooter, affects the
 * target and calls spawnEmeraldExplosion, which damages nearby living entities with linear
 * falloff.
 */
package net.zalreren.eb2.combat.photonic;

import java.util.List;

import net.zalreren.eb2.item.TheVindicatorItem;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.joml.Vector3f;

public final class VindicatorImpactBehavior implements PhotonicImpactBehavior {

    private static final double ENTITY_HITBOX_EXPANSION = 0.30D;
    /**
     * Compared against a float roll from the shooter's random source, so about 40% of lethal hits
     * drop an emerald.
     */
    private static final float EMERALD_DROP_CHANCE = 0.40F;
    private static final double EXPLOSION_RADIUS = 4.5D;
    private static final float EXPLOSION_DAMAGE = 10.0F;
    /**
     * Stored charge tops out below this, and the hit that reaches 5 triggers the blast.
     */
    private static final int MAX_CHARGE = 5;

    private final class_1799 firingStack;
    private boolean resolved;

    public VindicatorImpactBehavior(class_1799 firingStack) {
        this.firingStack = firingStack;
    }

    @Override
    public double getEntityHitboxExpansion() {
        return ENTITY_HITBOX_EXPANSION;
    }

    // The firing stack must still be The Vindicator held somewhere in the shooter's inventory
    private boolean hasValidWeapon(class_3222 shooter) {
        if (shooter == null || firingStack.method_7960()) {
            return false;
        }

        if (!(firingStack.method_7909() instanceof TheVindicatorItem)) {
            return false;
        }

        for (int i = 0; i < shooter.method_31548().method_5439(); i++) {
            if (shooter.method_31548().method_5438(i) == firingStack) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void beforeEntityDamage(PhotonicProjectile projectile, class_1309 target, class_243 impactPosition,
            float finalDamage) {
        class_3222 shooter = projectile.getShooter();
        if (shooter == null || target == null || !target.method_5805()) {
            return;
        }

        // Chance to drop an emerald when the hit is lethal
        if (target.method_6032() <= finalDamage
                && shooter.method_59922().method_43057() <= EMERALD_DROP_CHANCE) {
            target.method_5775(new class_1799(class_1802.field_8687));
        }
    }

    @Override
    public void onEntityImpact(PhotonicProjectile projectile, class_1309 target, class_243 impactPosition,
            boolean damaged) {
        if (resolved) {
            return;
        }
        resolved = true;

        class_3222 shooter = projectile.getShooter();
        if (!hasValidWeapon(shooter)) {
            return;
        }

        class_3218 world = projectile.getWorld();
        // The count lives in the stack, so it carries across shots until a miss resets it.
        int charge = TheVindicatorItem.getCharge(firingStack) + 1;
        if (charge >= MAX_CHARGE) {
            TheVindicatorItem.setCharge(firingStack, 0);
            activateMaximumCharge(world, shooter, target);
        } else {
            TheVindicatorItem.setCharge(firingStack, charge);
        }
    }

    @Override
    public void onShieldBlocked(PhotonicProjectile projectile, class_1309 target, class_243 impactPosition) {
        resolved = true;
    }

    @Override
    public void onBlockImpact(PhotonicProjectile projectile, PhotonicCollisionHandler.CollisionResult result) {
        resolveMiss(projectile);
    }

    @Override
    public void onRangeExpired(PhotonicProjectile projectile) {
        resolveMiss(projectile);
    }

    private void resolveMiss(PhotonicProjectile projectile) {
        if (resolved) {
            return;
        }
        resolved = true;

        class_3222 shooter = projectile.getShooter();
        if (!hasValidWeapon(shooter)) {
            return;
        }

        TheVindicatorItem.setCharge(firingStack, 0);
        projectile.getWorld().method_8396(null, shooter.method_24515(),
                class_3417.field_15222, class_3419.field_15248, 0.10F, 0.80F);
    }

    private static void activateMaximumCharge(class_3218 world, class_3222 shooter, class_1309 target) {
        // The shooter gets effects lasting 6000 ticks at level 1 and 240 ticks at level 0. The
        // target's 120-tick effect is applied only if it is still alive.
        shooter.method_6092(new class_1293(class_1294.field_5926, 6000, 1));
        shooter.method_6092(new class_1293(class_1294.field_5910, 240, 0));

        if (target.method_5805()) {
            target.method_6092(new class_1293(class_1294.field_5899, 120, 1));
        }

        // The blast is a hit of its own, so the shot's hurt cooldown does not swallow it.
        target.field_6008 = 0;
        spawnEmeraldExplosion(world, target.method_19538(), shooter);
    }

    private static void spawnEmeraldExplosion(class_3218 world, class_243 pos, class_3222 shooter) {
        world.method_14199(new class_2390(new Vector3f(0.0F, 0.9F, 0.4F), 1.5F),
                pos.field_1352, pos.field_1351 + 1.0D, pos.field_1350, 140, 0.6D, 0.8D, 0.6D, 0.2D);

        // The box spans the radius around pos and may contain the target itself. The shooter and
        // dead entities are filtered out.
        List<class_1309> targets = world.method_8390(class_1309.class,
                new class_238(pos, pos).method_1014(EXPLOSION_RADIUS),
                entity -> entity != shooter && entity.method_5805());

        for (class_1309 entity : targets) {
            double distance = entity.method_5707(pos);
            // Squared distance is compared with 20.25, which drops entities in the box corners
            // beyond the true radius.
            if (distance > EXPLOSION_RADIUS * EXPLOSION_RADIUS) {
                continue;
            }

            // Damage falls off linearly from the centre to the edge of the radius
            float damage = (float) (EXPLOSION_DAMAGE
                    * (1.0D - Math.sqrt(distance) / EXPLOSION_RADIUS));
            entity.method_5643(world.method_48963().method_48802(shooter), damage);
        }

        world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_14917,
                class_3419.field_15248, 1.5F, 0.8F);
    }
}
