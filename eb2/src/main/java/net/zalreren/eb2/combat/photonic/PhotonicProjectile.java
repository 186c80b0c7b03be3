/*
 * Holds the flight state of one photonic shot: validated origin, unit direction, current and
 * previous position, traveled distance and age, plus fixed damage, shot context, visual data and
 * impact behavior. Collision code builds a segment from getPosition() to getNextPosition(). The
 * caller then moves the shot with advanceTo, which rejects steps longer than min(speed, remaining
 * range). The shooter is stored only as a UUID and looked up in the world on each getShooter()
 * call, so a departed or dead shooter yields null. remove() only sets a flag that advanceTo and
 * PhotonicImpactHandler check.
 */
package net.zalreren.eb2.combat.photonic;

import java.util.Objects;
import java.util.UUID;

import net.zalreren.eb2.ammunition.BlasterShotContext;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Stan pocisku fotonicznego: świat, strzelec, pozycja, kierunek, zasięg, obrażenia
 * i kontekst strzału. Wartości wejściowe są sprawdzane w konstruktorze.
 */
public final class PhotonicProjectile {
    public static final double DEFAULT_SPEED = 5.0D;
    /**
     * Tolerance shared by the step-length check in advanceTo and by hasReachedMaxRange.
     */
    private static final double MIN_DISTANCE = 1.0E-4D;

    private final UUID projectileId;
    /**
     * Only the UUID is kept, so the projectile never holds the player object across ticks.
     */
    private final UUID shooterId;
    private final class_3218 world;

    private final class_243 origin;
    private final class_243 direction;
    private class_243 position;
    private class_243 previousPosition;

    private final double speed;
    private final double maxRange;
    /**
     * Never exceeds maxRange, because advanceTo clamps it.
     */
    private double traveledDistance = 0.0D;
    private int ageTicks = 0;

    private final float baseDamage;
    private final BlasterShotContext shotContext;
    private final PhotonicImpactBehavior impactBehavior;
    private final int visualType;
    private final boolean overcharged;

    /**
     * Once set it is never cleared; advanceTo then ignores further moves.
     */
    private boolean removed = false;

    public PhotonicProjectile(class_3218 world,
                              class_3222 shooter,
                              class_243 origin,
                              class_243 direction,
                              double speed,
                              double maxRange,
                              float baseDamage,
                              BlasterShotContext shotContext,
                              int visualType,
                              boolean overcharged) {
        // Uses PhotonicImpactBehavior.DEFAULT, whose hitbox expansion is 0.15 and whose hooks do
        // nothing.
        this(world, shooter, origin, direction, speed, maxRange, baseDamage, shotContext, visualType, overcharged, PhotonicImpactBehavior.DEFAULT);
    }

    public PhotonicProjectile(class_3218 world,
                              class_3222 shooter,
                              class_243 origin,
                              class_243 direction,
                              double speed,
                              double maxRange,
                              float baseDamage,
                              BlasterShotContext shotContext,
                              int visualType,
                              boolean overcharged,
                              PhotonicImpactBehavior impactBehavior) {
        // Null checks run first, so the later checks can dereference every argument.
        Objects.requireNonNull(world, "world");
        Objects.requireNonNull(shooter, "shooter");
        Objects.requireNonNull(origin, "origin");
        Objects.requireNonNull(direction, "direction");
        Objects.requireNonNull(shotContext, "shotContext");
        Objects.requireNonNull(impactBehavior, "impactBehavior");

        // Compared by reference, so the shooter must be in the same world instance, not merely an
        // equivalent one.
        if (shooter.method_37908() != world) {
            throw new IllegalArgumentException("Shooter must belong to the projectile world.");
        }
        if (!isFinite(origin) || !isFinite(direction)) {
            throw new IllegalArgumentException("Projectile vectors must be finite.");
        }
        // Compares the squared length, so any direction shorter than 1.0E-4 is rejected before
        // normalization could divide by nearly zero.
        if (direction.method_1027() < 1.0E-8D) {
            throw new IllegalArgumentException("Projectile direction cannot be zero.");
        }
        if (!Double.isFinite(speed) || speed <= 0.0D) {
            throw new IllegalArgumentException("Projectile speed must be positive and finite.");
        }
        if (!Double.isFinite(maxRange) || maxRange <= 0.0D) {
            throw new IllegalArgumentException("Projectile range must be positive and finite.");
        }
        // Zero damage is allowed; PhotonicImpactHandler then reports hits without damage and skips
        // most hooks.
        if (!Float.isFinite(baseDamage) || baseDamage < 0.0F) {
            throw new IllegalArgumentException("Projectile damage must be non-negative and finite.");
        }

        // Validated once here, but getEntityHitboxExpansion() queries the behavior again on every
        // call.
        double hitboxExpansion = impactBehavior.getEntityHitboxExpansion();
        if (!Double.isFinite(hitboxExpansion) || hitboxExpansion < 0.0D) {
            throw new IllegalArgumentException("Entity hitbox expansion must be non-negative and finite.");
        }

        // A fresh random id per projectile, independent of shooter and world.
        this.projectileId = UUID.randomUUID();
        this.shooterId = shooter.method_5667();
        this.world = world;
        this.origin = origin;
        this.direction = direction.method_1029();
        // Position and previous position both start at origin, so before the first move the
        // previous segment has zero length.
        this.position = origin;
        this.previousPosition = origin;
        this.speed = speed;
        this.maxRange = maxRange;
        this.baseDamage = baseDamage;
        this.shotContext = shotContext;
        this.visualType = visualType;
        this.overcharged = overcharged;
        this.impactBehavior = impactBehavior;
    }

