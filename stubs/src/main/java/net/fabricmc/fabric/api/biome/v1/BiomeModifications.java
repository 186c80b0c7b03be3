// Stand-in for Fabric API's BiomeModifications: keeps the placed features added to selected biomes, per generation step; at
// server start each key must resolve to data/<ns>/worldgen/placed_feature and its feature to data/<ns>/worldgen/configured_feature.
package net.fabricmc.fabric.api.biome.v1;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.StandInResources;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6796;

public final class BiomeModifications {
    private static final List<FeatureAddition> ADDED_FEATURES = new ArrayList<>();
    private static final Map<class_5321<class_6796>, class_2960> CONFIGURED_FEATURES = new LinkedHashMap<>();

    private BiomeModifications() {
    }

    public static void addFeature(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<class_6796> placedFeatureKey) {
        ADDED_FEATURES.add(new FeatureAddition(selector, step, placedFeatureKey));
    }

    /** The placed features added for this step to a biome the context describes, in the order they were added. */
    public static List<class_5321<class_6796>> getAddedFeatures(BiomeSelectionContext context, class_2893.class_2895 step) {
        List<class_5321<class_6796>> features = new ArrayList<>();
        for (FeatureAddition addition : ADDED_FEATURES) {
            if (addition.step() == step && addition.selector().test(context)) {
                features.add(addition.placedFeatureKey());
            }
        }
        return features;
    }

    private record FeatureAddition(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<class_6796> placedFeatureKey) {
    }

    /**
     * Stand-in hook (server start): resolves every added key to its placed feature and that one's feature id to a
     * configured feature (a minecraft: id is the host's own). A key that does not resolve fails the start, named.
     */
    public static void resolveAtServerStart() {
        Map<String, byte[]> data = StandInResources.readAll("data", path -> path.matches("data/[^/]+/worldgen/(placed|configured)_feature/.+\\.json"));
        for (FeatureAddition addition : ADDED_FEATURES) {
            class_5321<class_6796> key = addition.placedFeatureKey();
            if (CONFIGURED_FEATURES.containsKey(key)) continue;
            byte[] placed = data.get(path("placed_feature", key.method_29177()));
            if (placed == null) throw new IllegalStateException("Unknown placed feature " + key.method_29177() + " added to biomes");
            JsonElement feature = JsonParser.parseString(new String(placed, StandardCharsets.UTF_8)).getAsJsonObject().get("feature");
            // A feature written inline as a JSON object gets no id here, so it fails the start.
            // The game also accepts a configured feature written inline in the placed feature.
            class_2960 id = feature != null && feature.isJsonPrimitive() ? class_2960.method_12829(feature.getAsString()) : null;
            // Any minecraft: id is accepted here without checking that it exists, while the game
            // resolves it against its registry and fails on an unknown one.
            if (id == null || !id.method_12836().equals("minecraft") && !data.containsKey(path("configured_feature", id))) {
                throw new IllegalStateException("Placed feature " + key.method_29177() + " has an unknown feature " + feature);
            }
            CONFIGURED_FEATURES.put(key, id);
        }
    }

    /** Stand-in accessor: the configured feature id the placed feature resolved to at server start. */
    public static class_2960 getConfiguredFeature(class_5321<class_6796> placedFeatureKey) {
        return CONFIGURED_FEATURES.get(placedFeatureKey);
    }

    private static String path(String folder, class_2960 id) {
        return "data/" + id.method_12836() + "/worldgen/" + folder + "/" + id.method_12832() + ".json";
    }
}
