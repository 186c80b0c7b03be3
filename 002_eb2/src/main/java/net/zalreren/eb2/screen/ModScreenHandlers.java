/*
 * Registers three menu types under the eb2 namespace in the game's screen handler registry: the
 * forging station, the elemental infuser and the ethereal charging station. Each type sends a
 * block position in its open packet, using the position codec. The client side then rebuilds its
 * handler from that position. All three registrations run in static initializers, so they happen
 * when this class first loads.
 */
package net.zalreren.eb2.screen;

import net.zalreren.eb2.EB2;
import net.zalreren.eb2.screen.custom.ElementalInfuserScreenHandler;
import net.zalreren.eb2.screen.custom.EtherealChargingStationScreenHandler;
import net.zalreren.eb2.screen.custom.ForgingStationScreenHandler;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

public class ModScreenHandlers {
    /**
     * The factory lambda gets the decoded position and passes it to the handler's position
     * constructor, which looks up the block entity in the player's world.
     */
    public static final class_3917<ForgingStationScreenHandler> FORGING_STATION_SCREEN_HANDLER =
            class_2378.method_10230(class_7923.field_41187,
                    class_2960.method_60655("eb2", "forging_station_screen_handler"),
                    new ExtendedScreenHandlerType<>(
                            (syncId, playerInventory, pos) -> new ForgingStationScreenHandler(syncId, playerInventory, pos),
                            class_2338.field_48404
                    ));

    public static final class_3917<ElementalInfuserScreenHandler> ELEMENTAL_INFUSER_SCREEN_HANDLER =
            class_2378.method_10230(class_7923.field_41187,
                    class_2960.method_60655("eb2", "elemental_infuser_screen_handler"),
                    new ExtendedScreenHandlerType<>(
                            (syncId, playerInventory, pos) -> new ElementalInfuserScreenHandler(syncId, playerInventory, pos),
                            class_2338.field_48404
                    ));

    public static final class_3917<EtherealChargingStationScreenHandler> ETHEREAL_CHARGING_STATION_SCREEN_HANDLER =
            class_2378.method_10230(class_7923.field_41187,
                    class_2960.method_60655("eb2", "ethereal_charging_station_screen_handler"),
                    new ExtendedScreenHandlerType<>(
                            (syncId, playerInventory, pos) -> new EtherealChargingStationScreenHandler(syncId, playerInventory, pos),
                            class_2338.field_48404
                    ));

    /**
     * Only logs, but calling it forces this class to load, which runs the three registrations
     * above; it must be called during setup, before any of these types is used.
     */
    public static void registerScreenHandlers() {
        EB2.LOGGER.info("Registering Screen Handlers for eb2");
    }
}
