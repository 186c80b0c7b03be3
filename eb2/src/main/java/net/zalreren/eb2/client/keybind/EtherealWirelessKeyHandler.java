/*
 * Turns presses of the two wireless keybinds into WirelessActionPayload messages at the end of
 * each client tick. The connect key sends ACTION_DISCONNECT while either Shift key is held and
 * ACTION_CONNECT otherwise, but only while either hand holds an item EtherealWrenchItem
 * recognises. The accumulator key sends ACTION_CYCLE_MODE with no item check.
 */
package net.zalreren.eb2.client.keybind;

import net.zalreren.eb2.item.custom.EtherealWrenchItem;
import net.zalreren.eb2.network.EtherealWirelessPayloads;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public final class EtherealWirelessKeyHandler {

    private static boolean registered = false;

    private EtherealWirelessKeyHandler() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        ClientTickEvents.END_CLIENT_TICK.register(EtherealWirelessKeyHandler::onClientTick);

        registered = true;
    }

    private static void onClientTick(class_310 client) {
        // This also covers the time before a world is loaded, when there is no player to act for.
        if (client.field_1724 == null
                || client.field_1687 == null
                || client.field_1755 != null) {

            // Drain queued presses so they don't fire once a screen closes
            while (ModKeybinds.WIRELESS_CONNECT_KEY.method_1436()) {
            }

            while (ModKeybinds.ACCUMULATOR_MODE_KEY.method_1436()) {
            }

            return;
        }

        // Each loop pass consumes one queued press, so two presses in one tick send two payloads.
        // A press without a wrench is still consumed, then dropped by continue.
        while (ModKeybinds.WIRELESS_CONNECT_KEY.method_1436()) {
            boolean holdingWrench =
                    EtherealWrenchItem.isEtherealWrench(
                            client.field_1724.method_6047()
                    )
                            || EtherealWrenchItem.isEtherealWrench(
                            client.field_1724.method_6079()
                    );

            if (!holdingWrench) {
                continue;
            }

            long windowHandle = client.method_22683().method_4490();

            // Shift is read as the physical left or right Shift key on the game window at the
            // moment the press is handled.
            boolean shiftHeld =
                    class_3675.method_15987(windowHandle, GLFW.GLFW_KEY_LEFT_SHIFT)
                            || class_3675.method_15987(windowHandle, GLFW.GLFW_KEY_RIGHT_SHIFT);

            int action = shiftHeld
                    ? EtherealWirelessPayloads.ACTION_DISCONNECT
                    : EtherealWirelessPayloads.ACTION_CONNECT;

            ClientPlayNetworking.send(
                    new EtherealWirelessPayloads.WirelessActionPayload(action)
            );
        }

        while (ModKeybinds.ACCUMULATOR_MODE_KEY.method_1436()) {
            ClientPlayNetworking.send(
                    new EtherealWirelessPayloads.WirelessActionPayload(
                            EtherealWirelessPayloads.ACTION_CYCLE_MODE
                    )
            );
        }
    }
}
