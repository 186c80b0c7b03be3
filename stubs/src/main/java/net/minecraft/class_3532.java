// Stand-in for Minecraft's MathHelper: clamp, lerp and friends.
package net.minecraft;

public class class_3532 {
    public static int method_15340(int value, int min, int max) { return Math.min(Math.max(value, min), max); } // clamp

    public static float method_15363(float value, float min, float max) { return value < min ? min : Math.min(value, max); } // clamp

    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); } // lerp

    public static int method_48781(float delta, int start, int end) { return start + method_15375(delta * (end - start)); } // lerp

    public static int method_15375(float value) { return (int) Math.floor(value); } // floor

}
