// Stand-in for Minecraft's MathHelper: only the members that eb2 calls.
package net.minecraft;

public class class_3532 {
    public static int method_15340(int p0, int p1, int p2) { return 0; } // clamp
    public static float method_15363(float p0, float p1, float p2) { return 0.0F; } // clamp
    public static float method_16439(float p0, float p1, float p2) { return 0.0F; } // lerp
    public static int method_48781(float p0, int p1, int p2) { return 0; } // lerp
}
