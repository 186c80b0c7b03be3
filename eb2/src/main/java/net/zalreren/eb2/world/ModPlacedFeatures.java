/*
 * Declares keys in the placed feature registry and, during data bootstrap, binds three of them to
 * configured ore features, each with a count and a height range. bootstrap gets the configured
 * feature lookup from the context and resolves each configured key through it. It then passes the
 * result and its placement modifiers to the list form of register, which stores a placed feature
 * in the context. The keys are ready before bootstrap runs because they are static fields
 * initialised with the class.
 */
package net.zalreren.eb2.world;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_2975;
import net.minecraft.class_3031;
import net.minecraft.class_3037;
import net.minecraft.class_5321;
import net.minecraft.class_5843;
import net.minecraft.class_6795;
import net.minecraft.class_6796;
import net.minecraft.class_6797;
import net.minecraft.class_6880;
import net.minecraft.class_7871;
import net.minecraft.class_7891;
import net.minecraft.class_7924;

public class ModPlacedFeatures {
    public static final class_5321<class_6796> CORESTONE_ORE_PLACED_KEY =
            registerKey("corestone_ore_placed");

    public static final class_5321<class_6796> DEEPSLATE_CORESTONE_ORE_PLACED_KEY =
            registerKey("deepslate_corestone_ore_placed");

    public static final class_5321<class_6796> ETHEREAL_DEBRIS_PLACED_KEY =
            registerKey("ethereal_debris_placed");

    public static final class_5321<class_6796> QUARTZ_GEODE_PLACED_KEY =
            registerKey("quartz_geode_placed");


    public static void bootstrap(class_7891<class_6796> context) {

        // A lookup by key fails if that configured feature is not present in this lookup, so the
        // configured features must be available in the same bootstrap run.
        class_7871<class_2975<?, ?>> configuredFeatures = context.method_46799(class_7924.field_41239);

        // Count 6 with a trapezoid range from y -4 to 28, which favours heights near the midpoint,
        // y 12, and thins toward both ends.
        register(context, CORESTONE_ORE_PLACED_KEY, configuredFeatures.method_46747(ModConfiguredFeatures.CORESTONE_ORE_KEY),
                ModOrePlacement.modifiersWithCount(6, class_6795.method_39637(class_5843.method_33841(-4), class_5843.method_33841(28))));

        // Count 3, spread evenly from y -42 to -4, so this band ends where the band above begins.
        register(context, DEEPSLATE_CORESTONE_ORE_PLACED_KEY, configuredFeatures.method_46747(ModConfiguredFeatures.DEEPSLATE_CORESTONE_ORE_KEY),
                ModOrePlacement.modifiersWithCount(3, class_6795.method_39634(class_5843.method_33841(-42), class_5843.method_33841(-4))));

        // Count 2, spread evenly through the 10 blocks from y -56 to -46.
        register(context, ETHEREAL_DEBRIS_PLACED_KEY, configuredFeatures.method_46747(ModConfiguredFeatures.ETHEREAL_DEBRIS_KEY),
                ModOrePlacement.modifiersWithCount(2,
                        class_6795.method_39634(class_5843.method_33841(-56), class_5843.method_33841(-46))));
    }

    /**
     * Builds a key named eb2:<name> in the placed feature registry. It is public, so other classes
     * can create keys in the same namespace.
     */
    public static class_5321<class_6796> registerKey(String name) {
        return class_5321.method_29179(class_7924.field_41245, class_2960.method_60655("eb2", name));

    }

    private static void register(class_7891<class_6796> context,
                                 class_5321<class_6796> key, class_6880<class_2975<?, ?>> configuration,
                                 List<class_6797> modifiers) {
        // List.copyOf stores an unmodifiable copy and rejects null entries, so later changes to
        // the caller's list do not reach the placed feature.
        context.method_46838(key, new class_6796(configuration, List.copyOf(modifiers)));
    }

    private static  <FC extends class_3037, F extends class_3031<FC>> void register(
            class_7891<class_6796> context, class_5321<class_6796> key,
            class_6880<class_2975<?,?>> configuration, class_6797...
                                                       modifiers) {
        // The varargs form wraps the modifiers with List.of, which also rejects nulls, and then
        // delegates to the list form.
        register(context, key, configuration, List.of(modifiers));
    }
}
