package net.zalreren.eb2.ammunition;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1799;

/**
 * Immutable snapshot of a shot's ammunition properties plus mutable per-shot impact state.
 */
public final class BlasterShotContext {
    /**
     * Caliber and specialization are fixed at capture, so reloading the weapon mid-flight does not
     * change this shot. Only affectedTargets changes.
     */
    private final AmmoCaliber caliber;
    private final AmmoSpecialization specialization;

    /** Lazily created set of targets already affected by this shot. */
    private Set<UUID> affectedTargets;

    private BlasterShotContext(AmmoCaliber caliber, AmmoSpecialization specialization) {
        this.caliber = caliber;
        this.specialization = specialization;
    }

    /**
     * Captures the weapon's caliber and loaded specialization without consuming ammunition.
     */
    public static BlasterShotContext capture(class_1799 weaponStack) {
        // Throws for any item that is not a BlasterWeapon, so callers must check the item first.
        if (weaponStack.method_7909() instanceof BlasterWeapon weapon) {
            return new BlasterShotContext(weapon.getAmmoCaliber(), weapon.getLoadedSpecialization(weaponStack));
        }
        throw new IllegalArgumentException("Cannot capture ammunition from a non-blaster item.");
    }

    public AmmoCaliber getCaliber() {
        return caliber;
    }

    public AmmoSpecialization getSpecialization() {
        return specialization;
    }

    /**
     * These two accessors return the same fields as the get-prefixed ones.
     */
    public AmmoCaliber caliber() {
        return caliber;
    }

    public AmmoSpecialization specialization() {
        return specialization;
    }

    public boolean isSpecialization(AmmoSpecialization type) {
        return specialization == type;
    }

    /**
     * Records an actual impact effect target.
     *
     * @return {@code true} if the target has not been marked by this shot before
     */
    public boolean markTargetAffected(class_1309 target) {
        // Keyed by UUID, so each entity counts at most once per shot. The set is created on first
        // use, so shots that affect nothing allocate none.
        UUID targetId = target.method_5667();
        if (affectedTargets == null) {
            affectedTargets = new HashSet<>();
        }
        return affectedTargets.add(targetId);
    }

    public boolean hasAffectedTarget(class_1309 target) {
        UUID targetId = target.method_5667();
        // Before any target has been marked, this is false.
        return affectedTargets != null && affectedTargets.contains(targetId);
    }
}
