/*
 * Turns a CollisionResult from PhotonicCollisionHandler into an ImpactResult. It routes by
 * collision type, rechecks shooter and target against the projectile's world, and drives the
 * projectile's PhotonicImpactBehavior hooks in a fixed order: shield check, modifyDamage,
 * BlasterDamageHandler.calculateDamage, beforeEntityDamage,
 * BlasterShieldBypassHandler.applyDamage, then onEntityImpact. The class holds no state; anything
 * per shot lives in the projectile's BlasterShotContext.
 */
package net.zalreren.eb2.combat.photonic;

import net.zalreren.eb2.ammunition.AmmoSpecialization;
import net.zalreren.eb2.ammunition.BlasterDamageHandler;
import net.zalreren.eb2.ammunition.BlasterPenetratorEffects;
import net.zalreren.eb2.ammunition.BlasterShieldBypassHandler;
import net.zalreren.eb2.ammunition.BlasterShotContext;
import net.zalreren.eb2.event.shield.BlasterShieldHandler;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public final class PhotonicImpactHandler {
    private PhotonicImpactHandler() {
    }

    /**
     * Separates outcomes that ran impact logic from those rejected before any hook was called.
     */
    public enum ImpactResult {
        NO_IMPACT,
        INVALID_PROJECTILE,
        BLOCK_IMPACT,
        ENTITY_IMPACT_NO_DAMAGE,
        ENTITY_IMPACT_SHIELD_BLOCKED,
        ENTITY_IMPACT_DAMAGED
    }

    public static ImpactResult processImpact(PhotonicProjectile projectile,
                                             PhotonicCollisionHandler.CollisionResult collision) {
        // A removed projectile reports INVALID_PROJECTILE rather than NO_IMPACT, even when the
        // collision was a miss.
        if (projectile == null || projectile.isRemoved() || collision == null) {
            return ImpactResult.INVALID_PROJECTILE;
        }

        // The switch expression has no default, so adding a CollisionType constant requires a new
        // case here before the code compiles.
        return switch (collision.type()) {
            case MISS -> ImpactResult.NO_IMPACT;
            case BLOCK -> processBlockImpact(projectile, collision);
            case ENTITY -> processEntityImpact(projectile, collision);
        };
    }

    private static ImpactResult processBlockImpact(PhotonicProjectile projectile,
                                                   PhotonicCollisionHandler.CollisionResult collision) {
        // A zero-damage projectile still reports BLOCK_IMPACT but never reaches onBlockImpact.
        if (projectile.getBaseDamage() > 0.0F) {
            projectile.getImpactBehavior().onBlockImpact(projectile, collision);
        }

        return ImpactResult.BLOCK_IMPACT;
    }

    private static ImpactResult processEntityImpact(PhotonicProjectile projectile,
                                                    PhotonicCollisionHandler.CollisionResult collision) {
        class_3218 world = projectile.getWorld();
        class_3222 shooter = projectile.getShooter();
        class_1309 target = collision.entity();

        // Repeats the shooter checks made during detection. On failure it returns without calling
        // any behavior hook.
        if (shooter == null
                || !shooter.method_5805()
                || shooter.method_31481()
                || shooter.method_37908() != world) {
            return ImpactResult.INVALID_PROJECTILE;
        }

        // The target may have died, left the world or become the shooter since detection. Any of
        // these cancels the impact silently.
        if (target == null
                || !target.method_5805()
                || target.method_31481()
                || target.method_7325()
                || target.method_37908() != world
                || target == shooter) {
            return ImpactResult.INVALID_PROJECTILE;
        }

        // Zero-damage shots return before the shield check, so neither onShieldBlocked nor
        // onEntityImpact runs.
        if (projectile.getBaseDamage() <= 0.0F) {
            return ImpactResult.ENTITY_IMPACT_NO_DAMAGE;
        }

        PhotonicImpactBehavior impactBehavior = projectile.getImpactBehavior();

        // A successful block ends processing here: onShieldBlocked runs, but modifyDamage, the
        // damage calls and onEntityImpact do not.
        boolean shieldBlocked = BlasterShieldHandler.tryBlockPhotonic(projectile, target);
        if (shieldBlocked) {
            impactBehavior.onShieldBlocked(projectile, target, collision.position());
            return ImpactResult.ENTITY_IMPACT_SHIELD_BLOCKED;
        }

        BlasterShotContext shotContext = projectile.getShotContext();

        // The behavior sees base damage before shot-context scaling, so a multiplier here
        // compounds with whatever calculateDamage applies.
        float weaponDamage = impactBehavior.modifyDamage(
                projectile,
                target,
                collision.position(),
                projectile.getBaseDamage()
        );

        boolean penetratorShot = shotContext.isSpecialization(AmmoSpecialization.PENETRATOR);
        // Evaluated before damage so the check reflects the target's state at impact. It is only
        // computed for penetrator shots.
        boolean armoredBeforeImpact = penetratorShot
                && target.method_45325(class_5134.field_23724) > 0.0D;

        float finalDamage = BlasterDamageHandler.calculateDamage(weaponDamage, target, shotContext);

        boolean damaged = false;
        // A NaN, infinite or non-positive result skips beforeEntityDamage and applyDamage, leaving
        // damaged false. onEntityImpact is still called below.
        if (Float.isFinite(finalDamage) && finalDamage > 0.0F) {
            impactBehavior.beforeEntityDamage(
                    projectile,
                    target,
                    collision.position(),
                    finalDamage
            );

            // Snapshots are taken only when the penetrator comparison below will need them;
            // otherwise they stay 0.
            float healthBefore = armoredBeforeImpact ? target.method_6032() : 0.0F;
            float absorptionBefore = armoredBeforeImpact ? target.method_6067() : 0.0F;

            damaged = BlasterShieldBypassHandler.applyDamage(
                    target,
                    world.method_48963().method_48802(shooter),
                    finalDamage
            );

            // applyDamage returning true is not enough. Particles need a measurable drop in
            // method_6032() or method_6067(), and markTargetAffected must return true for this
            // target.
            if (damaged && penetratorShot && armoredBeforeImpact) {
                boolean actualDamageInflicted = target.method_6032() < healthBefore
                        || target.method_6067() < absorptionBefore;

                if (actualDamageInflicted && shotContext.markTargetAffected(target)) {
                    BlasterPenetratorEffects.spawnPenetrationImpact(
                            world,
                            collision.position(),
                            projectile.getDirection()
                    );
                }
            }
        }

        // Penetrator shots never get applyHitEffects, even when they deal damage.
        if (damaged && !penetratorShot) {
            BlasterDamageHandler.applyHitEffects(world, target, shotContext);
        }

        // Reached by every validated, unblocked hit with positive base damage, damaged or not, so
        // behaviors must check the flag themselves.
        impactBehavior.onEntityImpact(projectile, target, collision.position(), damaged);
        return damaged ? ImpactResult.ENTITY_IMPACT_DAMAGED : ImpactResult.ENTITY_IMPACT_NO_DAMAGE;
    }
}
