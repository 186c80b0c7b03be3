// Stand-in for Minecraft's Window: a virtual window with a scaled size and the set of keys held down.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_1041 {
    private static final Map<Long, class_1041> BY_HANDLE = new HashMap<>();
    private static long nextHandle = 1L;

    private final long handle;
    private int scaledWidth;
    private int scaledHeight;
    private final Set<Integer> keysDown = new HashSet<>();

    public class_1041(int scaledWidth, int scaledHeight) {
        this.handle = nextHandle++;
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
        BY_HANDLE.put(handle, this);
    }

    public int method_4486() { return scaledWidth; } // getScaledWidth

    /** Stand-in accessor: the scaled height. */
    public int getScaledHeight() { return scaledHeight; }

    public long method_4490() { return handle; } // getHandle

    /** Stand-in hook: resizes the window (screens pick it up when next opened). */
    public void setScaledSize(int width, int height) {
        this.scaledWidth = width;
        this.scaledHeight = height;
    }

    /** Stand-in hook: a key (GLFW code) goes down or up. */
    public void setKeyDown(int keyCode, boolean down) {
        if (down) keysDown.add(keyCode); else keysDown.remove(keyCode);
    }

    /** Stand-in: whether a key is held in the window with this handle. */
    static boolean isKeyDown(long handle, int keyCode) {
        class_1041 window = BY_HANDLE.get(handle);
        return window != null && window.keysDown.contains(keyCode);
    }
}
