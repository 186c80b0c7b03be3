package net.zalreren.eb2.combat.photonic;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

/**
 * Narzędzie kolizji pocisków pulsacyjnych.
 *
 * <p>Klasa sprawdza jeden segment przemieszczenia pocisku i zwraca wynik dla
 * {@link PhotonicImpactHandler}. Zawiera wyłącznie geometryczną detekcję kolizji.
 * Nie zadaje obrażeń ani nie uruchamia efektów ani zachowań przy uderzeniu. Strzelec
 * jest pomijany przy wyszukiwaniu trafionych bytów.</p>
 */
public final class PhotonicCollisionHandler {
    /**
     * Lower bound on how far the entity search box grows. The actual growth is the larger of this
     * and the hitbox expansion.
     */
    private static final double SEARCH_EXPANSION = 1.0D;

    private PhotonicCollisionHandler() {
    }

    public enum CollisionType {
        MISS,
        BLOCK,
        ENTITY
    }

    /**
     * Niezmienny wynik detekcji kolizji dla jednego segmentu przemieszczenia pocisku.
     *
     * @param type       typ wykrytej kolizji
     * @param position   najwcześniejszy punkt kolizji, koniec segmentu, jeśli brak kolizji,
     *                   lub jego początek, gdy strzelec jest nieprawidłowy
     * @param entity     trafiony byt dla ENTITY, w przeciwnym razie null
     * @param blockHit   dokładne informacje o trafieniu bloku dla BLOCK, w przeciwnym razie null
     */
    public record CollisionResult(CollisionType type, class_243 position, class_1309 entity, class_3965 blockHit) {
        /** Zwraca true, gdy segment przemieszczenia spowodował kolizję. */
        public boolean hasCollision() {
            return this.type != CollisionType.MISS;
        }

        /** Zwraca true, gdy najbliższa kolizja to byt żyjący. */
        public boolean isEntityHit() {
            return this.type == CollisionType.ENTITY;
        }

        /** Zwraca true, gdy najbliższa kolizja to blok. */
        public boolean isBlockHit() {
            return this.type == CollisionType.BLOCK;
        }
    }

    /**
     * Wykrywa kolizję między bieżącą a następną pozycją pocisku.
     *
     * <p>Używa raycastu w trybie obrysu oraz poszerzonych hitboxów bytów żyjących. Uwzględniane są
     * tylko żywe, nieusunięte byty, które nie są obserwatorami, z pominięciem strzelca. Wygrywa
     * najbliższe przecięcie; przy równej odległości byt ma pierwszeństwo tylko wtedy, gdy nie trafiono bloku.</p>
     */
    public static CollisionResult detectCollision(PhotonicProjectile projectile) {
        class_243 start = projectile.getPosition();
        class_243 end = projectile.getNextPosition();
        return detectCollision(projectile, start, end);
    }

    static CollisionResult detectCollision(PhotonicProjectile projectile, class_243 start, class_243 end) {
        return detectCollision(projectile, projectile.getShooter(), start, end);
    }

    static CollisionResult detectCollision(PhotonicProjectile projectile,
                                                class_3222 shooter,
                                                class_243 start,
                                                class_243 end) {
        class_3218 world = projectile.getWorld();

        // An invalid shooter yields MISS at the segment start, not at its end.
        if (shooter == null || !shooter.method_5805() || shooter.method_31481() || shooter.method_37908() != world) {
            return new CollisionResult(CollisionType.MISS, start, null, null);
        }

        double hitboxExpansion = projectile.getEntityHitboxExpansion();

        // Blocks are traced first so that their hit point limits how far entities are searched.
        class_3965 blockHit = world.method_17742(new class_3959(
                start,
                end,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                shooter
        ));

        boolean hasBlockHit = blockHit.method_17783() != class_239.class_240.field_1333;
        class_243 closestPosition = hasBlockHit ? blockHit.method_17784() : end;
        double closestDistanceSquared = start.method_1025(closestPosition);

        // The box spans start to the block hit (or end) and grows by at least the hitbox
        // expansion. It therefore holds every entity whose expanded hitbox can touch that stretch.
        // Entities behind a hit block are never collected.
        class_238 searchBox = new class_238(start, closestPosition).method_1014(Math.max(SEARCH_EXPANSION, hitboxExpansion));
        List<class_1297> possibleTargets = world.method_8333(
                shooter,
                searchBox,
                entity -> entity instanceof class_1309 living
                        && living.method_5805()
                        && !living.method_31481()
                        && !living.method_7325()
        );

        class_1309 closestEntity = null;

        for (class_1297 possibleTarget : possibleTargets) {
            class_1309 target = (class_1309) possibleTarget;
            class_238 hitBox = target.method_5829().method_1014(hitboxExpansion);
            class_243 hitPosition;

            // A segment that starts inside an expanded hitbox counts as a hit at start, at
            // distance zero.
            if (hitBox.method_1006(start)) {
                hitPosition = start;
            } else {
                Optional<class_243> intersection = hitBox.method_992(start, end);

                if (intersection.isEmpty()) {
                    continue;
                }

                hitPosition = intersection.get();
            }

            double distanceSquared = start.method_1025(hitPosition);
            // A strictly closer hit always wins. On an exact tie a block keeps priority, and among
            // tied entities the first one listed wins.
            boolean shouldUseThisTarget = distanceSquared < closestDistanceSquared
                    || (!hasBlockHit && closestEntity == null && distanceSquared == closestDistanceSquared);

            if (shouldUseThisTarget) {
                closestDistanceSquared = distanceSquared;
                closestPosition = hitPosition;
                closestEntity = target;
            }
        }

        // An entity result beats the block, because any entity kept here was no farther than the
        // block hit.
        if (closestEntity != null) {
            return new CollisionResult(CollisionType.ENTITY, closestPosition, closestEntity, null);
        }

        if (hasBlockHit) {
            return new CollisionResult(CollisionType.BLOCK, blockHit.method_17784(), null, blockHit);
        }

        return new CollisionResult(CollisionType.MISS, end, null, null);
    }
}
