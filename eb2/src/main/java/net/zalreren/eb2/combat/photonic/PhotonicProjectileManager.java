/*
 * Keeps photonic projectiles per world in two static maps. addProjectile only queues into the
 * pending map. Each tick(world) first steps the active list and then moves pending entries into
 * it, so a projectile never moves in the tick that activates it. A step checks removal, shooter,
 * range and loaded chunks, then asks PhotonicCollisionHandler for a collision and advances the
 * projectile. On a hit or an exhausted range it calls the impact handler and terminateProjectile,
 * which sends a typed termination, removes the projectile and clears its network id. On any
 * failure the affected projectile is cleaned up, secondary exceptions are attached as suppressed,
 * and the original is rethrown.
 */
package net.zalreren.eb2.combat.photonic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.zalreren.eb2.network.PhotonicProjectileNetworking;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages all active photonic projectiles.
 *
 * <p>This manager handles the lifecycle of projectiles:
 * <ul>
 *   <li>Registration of new projectiles</li>
 *   <li>Movement updates each tick</li>
 *   <li>Collision detection via {@link PhotonicCollisionHandler}</li>
 *   <li>Impact processing via {@link PhotonicImpactHandler}</li>
 *   <li>Projectile despawn/cleanup after travel range limit</li>
 * </ul>
 * </p>
 *
 * <p>The manager is designed to be called once per world tick.</p>
 */
public final class PhotonicProjectileManager {

    /**
     * SLF4J logger for this manager.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("ETHERION/Photonic");

    /**
     * Debug flag; disabled.
     */
    private static final boolean DEBUG_MODE = false;

    /**
     * Active projectiles grouped by world.
     */
    private static final Map<class_3218, List<PhotonicProjectile>> ACTIVE_PROJECTILES = new HashMap<>();

    /**
     * Projectiles queued since the last activation, grouped by world. If
     * activating one fails, the remaining ones are cleaned up before the
     * failure propagates.
     */
    private static final Map<class_3218, List<PhotonicProjectile>> PENDING_PROJECTILES = new HashMap<>();

    private PhotonicProjectileManager() {
        // Static utility class - prevent instantiation
    }

    /**
     * Adds a new projectile to the manager.
     *
     * <p>Removed projectiles are ignored; others are queued for activation on
     * their world's next tick.</p>
     */
    public static void addProjectile(PhotonicProjectile projectile) {
        // Null is rejected with NullPointerException and an already removed projectile is dropped
        // without notice. Queuing means a call made from inside tick, such as from an impact,
        // never changes the active list the iterator is walking.
        Objects.requireNonNull(projectile, "projectile");
        if (projectile.isRemoved()) {
            return;
        }

        PENDING_PROJECTILES
            .computeIfAbsent(projectile.getWorld(), world -> new ArrayList<>())
            .add(projectile);
    }

