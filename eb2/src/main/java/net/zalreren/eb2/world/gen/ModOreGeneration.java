/*
 * Adds four placed features from ModPlacedFeatures to every biome the Fabric selector counts as
 * overworld.
 */
package net.zalreren.eb2.world.gen;

import net.zalreren.eb2.world.ModPlacedFeatures;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.class_2893;

public class ModOreGeneration {

    public static void generateOres() {
        // The three ore features share the class_2893.class_2895.field_13176 step; the quartz
        // geode below goes in field_13177 instead, so it is placed at a different generation
        // stage.
        BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(), class_2893.class_2895.field_13176,
                ModPlacedFeatures.CORESTONE_ORE_PLACED_KEY);
        BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(), class_2893.class_2895.field_13176,
                ModPlacedFeatures.DEEPSLATE_CORESTONE_ORE_PLACED_KEY);
        BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(), class_2893.class_2895.field_13176,
                ModPlacedFeatures.ETHEREAL_DEBRIS_PLACED_KEY);
        BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(), class_2893.class_2895.field_13177,
                ModPlacedFeatures.QUARTZ_GEODE_PLACED_KEY);
    }

}
