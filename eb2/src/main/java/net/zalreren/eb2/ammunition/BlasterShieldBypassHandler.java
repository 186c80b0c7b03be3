package net.zalreren.eb2.ammunition;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

/**
 * Applies blaster damage in a context allowed to bypass shields.
 *
 * <p>This class does not replace shield behavior globally. It only permits
 * blaster damage to bypass a shield when the target is disrupted.</p>
 */
public final class BlasterShieldBypassHandler {
    private BlasterShieldBypassHandler() {
    }

    private record BypassContext(
            class_1309 target,
            class_1282 source
    ) {
    }

    /**
     * Per-thread, holding at most one target and source pair at a time.
     */
    private static final ThreadLocal<BypassContext> ACTIVE_BYPASS =
            new ThreadLocal<>();

    /**
     * Applies damage through the vanilla damage pipeline while exposing a
     * bypass context for this specific damage instance.
     */
    public static boolean applyDamage(
            class_1309 target,
            class_1282 source,
            float damage
    ) {
        // Non-finite, zero or negative damage is rejected before the context is touched.
        if (target == null
                || source == null
                || !target.method_5805()
                || target.method_31481()
                || !Float.isFinite(damage)
                || damage <= 0.0F) {
            return false;
        }

        BypassContext previousContext = ACTIVE_BYPASS.get();
        // Disruption is checked once, before the context changes.
        boolean disrupted = BlasterShieldDisruptionHandler.isDisrupted(target);

        try {
            if (disrupted) {
                ACTIVE_BYPASS.set(
                        new BypassContext(
                                target,
                                source
                        )
                );
            } else {
                // Clearing stops an enclosing call's context from applying to this hit.
                ACTIVE_BYPASS.remove();
            }

            // shouldBypassShield sees this context only while method_5643 runs.
            return target.method_5643(
                    source,
                    damage
            );
        } finally {
            // Restore the outer context so nested damage calls do not leak
            if (previousContext == null) {
                ACTIVE_BYPASS.remove();
            } else {
                ACTIVE_BYPASS.set(previousContext);
            }
        }
    }

    /**
     * Whether the given damage instance on the target may bypass its shield.
     */
    public static boolean shouldBypassShield(
            class_1309 target,
            class_1282 source
    ) {
        // Compares by identity: only the exact target and source objects passed to applyDamage
        // match.
        BypassContext context = ACTIVE_BYPASS.get();

        return context != null
                && context.target() == target
                && context.source() == source;
    }
}