    /**
     * Takes the whole pending list out of the map first, so anything queued during activation
     * lands in a fresh list for the next tick. An entry that is removed, has no shooter, is out of
     * range or whose first step crosses an unloaded chunk is only removed, with no network
     * message. Any other entry joins the active list and gets a launch packet.
     */
    private static void activatePendingProjectiles(class_3218 world) {
        List<PhotonicProjectile> pending = PENDING_PROJECTILES.remove(world);
        if (pending == null || pending.isEmpty()) {
            return;
        }

        // Fetched lazily, so a batch that is entirely discarded creates no map entry for the
        // world.
        List<PhotonicProjectile> active = null;
        // Declared outside the loop so the outer catch knows which entry failed and cleans up only
        // the entries after it; the inner catch handles the failing one itself.
        int pendingIndex = 0;
        try {
            for (; pendingIndex < pending.size(); pendingIndex++) {
                PhotonicProjectile projectile = pending.get(pendingIndex);
                boolean addedToActive = false;
                try {
                    if (projectile.isRemoved() || projectile.getShooter() == null
                        || projectile.hasReachedMaxRange() || !areTravelChunksLoaded(projectile)) {
                        projectile.remove();
                        continue;
                    }

                    if (active == null) {
                        active = ACTIVE_PROJECTILES.computeIfAbsent(world, ignored -> new ArrayList<>());
                    }
                    active.add(projectile);
                    addedToActive = true;
                    PhotonicProjectileNetworking.sendLaunch(projectile);
                } catch (RuntimeException failure) {
                    try {
                        cancelFailedProjectile(projectile, failure);
                    } finally {
                        if (addedToActive) {
                            try {
                                active.remove(projectile);
                            } catch (RuntimeException removalFailure) {
                                preserveSecondaryFailure(failure, removalFailure);
                            }
                        }
                    }
                    throw failure;
                } catch (Error fatalFailure) {
                    try {
                        cleanupFailedProjectile(projectile, fatalFailure);
                    } finally {
                        if (addedToActive) {
                            try {
                                active.remove(projectile);
                            } catch (RuntimeException removalFailure) {
                                preserveSecondaryFailure(fatalFailure, removalFailure);
                            }
                        }
                    }
                    throw fatalFailure;
                }
            }
        } catch (RuntimeException | Error failure) {
            // Entries after the failing one were never activated, so they are removed and their
            // ids cleared before the original failure propagates.
            for (int remainingIndex = pendingIndex + 1; remainingIndex < pending.size(); remainingIndex++) {
                PhotonicProjectile remainingProjectile = pending.get(remainingIndex);
                cleanupFailedProjectile(remainingProjectile, failure);
            }
            throw failure;
        } finally {
            // Drops the world's entry if it ended empty, for example after the only added
            // projectile was taken back out; remove(key, value) removes it only while the map
            // still holds this same list.
            if (active != null && active.isEmpty()) {
                ACTIVE_PROJECTILES.remove(world, active);
            }
        }
    }

    /**
     * Advances the active projectiles of a world, then activates the
     * projectiles queued since the previous tick.
     */
    public static void tick(class_3218 world) {
        // Finished projectiles are dropped through the iterator in place. If processing throws,
        // that projectile is cancelled and removed from the list before the exception leaves. The
        // rest of the list stays for the next tick, and pending activation for this tick does not
        // run.
        List<PhotonicProjectile> projectiles = ACTIVE_PROJECTILES.get(world);
        if (projectiles != null) {
            try {
                Iterator<PhotonicProjectile> iterator = projectiles.iterator();
                while (iterator.hasNext()) {
                    PhotonicProjectile projectile = iterator.next();
                    boolean removeFromCollection = false;
                    try {
                        removeFromCollection = processActiveProjectile(projectile);
                    } catch (RuntimeException failure) {
                        removeFromCollection = true;
                        cancelFailedProjectile(projectile, failure);
                        throw failure;
                    } catch (Error fatalFailure) {
                        removeFromCollection = true;
                        cleanupFailedProjectile(projectile, fatalFailure);
                        throw fatalFailure;
                    } finally {
                        if (removeFromCollection) {
                            iterator.remove();
                        }
                    }
                }
            } finally {
                // Runs even when an exception escapes, so an emptied list is not left in the map.
                if (projectiles.isEmpty()) {
                    ACTIVE_PROJECTILES.remove(world, projectiles);
                }
            }
        }

        activatePendingProjectiles(world);
    }