    public UUID getProjectileId() {
        return this.projectileId;
    }

    public UUID getShooterId() {
        return this.shooterId;
    }

    /**
     * Zwraca strzelca, jeśli jest w tym świecie, żyje i nie został usunięty; w przeciwnym razie null.
     */
    public class_3222 getShooter() {
        // Looks the UUID up in this projectile's world only, so a shooter in another world
        // resolves to null.
        if (this.world.method_14190(this.shooterId) instanceof class_3222 player
                && player.method_5805()
                && !player.method_31481()) {
            return player;
        }

        return null;
    }

    public class_3218 getWorld() {
        return this.world;
    }

    public class_243 getOrigin() {
        return this.origin;
    }

    public class_243 getPosition() {
        return this.position;
    }

    public class_243 getPreviousPosition() {
        return this.previousPosition;
    }

    /**
     * Zwraca znormalizowany kierunek lotu.
     */
    public class_243 getDirection() {
        return this.direction;
    }

    public double getSpeed() {
        return this.speed;
    }

    public double getMaxRange() {
        return this.maxRange;
    }

    public double getTraveledDistance() {
        return this.traveledDistance;
    }

    public int getAgeTicks() {
        return this.ageTicks;
    }

    /**
     * Clamped at zero, so a traveled distance that reaches maxRange gives 0 rather than a negative
     * value.
     */
    public double getRemainingRange() {
        return Math.max(0.0D, this.maxRange - this.traveledDistance);
    }

    /**
     * Zwraca pozycję po jednym kroku, ograniczonym prędkością i pozostałym zasięgiem. Nie przesuwa pocisku.
     */
    public class_243 getNextPosition() {
        // With speed 5, maxRange 12 and 10 already traveled, the remaining range is 2, so the step
        // is 2 and the shot stops exactly at its range.
        double stepDistance = Math.min(this.speed, this.getRemainingRange());
        return new class_243(
                this.position.field_1352 + this.direction.field_1352 * stepDistance,
                this.position.field_1351 + this.direction.field_1351 * stepDistance,
                this.position.field_1350 + this.direction.field_1350 * stepDistance
        );
    }

    /**
     * Przesuwa pocisk do podanej pozycji, aktualizując przebyty dystans i wiek. Odrzuca krok dłuższy niż dozwolony.
     */
    public void advanceTo(class_243 nextPosition) {
        // Checked before the null check, so advanceTo(null) on a removed projectile returns
        // silently instead of throwing.
        if (this.removed) {
            return;
        }

        Objects.requireNonNull(nextPosition, "nextPosition");
        if (!isFinite(nextPosition)) {
            throw new IllegalArgumentException("Projectile position must be finite.");
        }

        double distanceMoved = this.position.method_1022(nextPosition);
        double allowedDistance = Math.min(this.speed, this.getRemainingRange());
        // With an allowed step of 5, a move of 5.00005 is accepted and a move of 5.001 throws.
        // This tolerates rounding in positions built from getNextPosition().
        if (distanceMoved > allowedDistance + MIN_DISTANCE) {
            throw new IllegalArgumentException("Projectile movement exceeds allowed step.");
        }

        this.previousPosition = this.position;
        this.position = nextPosition;
        // A step ending inside the tolerance can overshoot slightly; the clamp keeps
        // getRemainingRange() at zero or above.
        this.traveledDistance = Math.min(this.maxRange, this.traveledDistance + distanceMoved);
        // Age counts accepted moves, not elapsed world ticks.
        this.ageTicks++;
    }

    public float getBaseDamage() {
        return this.baseDamage;
    }

    public BlasterShotContext getShotContext() {
        return this.shotContext;
    }

    public PhotonicImpactBehavior getImpactBehavior() {
        return this.impactBehavior;
    }

    public double getEntityHitboxExpansion() {
        return this.impactBehavior.getEntityHitboxExpansion();
    }

    public int getVisualType() {
        return this.visualType;
    }

    public boolean isOvercharged() {
        return this.overcharged;
    }

    /**
     * Uses the same tolerance as advanceTo, so a remaining range of 1.0E-4 or less counts as
     * expired.
     */
    public boolean hasReachedMaxRange() {
        return this.getRemainingRange() <= MIN_DISTANCE;
    }

    public boolean isRemoved() {
        return this.removed;
    }

    /**
     * Idempotent. It only sets the flag and releases nothing.
     */
    public void remove() {
        this.removed = true;
    }

    private static boolean isFinite(class_243 vector) {
        return Double.isFinite(vector.field_1352)
                && Double.isFinite(vector.field_1351)
                && Double.isFinite(vector.field_1350);
    }
}
