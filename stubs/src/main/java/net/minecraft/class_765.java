// Stand-in for Minecraft's LightmapTextureManager: only the members that eb2 calls.
package net.minecraft;

public class class_765 {
    public static int method_23687(int p0, int p1) { return 0; } // pack
    public static int method_24186(int p0) { return 0; } // getBlockLightCoordinates
    public static int method_24187(int p0) { return 0; } // getSkyLightCoordinates
}
