// Stand-in for Fabric API's BiomeSelectors: ready-made biome predicates.
package net.fabricmc.fabric.api.biome.v1;

import java.util.function.Predicate;
import net.minecraft.class_2960;

public final class BiomeSelectors {
    private BiomeSelectors() {
    }

    public static Predicate<BiomeSelectionContext> foundInOverworld() {
        class_2960 overworld = class_2960.method_60655("minecraft", "overworld");
        return context -> context.canGenerateIn(overworld);
    }
}
