// Stand-in for Fabric API's BiomeModifications: keeps the placed features added to selected biomes, per generation step.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;

public final class BiomeModifications {
    private static final List<FeatureAddition> ADDED_FEATURES = new ArrayList<>();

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
}
