/*
 * Registers the mod's six screen handler types in the game's registry under eb2 identifiers. Each
 * type is built from a handler constructor reference and class_2338.field_48404, so the handler is
 * created with a block position. Registration runs in the static field initializers when the class
 * is first initialised. registerScreenHandlers only logs, and calling it forces that
 * initialisation.
 */
package net.zalreren.eb2.screen;

import net.zalreren.eb2.EB2;
import net.zalreren.eb2.screen.custom.ElementalInfuserScreenHandler;
import net.zalreren.eb2.screen.custom.EtherealAutoHammerScreenHandler;
import net.zalreren.eb2.screen.custom.EtherealChargingStationScreenHandler;
import net.zalreren.eb2.screen.custom.ForgingStationScreenHandler;
import net.zalreren.eb2.screen.custom.PhotonicResonanceReactorScreenHandler;
import net.zalreren.eb2.screen.custom.ResoniteAccumulatorScreenHandler;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

public class ModScreenHandlers {
    /**
     * Each constant is what the matching handler passes to its base constructor, as
     * ElementalInfuserScreenHandler does with ELEMENTAL_INFUSER_SCREEN_HANDLER.
     */
    public static final class_3917<ForgingStationScreenHandler> FORGING_STATION_SCREEN_HANDLER =
            class_2378.method_10230(class_7923.field_41187, class_2960.method_60655("eb2", "forging_station_screen_handler"),
                    new ExtendedScreenHandlerType<>(ForgingStationScreenHandler::new, class_2338.field_48404));
    public static final class_3917<ElementalInfuserScreenHandler> ELEMENTAL_INFUSER_SCREEN_HANDLER =
            class_2378.method_10230(class_7923.field_41187, class_2960.method_60655("eb2", "elemental_infuser_screen_handler"),
                    new ExtendedScreenHandlerType<>(ElementalInfuserScreenHandler::new, class_2338.field_48404));
    public static final class_3917<EtherealChargingStationScreenHandler> ETHEREAL_CHARGING_STATION_SCREEN_HANDLER =
            class_2378.method_10230(class_7923.field_41187, class_2960.method_60655("eb2", "ethereal_charging_station_screen_handler"),
                    new ExtendedScreenHandlerType<>(EtherealChargingStationScreenHandler::new, class_2338.field_48404));
    public static final class_3917<EtherealAutoHammerScreenHandler> ETHEREAL_AUTOHAMMER_SCREEN_HANDLER =
            class_2378.method_10230(class_7923.field_41187, class_2960.method_60655("eb2", "ethereal_autohammer_screen_handler"),
                    new ExtendedScreenHandlerType<>(EtherealAutoHammerScreenHandler::new, class_2338.field_48404));
    /**
     * The last two identifiers drop the _screen_handler suffix used above; each identifier names
     * one entry in the registry.
     */
    public static final class_3917<ResoniteAccumulatorScreenHandler> RESONITE_ACCUMULATOR_SCREEN_HANDLER =
            class_2378.method_10230(class_7923.field_41187, class_2960.method_60655("eb2", "resonite_accumulator"),
                    new ExtendedScreenHandlerType<>(ResoniteAccumulatorScreenHandler::new, class_2338.field_48404));
    public static final class_3917<PhotonicResonanceReactorScreenHandler> PHOTONIC_RESONANCE_REACTOR_SCREEN_HANDLER =
            class_2378.method_10230(class_7923.field_41187, class_2960.method_60655("eb2", "photonic_resonance_reactor"),
                    new ExtendedScreenHandlerType<>(PhotonicResonanceReactorScreenHandler::new, class_2338.field_48404));

    public static void registerScreenHandlers() {
        EB2.LOGGER.info("Registering Screen Handlers for eb2");
    }
}