    /**
     * Returns true when the projectile is finished and must leave the active list. Codes follow
     * getTerminationName: 3 when removed, shooterless or blocked by unloaded chunks, 0 when range
     * is exhausted, 1 for a block hit, 2 for an entity hit. Range is checked again after
     * advancing, so a shot that reaches its limit on this step ends now rather than one tick
     * later.
     */
    private static boolean processActiveProjectile(PhotonicProjectile projectile) {
        if (projectile.isRemoved()) {
            terminateProjectile(projectile, 3);
            return true;
        }

        class_3222 shooter = projectile.getShooter();
        if (shooter == null) {
            terminateProjectile(projectile, 3);
            return true;
        }
        if (projectile.hasReachedMaxRange()) {
            terminateProjectile(projectile, 0);
            return true;
        }

        class_243 start = projectile.getPosition();
        class_243 end = projectile.getNextPosition();

        // Every chunk column between start and end must pass the check; otherwise the shot is
        // cancelled before collision detection runs.
        if (!areTravelChunksLoaded(projectile.getWorld(), start, end)) {
            terminateProjectile(projectile, 3);
            return true;
        }

        PhotonicCollisionHandler.CollisionResult result =
            PhotonicCollisionHandler.detectCollision(projectile, shooter, start, end);

        // The projectile moves to the position the collision result reports before impact
        // handling, so the impact handler sees it at that point.
        projectile.advanceTo(result.position());

        if (result.hasCollision()) {
            handleCollision(projectile, result);
            int terminationType = result.isEntityHit() ? 2 : 1;
            terminateProjectile(projectile, terminationType);
            return true;
        }
        if (projectile.hasReachedMaxRange()) {
            terminateProjectile(projectile, 0);
            return true;
        }
        return false;
    }

    /**
     * Sends a cancel (3) termination, and removal and id cleanup run even if the send throws; a
     * send failure is attached to the original exception rather than replacing it.
     */
    private static void cancelFailedProjectile(PhotonicProjectile projectile, RuntimeException originalFailure) {
        try {
            PhotonicProjectileNetworking.sendTermination(projectile, 3);
        } catch (RuntimeException cancellationFailure) {
            preserveSecondaryFailure(originalFailure, cancellationFailure);
        } finally {
            cleanupFailedProjectile(projectile, originalFailure);
        }
    }

    /**
     * Removal and id cleanup are each attempted even if the other throws; their runtime failures
     * become suppressed entries on the original exception.
     */
    private static void cleanupFailedProjectile(PhotonicProjectile projectile, Throwable originalFailure) {
        try {
            projectile.remove();
        } catch (RuntimeException removalFailure) {
            preserveSecondaryFailure(originalFailure, removalFailure);
        } finally {
            try {
                PhotonicProjectileNetworking.clearProjectile(projectile.getProjectileId());
            } catch (RuntimeException viewerCleanupFailure) {
                preserveSecondaryFailure(originalFailure, viewerCleanupFailure);
            }
        }
    }

    /**
     * The identity check is needed because Throwable.addSuppressed throws IllegalArgumentException
     * when an exception would suppress itself.
     */
    private static void preserveSecondaryFailure(Throwable originalFailure, Throwable secondaryFailure) {
        if (originalFailure != secondaryFailure) {
            originalFailure.addSuppressed(secondaryFailure);
        }
    }

    private static boolean areTravelChunksLoaded(PhotonicProjectile projectile) {
        return areTravelChunksLoaded(projectile.getWorld(), projectile.getPosition(), projectile.getNextPosition());
    }

