/*
 * Creates two key bindings, reload on R and zoom on Z, both in the category.eb2 group. Each one
 * goes through Fabric's KeyBindingHelper, and the returned bindings are kept in public static
 * fields for other code to read.
 */
package net.zalreren.eb2.client.keybind;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class ModKeybinds {
    public static class_304 RELOAD_KEY;
    public static class_304 ZOOM_KEY;

    /**
     * RELOAD_KEY and ZOOM_KEY stay null until this runs, so anything that reads them must come
     * after it.
     */
    public static void register() {
        // Reload key - default: R
        RELOAD_KEY = KeyBindingHelper.registerKeyBinding(
                new class_304(
                        "key.eb2.reload",
                        class_3675.class_307.field_1668,
                        GLFW.GLFW_KEY_R,
                        "category.eb2"
                )
        );

        // Zoom key - default: Z
        ZOOM_KEY = KeyBindingHelper.registerKeyBinding(
                new class_304(
                        "key.eb2.zoom",
                        class_3675.class_307.field_1668,
                        GLFW.GLFW_KEY_Z,
                        "category.eb2"
                )
        );
    }
}
