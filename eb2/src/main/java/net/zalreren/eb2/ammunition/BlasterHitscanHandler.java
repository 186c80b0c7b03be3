/*
 * Resolves one hitscan hit using a shot context that captureShot takes from the weapon stack
 * before the hit. The hit is dropped when the target is null, fails its method_5805 check or is
 * blocked by a shield. Otherwise damage is computed from that context and applied with a source
 * built from the shooter, and specialization hit effects run only when that damage call returns
 * true.
 */
package net.zalreren.eb2.ammunition;

import net.zalreren.eb2.event.shield.BlasterShieldHandler;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3218;

/**
 * Applies hits from hitscan blasters to their targets.
 *
 * <p>Shield blocking, damage, and specialization hit effects are coordinated
 * from one place using a captured shot context.</p>
 */
public final class BlasterHitscanHandler {
    private BlasterHitscanHandler() {
    }

    public static BlasterShotContext captureShot(class_1799 weaponStack) {
        return BlasterShotContext.capture(weaponStack);
    }

    public static boolean processHit(
            class_3218 world,
            class_1657 shooter,
            class_1309 target,
            float weaponDamage,
            BlasterShotContext context
    ) {
        if (target == null || !target.method_5805()) {
            return false;
        }

        // A blocked shot returns before any damage is computed, so no hit effects run either.
        if (BlasterShieldHandler.tryBlockHitscan(shooter, target, context)) {
            return false;
        }

        float finalDamage = BlasterDamageHandler.calculateDamage(
                weaponDamage,
                target,
                context
        );

        boolean damaged = target.method_5643(
                world.method_48963().method_48802(shooter),
                finalDamage
        );

        if (damaged) {
            BlasterDamageHandler.applyHitEffects(
                    world,
                    target,
                    context
            );
        }

        return damaged;
    }
}