    /**
     * Checks the rectangle of chunk columns spanned by start and end and returns false at the
     * first chunk method_12123 rejects. Example: x from 15.5 to 17.2 gives floor(0.97)=0 and
     * floor(1.075)=1, so chunks 0 and 1 are checked. Math.floor keeps negatives right: -0.5/16
     * gives chunk -1, where a plain int cast would give 0.
     */
    private static boolean areTravelChunksLoaded(class_3218 world, class_243 start, class_243 end) {
        int minChunkX = (int) Math.floor(Math.min(start.field_1352, end.field_1352) / 16.0);
        int maxChunkX = (int) Math.floor(Math.max(start.field_1352, end.field_1352) / 16.0);
        int minChunkZ = (int) Math.floor(Math.min(start.field_1350, end.field_1350) / 16.0);
        int maxChunkZ = (int) Math.floor(Math.max(start.field_1350, end.field_1350) / 16.0);

        for (int x = minChunkX; x <= maxChunkX; x++) {
            for (int z = minChunkZ; z <= maxChunkZ; z++) {
                if (!world.method_14178().method_12123(x, z)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Handles a detected collision by delegating to the impact handler.
     *
     * @param projectile the projectile
     * @param result the collision result
     */
    private static void handleCollision(PhotonicProjectile projectile, PhotonicCollisionHandler.CollisionResult result) {
        PhotonicImpactHandler.processImpact(projectile, result);
    }

    /**
     * Runs the behavior's onRangeExpired callback only for a range expiry (0) of a live projectile
     * with a shooter and base damage above zero, so zero-damage shots skip it. If the callback
     * throws, clients receive a cancel (3) instead of the requested type and the exception is
     * rethrown. The outer finally removes the projectile and clears its id in every case.
     */
    private static void terminateProjectile(PhotonicProjectile projectile, int terminationType) {
        try {
            try {
                if (terminationType == 0
                    && !projectile.isRemoved()
                    && projectile.getShooter() != null
                    && projectile.getBaseDamage() > 0.0F) {
                    projectile.getImpactBehavior().onRangeExpired(projectile);
                }
            } catch (RuntimeException callbackFailure) {
                try {
                    PhotonicProjectileNetworking.sendTermination(projectile, 3);
                } catch (RuntimeException cancellationFailure) {
                    preserveSecondaryFailure(callbackFailure, cancellationFailure);
                }
                throw callbackFailure;
            }
            PhotonicProjectileNetworking.sendTermination(projectile, terminationType);
        } finally {
            try {
                projectile.remove();
            } finally {
                // Nested in a finally so the network id is still cleared if remove() throws.
                PhotonicProjectileNetworking.clearProjectile(projectile.getProjectileId());
            }
        }
    }

    /**
     * Gets a human-readable name for a termination type.
     *
     * @param terminationType the termination type
     * @return the termination type name
     */
    private static String getTerminationName(int terminationType) {
        return switch (terminationType) {
            case 0 -> "RANGE_EXPIRED";
            case 1 -> "BLOCK_COLLISION";
            case 2 -> "ENTITY_COLLISION";
            case 3 -> "CANCELLED";
            default -> "UNKNOWN";
        };
    }

    /**
     * Gets the number of active and pending projectiles in the supplied world.
     *
     * @param world the world
     * @return the sum of active and pending projectile counts
     */
    public static int getActiveProjectileCount(class_3218 world) {
        // Pending entries are counted too, so a projectile that was just queued is included before
        // its first tick.
        List<PhotonicProjectile> active = ACTIVE_PROJECTILES.get(world);
        List<PhotonicProjectile> pending = PENDING_PROJECTILES.get(world);
        return (active == null ? 0 : active.size()) + (pending == null ? 0 : pending.size());
    }

    /**
     * Clears all projectiles from a world.
     *
     * @param world the world to clear
     */
    public static void clear(class_3218 world) {
        // No termination packet is sent. Active projectiles have their network id cleared, while
        // pending ones have only remove() called, since a launch is sent only on activation.
        List<PhotonicProjectile> active = ACTIVE_PROJECTILES.remove(world);
        if (active != null) {
            for (PhotonicProjectile projectile : active) {
                PhotonicProjectileNetworking.clearProjectile(projectile.getProjectileId());
                projectile.remove();
            }
        }

        List<PhotonicProjectile> pending = PENDING_PROJECTILES.remove(world);
        if (pending != null) {
            for (PhotonicProjectile projectile : pending) {
                projectile.remove();
            }
        }
    }

    /**
     * Clears all projectiles from all worlds.
     */
    public static void clearAll() {
        // The key sets are copied because clear removes entries from the very maps being iterated.
        // The second loop reaches worlds that hold only pending projectiles, and
        // PhotonicProjectileNetworking.clearAll runs last.
        for (class_3218 world : new ArrayList<>(ACTIVE_PROJECTILES.keySet())) {
            clear(world);
        }
        for (class_3218 world : new ArrayList<>(PENDING_PROJECTILES.keySet())) {
            clear(world);
        }
        PhotonicProjectileNetworking.clearAll();
    }
}
