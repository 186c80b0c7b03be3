/*
 * Decides, on the server, which players are sent a photonic projectile's launch and later its
 * termination. sendLaunch sends the launch to players within VIEW_DISTANCE of any point on the
 * projectile's full flight path and records their UUIDs in PROJECTILE_VIEWERS under the projectile
 * id. sendTermination removes that record and sends the end only to the recorded players still in
 * the world. register has to run first so both server-to-client payload types are known, while
 * clearProjectile and clearAll drop records without sending anything.
 */
package net.zalreren.eb2.network;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.zalreren.eb2.combat.photonic.PhotonicProjectile;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PhotonicProjectileNetworking {
    private static final double VIEW_DISTANCE = 80.0D;
    private static final double VIEW_DISTANCE_SQUARED = VIEW_DISTANCE * VIEW_DISTANCE;
    /**
     * A segment whose squared length is at or below this is treated as a single point at the
     * origin, which avoids dividing by a near-zero length.
     */
    private static final double MIN_SEGMENT_LENGTH_SQUARED = 1.0E-7D;

    /**
     * Guards register so that repeated calls register the payload types only once.
     */
    private static boolean registered = false;
    /**
     * Maps a projectile id to the UUIDs of players who received its launch; sendLaunch adds an
     * entry only when at least one player qualifies.
     */
    private static final Map<UUID, Set<UUID>> PROJECTILE_VIEWERS = new HashMap<>();

    private PhotonicProjectileNetworking() {
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;

        PayloadTypeRegistry.playS2C().register(PhotonicLaunchPayload.ID, PhotonicLaunchPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(PhotonicTerminationPayload.ID, PhotonicTerminationPayload.CODEC);
    }

    public static void sendLaunch(PhotonicProjectile projectile) {
        class_3218 world = projectile.getWorld();

        class_243 origin = projectile.getOrigin();
        class_243 direction = projectile.getDirection();
        double maxRange = projectile.getMaxRange();

        double startX = origin.field_1352;
        double startY = origin.field_1351;
        double startZ = origin.field_1350;
        // The path runs from origin to origin + direction * maxRange, so the segment vector equals
        // direction scaled by maxRange. For example, direction (1,0,0) with maxRange 100 gives a
        // segment from (0,0,0) to (100,0,0).
        double endX = startX + direction.field_1352 * maxRange;
        double endY = startY + direction.field_1351 * maxRange;
        double endZ = startZ + direction.field_1350 * maxRange;
        double segmentX = endX - startX;
        double segmentY = endY - startY;
        double segmentZ = endZ - startZ;
        double segmentLengthSquared =
                segmentX * segmentX + segmentY * segmentY + segmentZ * segmentZ;

        PhotonicLaunchPayload payload = null;
        Set<UUID> viewers = null;

        for (class_3222 player : world.method_18456()) {
            double distanceSquared =
                    distanceToSegmentSquared(player.method_19538(), startX, startY, startZ, segmentX, segmentY,
                            segmentZ, segmentLengthSquared);
            // With that segment, a player at (50,90,0) is 8100 away squared, above the 6400 limit,
            // and is skipped. A player at (150,0,0) is 2500 away squared and gets the launch.
            if (distanceSquared > VIEW_DISTANCE_SQUARED) {
                continue;
            }
            // A player must be able to receive both payloads, so anyone recorded as a viewer can
            // also be sent the termination later.
            if (!ServerPlayNetworking.canSend(player, PhotonicLaunchPayload.ID)
                    || !ServerPlayNetworking.canSend(player, PhotonicTerminationPayload.ID)) {
                continue;
            }

            // Lazily create immutable launch data only once we know at least one client can receive it.
            if (payload == null) {
                payload = new PhotonicLaunchPayload(
                        projectile.getProjectileId(),
                        origin,
                        direction,
                        projectile.getSpeed(),
                        maxRange,
                        projectile.getVisualType(),
                        projectile.isOvercharged()
                );
                viewers = new HashSet<>();
                // A second launch with the same projectile id replaces the earlier viewer set.
                PROJECTILE_VIEWERS.put(projectile.getProjectileId(), viewers);
            }

            viewers.add(player.method_5667());
            ServerPlayNetworking.send(player, payload);
        }
    }

    public static void sendTermination(PhotonicProjectile projectile, int terminationType) {
        // The record is removed before anything is sent, so a second call for the same projectile
        // sends nothing, and the record is gone even if delivery throws. With no record or an
        // empty set, nothing is sent.
        Set<UUID> viewers = PROJECTILE_VIEWERS.remove(projectile.getProjectileId());
        if (viewers == null || viewers.isEmpty()) {
            return;
        }

        class_3218 world = projectile.getWorld();
        PhotonicTerminationPayload payload = new PhotonicTerminationPayload(
                projectile.getProjectileId(),
                projectile.getPosition(),
                terminationType,
                projectile.getAgeTicks()
        );

        RuntimeException firstFailure = null;
        // Only players currently in the projectile's world are considered, so a recorded viewer
        // who has left it is not sent the termination.
        for (class_3222 player : world.method_18456()) {
            if (!viewers.contains(player.method_5667())) {
                continue;
            }
            try {
                // canSend is checked again here, at send time.
                if (ServerPlayNetworking.canSend(player, PhotonicTerminationPayload.ID)) {
                    ServerPlayNetworking.send(player, payload);
                }
            } catch (RuntimeException deliveryFailure) {
                // A runtime failure does not stop delivery to the remaining viewers: the first one
                // is kept and later ones are attached to it. The identity check is needed because
                // Throwable.addSuppressed rejects adding an exception to itself.
                if (firstFailure == null) {
                    firstFailure = deliveryFailure;
                } else if (firstFailure != deliveryFailure) {
                    firstFailure.addSuppressed(deliveryFailure);
                }
            } catch (Error fatalFailure) {
                // An Error ends the loop at once and carries any runtime failure collected so far
                // as a suppressed exception.
                if (firstFailure != null) {
                    fatalFailure.addSuppressed(firstFailure);
                }
                throw fatalFailure;
            }
        }

        // Rethrown only after every viewer has been tried.
        if (firstFailure != null) {
            throw firstFailure;
        }
    }

    private static double distanceToSegmentSquared(
            class_243 point,
            double startX,
            double startY,
            double startZ,
            double segmentX,
            double segmentY,
            double segmentZ,
            double segmentLengthSquared
    ) {
        double relativeX = point.field_1352 - startX;
        double relativeY = point.field_1351 - startY;
        double relativeZ = point.field_1350 - startZ;

        if (segmentLengthSquared <= MIN_SEGMENT_LENGTH_SQUARED) {
            return relativeX * relativeX + relativeY * relativeY + relativeZ * relativeZ;
        }

        // projection is the fraction of the way along the segment to the point nearest the player.
        // Clamping it to [0,1] snaps points beyond either end to the nearest endpoint, so for the
        // player at (150,0,0) the value 1.5 becomes 1.
        double projection = (relativeX * segmentX + relativeY * segmentY + relativeZ * segmentZ)
                / segmentLengthSquared;
        projection = Math.max(0.0D, Math.min(1.0D, projection));

        double closestX = startX + segmentX * projection;
        double closestY = startY + segmentY * projection;
        double closestZ = startZ + segmentZ * projection;

        double distanceX = closestX - point.field_1352;
        double distanceY = closestY - point.field_1351;
        double distanceZ = closestZ - point.field_1350;
        return distanceX * distanceX + distanceY * distanceY + distanceZ * distanceZ;
    }

    /**
     * Drops the viewer record without sending a termination, so a later sendTermination for this
     * id sends nothing.
     */
    public static void clearProjectile(UUID projectileId) {
        PROJECTILE_VIEWERS.remove(projectileId);
    }

    public static void clearAll() {
        PROJECTILE_VIEWERS.clear();
    }
}
