/*
 * Server-side store for exploration progress. Each discovery is kept as a prefixed string in the
 * player's string set from method_5752, so no separate storage is involved. The discover methods
 * add an entry once, the has methods test for one, and the getters strip the prefix to recover the
 * registry ids that ElythraExplorationServer serializes for sync.
 */
package net.zalreren.eb2.client.epda.exploration;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.zalreren.eb2.client.epda.initialization.ElythraInitializationServer;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public final class ElythraExplorationMemory {
    /**
     * These prefixes separate exploration entries from anything else in that set. The getters and
     * clearExplorationMemory match on them, so changing either prefix hides every entry written
     * under the old one.
     */
    private static final String BIOME_PREFIX = "eb2.exploration.biome.";
    private static final String DIMENSION_PREFIX = "eb2.exploration.dimension.";

    private ElythraExplorationMemory() {}

    /**
     * Returns true only when a new entry was added. A null argument, a failed canOperate check, or
     * an entry that already exists all give false. Otherwise the result is whatever method_5780
     * reports for the tag built from the prefix plus the key's method_29177 value.
     */
    public static boolean discoverBiome(class_3222 player, class_5321<class_1959> biome) {
        if (player == null || biome == null) return false;
        if (!ElythraInitializationServer.canOperate(player)) return false;
        String tag = BIOME_PREFIX + biome.method_29177();
        if (player.method_5752().contains(tag)) return false;
        return player.method_5780(tag);
    }

    /**
     * This has the same contract as discoverBiome, but uses the dimension prefix.
     */
    public static boolean discoverDimension(class_3222 player, class_5321<class_1937> dimension) {
        if (player == null || dimension == null) return false;
        if (!ElythraInitializationServer.canOperate(player)) return false;
        String tag = DIMENSION_PREFIX + dimension.method_29177();
        if (player.method_5752().contains(tag)) return false;
        return player.method_5780(tag);
    }

    /**
     * This is a pure lookup and, unlike the discover methods, skips the canOperate check.
     */
    public static boolean hasDiscoveredBiome(class_3222 player, class_5321<class_1959> biome) {
        if (player == null || biome == null) return false;
        return player.method_5752().contains(BIOME_PREFIX + biome.method_29177());
    }

    public static boolean hasDiscoveredDimension(class_3222 player, class_5321<class_1937> dimension) {
        if (player == null || dimension == null) return false;
        return player.method_5752().contains(DIMENSION_PREFIX + dimension.method_29177());
    }

    /**
     * Returns an unmodifiable set built fresh on each call, so discoveries made later are not
     * reflected in it. A null player gives an empty set.
     */
    public static Set<String> getDiscoveredBiomes(class_3222 player) {
        if (player == null) return Collections.emptySet();
        Set<String> discovered = new HashSet<>();
        for (String tag : player.method_5752()) {
            if (!tag.startsWith(BIOME_PREFIX)) continue;
            discovered.add(tag.substring(BIOME_PREFIX.length()));
        }
        return Collections.unmodifiableSet(discovered);
    }

    public static Set<String> getDiscoveredDimensions(class_3222 player) {
        if (player == null) return Collections.emptySet();
        Set<String> discovered = new HashSet<>();
        for (String tag : player.method_5752()) {
            if (!tag.startsWith(DIMENSION_PREFIX)) continue;
            discovered.add(tag.substring(DIMENSION_PREFIX.length()));
        }
        return Collections.unmodifiableSet(discovered);
    }

    /**
     * The count is taken by building the full set, so its cost grows with every entry the player
     * holds.
     */
    public static int getDiscoveredBiomeCount(class_3222 player) {
        return getDiscoveredBiomes(player).size();
    }

    public static int getDiscoveredDimensionCount(class_3222 player) {
        return getDiscoveredDimensions(player).size();
    }

    public static void clearExplorationMemory(class_3222 player) {
        if (player == null) return;
        // Matching entries are collected first and removed in a second loop, so the set from
        // method_5752 is never modified while it is being iterated.
        Set<String> tagsToRemove = new HashSet<>();
        for (String tag : player.method_5752()) {
            if (tag.startsWith(BIOME_PREFIX) || tag.startsWith(DIMENSION_PREFIX)) {
                tagsToRemove.add(tag);
            }
        }
        for (String tag : tagsToRemove) {
            player.method_5738(tag);
        }
    }
}
