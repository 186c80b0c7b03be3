// Stand-in for Minecraft's KeyBinding: a named key with a held state and a count of presses not yet consumed.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_304 {
    private static final Map<String, class_304> KEYS_BY_ID = new LinkedHashMap<>();

    private final String translationKey;
    private final class_3675.class_307 type;
    private final int code;
    private final String category;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
        KEYS_BY_ID.put(translationKey, this);
    }

    public boolean method_1434() { return pressed; } // isPressed

    /** Consumes one queued press; false when none is left. */
    public boolean method_1436() { // wasPressed
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** Stand-in hook: sets the held state without counting a press. */
    public void setPressed(boolean pressed) { this.pressed = pressed; }

    /** Stand-in hook: the key goes down: held, and one more press queued. */
    public void press() {
        pressed = true;
        timesPressed++;
    }

    /** Stand-in accessors. */
    public String getTranslationKey() { return translationKey; }
    public String getCategory() { return category; }
    public int getCode() { return code; }
    public class_3675.class_307 getType() { return type; }

    /** Stand-in hook: every binding made so far, in creation order. */
    public static Collection<class_304> all() { return Collections.unmodifiableCollection(KEYS_BY_ID.values()); }

    /** Stand-in hook: a key code goes down (counts a press) or up, for every binding on that key. */
    public static void onKey(int keyCode, boolean down) {
        // In this stub every binding with this code gets the event, and the key type is not
        // compared. The game maps each key (type and code) to a single binding, so only that
        // binding would get it.
        for (class_304 binding : KEYS_BY_ID.values()) {
            if (binding.code != keyCode) continue;
            if (down) binding.press(); else binding.pressed = false;
        }
    }
}
