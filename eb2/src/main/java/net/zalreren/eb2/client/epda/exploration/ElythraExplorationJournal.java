/*
 * Client-side read-only view over the exploration ids held by ElythraExplorationClient, turning
 * each synced biome and dimension id into a display entry. getEntries rebuilds a fresh sorted list
 * on every call, and getEntry searches that list; nothing is cached, so results always reflect the
 * latest sync. Before the initial sync, getEntries returns an empty list and getEntry returns
 * null, while the count getters and isDiscovered query the client directly without that check.
 */
package net.zalreren.eb2.client.epda.exploration;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_2960;

public final class ElythraExplorationJournal {

    public enum EntryType {
        BIOME,
        DIMENSION
    }

    /**
     * id keeps the raw registry string used for matching, while displayName comes from formatName
     * and is used only for sorting and text.
     */
    public record JournalEntry(String id, String displayName, EntryType type) {}

    private ElythraExplorationJournal() {}

    public static boolean isReady() {
        return ElythraExplorationClient.hasReceivedInitialSync();
    }

    public static int getBiomeCount() {
        return ElythraExplorationClient.getDiscoveredBiomeCount();
    }

    public static int getDimensionCount() {
        return ElythraExplorationClient.getDiscoveredDimensionCount();
    }

    /**
     * The two counts are added without deduplication, so an id present in both the biome and the
     * dimension sets is counted twice.
     */
    public static int getTotalDiscoveries() {
        return getBiomeCount() + getDimensionCount();
    }

    public static int getRevision() {
        return ElythraExplorationClient.getSyncRevision();
    }

    public static List<JournalEntry> getEntries() {
        List<JournalEntry> entries = new ArrayList<>();
        // Before the initial sync this returns an empty but still mutable list rather than null.
        if (!isReady()) {
            return entries;
        }
        for (String biomeId : ElythraExplorationClient.getDiscoveredBiomes()) {
            entries.add(new JournalEntry(
                    biomeId,
                    formatName(biomeId),
                    EntryType.BIOME
            ));
        }
        for (String dimensionId : ElythraExplorationClient.getDiscoveredDimensions()) {
            entries.add(new JournalEntry(
                    dimensionId,
                    formatName(dimensionId),
                    EntryType.DIMENSION
            ));
        }
        // Entries sort by enum declaration order first, so all BIOME entries come before DIMENSION
        // entries, then by display name in case-sensitive String order.
        entries.sort(Comparator.comparing(JournalEntry::type).thenComparing(JournalEntry::displayName));
        return entries;
    }

    /**
     * This is a linear scan over a freshly built and sorted list, so each call pays for a full
     * rebuild. It matches on the raw id, not the display name, and returns null for a null id,
     * before sync, or when nothing matches.
     */
    public static JournalEntry getEntry(String id) {
        if (id == null || !isReady()) {
            return null;
        }
        for (JournalEntry entry : getEntries()) {
            if (entry.id().equals(id)) {
                return entry;
            }
        }
        return null;
    }

    public static boolean isDiscovered(String id) {
        if (id == null) {
            return false;
        }
        return ElythraExplorationClient.hasDiscoveredBiome(id)
                || ElythraExplorationClient.hasDiscoveredDimension(id);
    }

    public static String getClassification(JournalEntry entry) {
        if (entry == null) {
            return "UNKNOWN";
        }
        // The switch covers both enum values without a default, so adding an EntryType makes this
        // and getDescription fail to compile until they handle it.
        return switch (entry.type()) {
            case BIOME -> "BIOME";
            case DIMENSION -> "DIMENSION";
        };
    }

    public static String getDescription(JournalEntry entry) {
        if (entry == null) {
            return "No exploration data available.";
        }
        String locationName = entry.displayName();
        return switch (entry.type()) {
            case BIOME ->
                    "Environmental records confirm that " + locationName
                            + " has been encountered during exploration. This biome is now registered in Elythra's exploration memory.";
            case DIMENSION ->
                    "Dimensional records confirm that " + locationName
                            + " has been accessed. This dimension is now registered in Elythra's exploration memory.";
        };
    }

    public static String getRegistryId(JournalEntry entry) {
        return entry == null ? "unknown" : entry.id();
    }

    /**
     * The id becomes title-case words, taken from the parsed path, or from the whole string if
     * parsing yields null. Example: a path "dark_forest" splits on underscores, hyphens and
     * whitespace into "dark" and "forest", which gives "Dark Forest".
     */
    private static String formatName(String registryId) {
        if (registryId == null || registryId.isBlank()) {
            return "Unknown Environment";
        }
        class_2960 identifier = class_2960.method_12829(registryId);
        String path = identifier != null ? identifier.method_12832() : registryId;
        String[] words = path.split("[_\\-\\s]+");
        StringBuilder formatted = new StringBuilder();
        for (String word : words) {
            if (word.isBlank()) {
                continue;
            }
            // The separator goes only between words that were kept, so blank pieces from leading
            // delimiters add no stray space.
            if (!formatted.isEmpty()) {
                formatted.append(" ");
            }
            formatted.append(word.substring(0, 1).toUpperCase(Locale.ROOT));
            if (word.length() > 1) {
                formatted.append(word.substring(1).toLowerCase(Locale.ROOT));
            }
        }
        // If every piece was blank, for example a path made only of delimiters, the raw id is
        // returned instead of an empty name.
        return formatted.isEmpty() ? registryId : formatted.toString();
    }
}
