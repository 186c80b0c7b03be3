// Stand-in for Minecraft's WorldView: only the members that eb2 calls.
package net.minecraft;

public interface class_4538 extends class_1922 {
    default boolean method_22340(class_2338 p0) { return false; } // isChunkLoaded
    default class_6880 method_23753(class_2338 p0) { return null; } // getBiome
    default class_5455 method_30349() { return null; } // getRegistryManager
    default int method_8594() { return 0; } // getAmbientDarkness
    default class_2874 method_8597() { return null; } // getDimension
    default boolean method_8608() { return false; } // isClient
}
