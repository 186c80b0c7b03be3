/*
 * Creates and registers five key bindings in the category.eb2 group, with default keys R, Z, H, C
 * and X, and stores them in static fields. The fields stay null until register() runs, so code
 * polling them, such as EtherealWirelessKeyHandler with the last two, must run only afterwards.
 */
package net.zalreren.eb2.client.keybind;

import net.zalreren.eb2.EB2;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class ModKeybinds {
    public static class_304 RELOAD_KEY;
    public static class_304 ZOOM_KEY;
    public static class_304 HORSE_ARMOR_ABILITY_KEY;
    public static class_304 WIRELESS_CONNECT_KEY;
    public static class_304 ACCUMULATOR_MODE_KEY;

    public static void register() {
        EB2.LOGGER.info("Registering Mod Keybinds for eb2");

        // Each binding takes a translation key, an input type, a GLFW default key and a category
        // translation key; the binding returned here is the one to poll.
        RELOAD_KEY = KeyBindingHelper.registerKeyBinding(
                new class_304("key.eb2.reload", class_3675.class_307.field_1668, GLFW.GLFW_KEY_R, "category.eb2")
        );
        ZOOM_KEY = KeyBindingHelper.registerKeyBinding(
                new class_304("key.eb2.zoom", class_3675.class_307.field_1668, GLFW.GLFW_KEY_Z, "category.eb2")
        );
        HORSE_ARMOR_ABILITY_KEY = KeyBindingHelper.registerKeyBinding(
                new class_304("key.eb2.horse_armor_ability", class_3675.class_307.field_1668, GLFW.GLFW_KEY_H, "category.eb2")
        );
        WIRELESS_CONNECT_KEY = KeyBindingHelper.registerKeyBinding(
                new class_304("key.eb2.wireless_connect", class_3675.class_307.field_1668, GLFW.GLFW_KEY_C, "category.eb2")
        );
        ACCUMULATOR_MODE_KEY = KeyBindingHelper.registerKeyBinding(
                new class_304("key.eb2.accumulator_mode", class_3675.class_307.field_1668, GLFW.GLFW_KEY_X, "category.eb2")
        );

        EB2.LOGGER.info("ETHERION wireless energy keybinds registered: C = Connect, Shift+C = Disconnect, X = Accumulator Mode");
    }
}
