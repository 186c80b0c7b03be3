// Stand-in for Minecraft's LightmapTextureManager: packs block and sky light (0-15) into one int.
package net.minecraft;

public class class_765 {
    public static int method_23687(int block, int sky) { // pack
        return block << 4 | sky << 20;
    }

    public static int method_24186(int packed) { // getBlockLightCoordinates
        return (packed >>> 4) & 0xF;
    }

    public static int method_24187(int packed) { // getSkyLightCoordinates
        return (packed >>> 20) & 0xF;
    }
}
