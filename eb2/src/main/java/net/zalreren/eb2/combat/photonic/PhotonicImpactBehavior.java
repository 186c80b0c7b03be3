package net.zalreren.eb2.combat.photonic;

import net.minecraft.class_1309;
import net.minecraft.class_243;

/**
 * Modular impact behavior for a photonic projectile.
 *
 * The default methods do nothing or pass values through, so weapons only
 * override the hooks they use.
 */
public interface PhotonicImpactBehavior {
    /**
     * Used when a projectile is built without a behavior. Every hook keeps its default.
     */
    PhotonicImpactBehavior DEFAULT = new PhotonicImpactBehavior() {
    };

    /**
     * Must be finite and non-negative, or the projectile constructor throws. It is read again on
     * each collision check, so it should return a constant.
     */
    default double getEntityHitboxExpansion() {
        return 0.15D;
    }

    default float modifyDamage(PhotonicProjectile projectile, class_1309 target, class_243 position, float damage) {
        return damage;
    }

    default void beforeEntityDamage(PhotonicProjectile projectile, class_1309 target, class_243 position, float finalDamage) {
    }

    default void onEntityImpact(PhotonicProjectile projectile, class_1309 target, class_243 position, boolean damaged) {
    }

    default void onShieldBlocked(PhotonicProjectile projectile, class_1309 target, class_243 position) {
    }

    default void onBlockImpact(PhotonicProjectile projectile, PhotonicCollisionHandler.CollisionResult collision) {
    }

    default void onRangeExpired(PhotonicProjectile projectile) {
    }
}
