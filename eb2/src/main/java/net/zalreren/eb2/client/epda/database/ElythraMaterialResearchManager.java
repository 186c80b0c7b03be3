/*
 * Stores each player's research level for a material as a single tag of the form
 * eb2.research.level.<id>.<level> and reads it back by scanning the player's tags.
 * getResearchLevel is the reader every query and helper goes through; setResearchLevel is the
 * writer, which replaces the material's tags, refuses to raise a level unless
 * ElythraInitializationServer.canOperate allows it, and awards RESEARCH points for each level
 * gained. Ids not in ElythraMaterialResearchRegistry always read as 0 and cannot be set.
 */
package net.zalreren.eb2.client.epda.database;

import java.util.HashSet;
import java.util.Set;

import net.zalreren.eb2.client.epda.initialization.ElythraInitializationServer;
import net.zalreren.eb2.client.epda.intelligence.ElythraOperatorProfile;
import net.zalreren.eb2.client.epda.intelligence.ElythraOperatorProfileServer;
import net.minecraft.class_3222;

/**
 * Server-side material research levels, stored as per-material player tags.
 * Raising a level requires an operational device and awards research points.
 */
public final class ElythraMaterialResearchManager {
    private static final String RESEARCH_PREFIX = "eb2.research.level.";

    private ElythraMaterialResearchManager() {}

    /**
     * Level: 0=unknown, 1=discovered, 2=analyzed, 3=mastered.
     * The highest valid level among the player's tags for this material is used.
     */
    public static int getResearchLevel(class_3222 player, String materialId) {
        if (!ElythraMaterialResearchRegistry.contains(materialId)) return 0;

        int highestLevel = 0;

        for (String tag : player.method_5752()) {
            if (!tag.startsWith(RESEARCH_PREFIX)) {
                continue;
            }

            final String data = tag.substring(RESEARCH_PREFIX.length());
            // lastIndexOf splits off only the final segment, so an id containing dots still
            // matches; etherion.2 gives id etherion and level 2.
            final int separator = data.lastIndexOf('.');
            if (separator < 0) {
                continue;
            }

            final String id = data.substring(0, separator);
            // Exact comparison keeps etherion from matching etherion_photonic_core tags.
            if (!id.equals(materialId)) {
                continue;
            }

            try {
                final int level = Integer.parseInt(data.substring(separator + 1));
                // Values above 3 count as 3 and negative values can't lift the result above 0;
                // with tags etherion.2 and etherion.5 the result is 3. Unparsable suffixes are
                // skipped.
                highestLevel = Math.max(highestLevel, Math.min(level, 3));
            } catch (NumberFormatException ignored) {}
        }

        return highestLevel;
    }

    public static ElythraMaterialResearchRegistry.ResearchStage getResearchStage(class_3222 player, String materialId) {
        return ElythraMaterialResearchRegistry.ResearchStage.fromLevel(getResearchLevel(player, materialId));
    }

    public static boolean setResearchLevel(class_3222 player, String materialId, int level) {
        if (player == null || !ElythraMaterialResearchRegistry.contains(materialId)) return false;

        final int requestedLevel = Math.max(0, Math.min(level, 3));
        final int currentLevel = getResearchLevel(player, materialId);
        // Returning false here means no tag is touched and no points are awarded.
        if (requestedLevel == currentLevel) return false;
        // Only raising needs an operating device; lowering, including clearResearch, proceeds
        // without that check.
        if (requestedLevel > currentLevel && !ElythraInitializationServer.canOperate(player)) return false;

        final Set<String> oldTags = new HashSet<>();
        final String materialPrefix = RESEARCH_PREFIX + materialId + ".";

        // Every existing tag for this material is removed so the new level is the only one left;
        // level 0 leaves none.
        for (String tag : player.method_5752()) {
            if (tag.startsWith(materialPrefix)) {
                oldTags.add(tag);
            }
        }

        for (String tag : oldTags) {
            player.method_5738(tag);
        }

        if (requestedLevel > 0) {
            player.method_5780(materialPrefix + requestedLevel);
        }

        if (requestedLevel > currentLevel) {
            int points = 0;
            // Each level gained awards its own number, so 0 to 3 gives 1 + 2 + 3 = 6 points and 1
            // to 2 gives 2; lowering awards nothing.
            for (int completedLevel = currentLevel + 1; completedLevel <= requestedLevel; completedLevel++) {
                points += completedLevel;
            }

            ElythraOperatorProfileServer.award(
                    player,
                    ElythraOperatorProfile.Activity.RESEARCH,
                    points
            );
        }

        return true;
    }

    public static boolean advanceResearch(class_3222 player, String materialId) {
        if (!ElythraInitializationServer.canOperate(player)) return false;

        final int currentLevel = getResearchLevel(player, materialId);
        // Level 3 is the cap, so mastered materials return false without calling setResearchLevel.
        if (currentLevel >= 3) return false;

        return setResearchLevel(player, materialId, currentLevel + 1);
    }

    public static boolean discoverMaterial(class_3222 player, String materialId) {
        if (!ElythraInitializationServer.canOperate(player)) return false;
        if (!ElythraMaterialResearchRegistry.contains(materialId)) return false;

        // Discovery only moves a material from 0 to 1; a material already at any higher level is
        // left as is.
        if (getResearchLevel(player, materialId) >= 1) return false;

        return setResearchLevel(player, materialId, 1);
    }

    public static boolean isDiscovered(class_3222 player, String materialId) {
        return getResearchLevel(player, materialId) >= 1;
    }

    public static boolean isAnalyzed(class_3222 player, String materialId) {
        return getResearchLevel(player, materialId) >= 2;
    }

    public static boolean isMastered(class_3222 player, String materialId) {
        return getResearchLevel(player, materialId) >= 3;
    }

    public static int getResearchProgress(class_3222 player, String materialId) {
        final int level = getResearchLevel(player, materialId);
        // Levels 0 to 3 map to 0, 33, 67 and 100 percent.
        return Math.round(level / 3.0F * 100.0F);
    }

    public static void clearResearch(class_3222 player, String materialId) {
        // The boolean result is dropped; clearing an id outside the registry or already at 0 does
        // nothing.
        setResearchLevel(player, materialId, 0);
    }
}
