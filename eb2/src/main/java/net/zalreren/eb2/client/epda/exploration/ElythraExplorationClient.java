/*
 * Keeps the client's copy of which biome and dimension ids the server reports as discovered. A
 * global receiver hands each exploration payload to applyExplorationData through client.execute.
 * That method parses a ";"-separated list of "B|id" and "D|id" entries and, only if every entry is
 * valid, replaces both sets at once. syncRevision rises on the first accepted payload and on any
 * later one that changes a set, so readers can poll it to notice updates. Disconnecting clears
 * everything, and nothing is received until register has run.
 */
package net.zalreren.eb2.client.epda.exploration;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ElythraExplorationClient {

    private static final Set<String> DISCOVERED_BIOMES = new HashSet<>();
    private static final Set<String> DISCOVERED_DIMENSIONS = new HashSet<>();

    /**
     * Tells "no payload yet" apart from "payload with nothing discovered", since both leave the
     * sets empty.
     */
    private static boolean initialSyncReceived = false;
    private static boolean registered = false;
    /**
     * Change counter that readers poll; clear resets it to 0.
     */
    private static int syncRevision = 0;

    private ElythraExplorationClient() {
    }

    public static void register() {
        // Repeated calls return here, so the receiver and the disconnect handler are registered
        // only once.
        if (registered) {
            return;
        }

        registered = true;

        ClientPlayNetworking.registerGlobalReceiver(
                ElythraExplorationPayload.ID,
                (payload, context) -> {
                    class_310 client = context.client();
                    // The handler is captured when the payload arrives, so the deferred task can
                    // compare it with the client's handler at run time.
                    class_634 sourceHandler = context.player().field_3944;

                    client.execute(() -> {
                        // Ignore data that arrives after the connection it came from was replaced.
                        if (client.method_1562() != sourceHandler) {
                            return;
                        }

                        if (client.field_1724 == null || client.field_1687 == null) {
                            return;
                        }

                        applyExplorationData(payload.explorationData());
                    });
                }
        );

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> clear());
    }

    private static void applyExplorationData(String data) {
        if (data == null) {
            return;
        }

        Set<String> incomingBiomes = new HashSet<>();
        Set<String> incomingDimensions = new HashSet<>();

        // An empty string is a valid update meaning nothing is discovered; it skips the loop and
        // empties both sets.
        if (!data.isEmpty()) {
            // The -1 limit keeps trailing empty strings, so "B|minecraft:plains;" leaves an empty
            // last entry and the whole update is rejected.
            // "B|minecraft:plains;D|minecraft:overworld" instead yields one biome and one
            // dimension.
            String[] entries = data.split(";", -1);

            // Each entry has the form "<type>|<id>" with a single-letter type; any malformed entry discards the whole update.
            for (String entry : entries) {
                if (entry.isEmpty()) {
                    return;
                }

                int separator = entry.indexOf('|');

                // The separator must sit at index 1, which makes the type exactly one character,
                // and must not be the last character, which keeps the id non-empty. "BD|x"
                // (separator at 2) and "B|" are both rejected.
                if (separator != 1 || separator == entry.length() - 1) {
                    return;
                }

                String type = entry.substring(0, separator);
                String id = entry.substring(separator + 1);
                class_2960 identifier = class_2960.method_12829(id);

                if (identifier == null) {
                    return;
                }

                // The id must survive a parse-and-toString round trip unchanged, so every stored
                // string equals the form class_2960 prints, and lookups using that form match.
                if (!identifier.toString().equals(id)) {
                    return;
                }

                switch (type) {
                    case "B" -> incomingBiomes.add(id);
                    case "D" -> incomingDimensions.add(id);
                    default -> {
                        return;
                    }
                }
            }
        }

        // Read before initialSyncReceived is set, so the first accepted payload always bumps
        // syncRevision, even an empty one that leaves both sets equal to their cleared state.
        boolean wasAlreadySynchronized = initialSyncReceived;

        // Set equality ignores order and duplicates, so resending the same ids in another order
        // does not bump the revision.
        boolean biomesChanged = !DISCOVERED_BIOMES.equals(incomingBiomes);
        boolean dimensionsChanged = !DISCOVERED_DIMENSIONS.equals(incomingDimensions);

        DISCOVERED_BIOMES.clear();
        DISCOVERED_BIOMES.addAll(incomingBiomes);

        DISCOVERED_DIMENSIONS.clear();
        DISCOVERED_DIMENSIONS.addAll(incomingDimensions);

        initialSyncReceived = true;

        if (!wasAlreadySynchronized) {
            syncRevision++;
            return;
        }

        if (biomesChanged || dimensionsChanged) {
            syncRevision++;
        }
    }

    public static boolean hasDiscoveredBiome(String biomeId) {
        return DISCOVERED_BIOMES.contains(biomeId);
    }

    public static boolean hasDiscoveredDimension(String dimensionId) {
        return DISCOVERED_DIMENSIONS.contains(dimensionId);
    }

    public static int getDiscoveredBiomeCount() {
        return DISCOVERED_BIOMES.size();
    }

    public static int getDiscoveredDimensionCount() {
        return DISCOVERED_DIMENSIONS.size();
    }

    /**
     * Read-only views over the live sets, so they reflect later updates and clears.
     */
    public static Set<String> getDiscoveredBiomes() {
        return Collections.unmodifiableSet(DISCOVERED_BIOMES);
    }

    public static Set<String> getDiscoveredDimensions() {
        return Collections.unmodifiableSet(DISCOVERED_DIMENSIONS);
    }

    public static boolean hasReceivedInitialSync() {
        return initialSyncReceived;
    }

    public static int getSyncRevision() {
        return syncRevision;
    }

    /**
     * Runs on disconnect. Afterwards hasReceivedInitialSync is false, and the next accepted
     * payload takes syncRevision from 0 to 1.
     */
    public static void clear() {
        DISCOVERED_BIOMES.clear();
        DISCOVERED_DIMENSIONS.clear();

        initialSyncReceived = false;
        syncRevision = 0;
    }
}
