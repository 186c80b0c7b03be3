// Stand-in for Minecraft's WorldView: read access to a world's blocks, dimension and registries.
package net.minecraft;

public interface class_4538 extends class_1922 {
    boolean method_22340(class_2338 pos); // isChunkLoaded

    class_6880<class_1959> method_23753(class_2338 pos); // getBiome

    class_5455 method_30349(); // getRegistryManager

    int method_8594(); // getAmbientDarkness

    class_2874 method_8597(); // getDimension

    boolean method_8608(); // isClient
}
