/*
 * Registers four recipe kinds under the eb2 namespace, each as a pair: a serializer in
 * class_7923.field_41189 and a class_3956 type in class_7923.field_41188, both under the same
 * path. EtherealAutoHammerRecipe and ForgingStationRecipe return these fields from method_8119 and
 * method_17716, which links each record to its registrations. All registration runs in the static
 * initializer, in source order.
 */
package net.zalreren.eb2.recipe;

import net.zalreren.eb2.EB2;
import net.minecraft.class_1865;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3956;
import net.minecraft.class_7923;

public class ModRecipes {
    /**
     * One path can appear in both registries because they are separate registries. Each pair below
     * reuses a single path for its serializer and its type.
     */
    public static final class_1865<ElementalInfuserRecipe> ELEMENTAL_INFUSER_SERIALIZER = class_2378.method_10230(
            class_7923.field_41189,
            class_2960.method_60655("eb2", "elemental_infuser"),
            new ElementalInfuserRecipe.Serializer()
    );

    public static final class_3956<ElementalInfuserRecipe> ELEMENTAL_INFUSER_TYPE = class_2378.method_10230(
            class_7923.field_41188,
            class_2960.method_60655("eb2", "elemental_infuser"),
            new class_3956<ElementalInfuserRecipe>() {
                // Each anonymous type overrides only toString, returning the path it was
                // registered under, so printing it shows that name instead of the default object
                // text.
                @Override
                public String toString() {
                    return "elemental_infuser";
                }
            }
    );

    public static final class_1865<ForgingStationRecipe> FORGING_STATION_SERIALIZER = class_2378.method_10230(
            class_7923.field_41189,
            class_2960.method_60655("eb2", "forging_station"),
            new ForgingStationRecipe.Serializer()
    );

    public static final class_3956<ForgingStationRecipe> FORGING_STATION_TYPE = class_2378.method_10230(
            class_7923.field_41188,
            class_2960.method_60655("eb2", "forging_station"),
            new class_3956<ForgingStationRecipe>() {
                @Override
                public String toString() {
                    return "forging_station";
                }
            }
    );

    public static final class_1865<EtherealChargingStationRecipe> ETHEREAL_CHARGING_STATION_SERIALIZER = class_2378.method_10230(
            class_7923.field_41189,
            class_2960.method_60655("eb2", "ethereal_charging_station"),
            new EtherealChargingStationRecipe.Serializer()
    );

    public static final class_3956<EtherealChargingStationRecipe> ETHEREAL_CHARGING_STATION_TYPE = class_2378.method_10230(
            class_7923.field_41188,
            class_2960.method_60655("eb2", "ethereal_charging_station"),
            new class_3956<EtherealChargingStationRecipe>() {
                @Override
                public String toString() {
                    return "ethereal_charging_station";
                }
            }
    );

    public static final class_1865<EtherealAutoHammerRecipe> ETHEREAL_AUTOHAMMER_SERIALIZER = class_2378.method_10230(
            class_7923.field_41189,
            class_2960.method_60655("eb2", "ethereal_autohammer"),
            new EtherealAutoHammerRecipe.Serializer()
    );

    public static final class_3956<EtherealAutoHammerRecipe> ETHEREAL_AUTOHAMMER_TYPE = class_2378.method_10230(
            class_7923.field_41188,
            class_2960.method_60655("eb2", "ethereal_autohammer"),
            new class_3956<EtherealAutoHammerRecipe>() {
                @Override
                public String toString() {
                    return "ethereal_autohammer";
                }
            }
    );

    /**
     * Only logs. Calling it initializes the class, and that is what runs all eight registrations
     * above.
     */
    public static void registerRecipes() {
        EB2.LOGGER.info("Registering Custom Recipes for eb2");
    }
}
