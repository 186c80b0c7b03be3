// Stand-in for Minecraft's ChunkManager: the stand-in world keeps every chunk loaded.
package net.minecraft;

public class class_2802 {
    public boolean method_12123(int chunkX, int chunkZ) { // isChunkLoaded
        // Always true in this stub; the game answers from the chunks it has loaded.
        return true;
    }
}
