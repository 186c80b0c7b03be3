// Stand-in for Minecraft's InputUtil: keyboard state queries against the virtual window.
package net.minecraft;

public class class_3675 {
    public static boolean method_15987(long handle, int keyCode) { // isKeyPressed
        return class_1041.isKeyDown(handle, keyCode);
    }

    /** Stand-in for Minecraft's InputUtil$Type (class_3675.class_307). */
    public enum class_307 {
        field_1668; // KEYSYM
    }
}
