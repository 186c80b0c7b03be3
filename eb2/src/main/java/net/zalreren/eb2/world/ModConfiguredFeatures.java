/*
 * Declares three static resource keys in the eb2 namespace, created when the class loads. A key
 * only names an entry, so a lookup by one succeeds only once a feature of that name exists in the
 * configured-feature registry.
 */
package net.zalreren.eb2.world;

import net.minecraft.class_2960;
import net.minecraft.class_2975;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Keys of the mod's configured ore features. ModPlacedFeatures looks each one up when it builds
 * the matching placed feature.
 */
public class ModConfiguredFeatures {
    public static final class_5321<class_2975<?, ?>> CORESTONE_ORE_KEY = registerKey("corestone_ore");
    public static final class_5321<class_2975<?, ?>> DEEPSLATE_CORESTONE_ORE_KEY = registerKey("deepslate_corestone_ore");
    public static final class_5321<class_2975<?, ?>> ETHEREAL_DEBRIS_KEY = registerKey("ethereal_debris");

    /**
     * Builds a key in the configured-feature registry under eb2; like ModPlacedFeatures.registerKey,
     * it registers nothing by itself.
     */
    private static class_5321<class_2975<?, ?>> registerKey(String name) {
        // Each name becomes an id such as eb2:corestone_ore, so two equal names would give equal
        // keys.
        return class_5321.method_29179(class_7924.field_41239, class_2960.method_60655("eb2", name));
    }
}
