// Stand-in for Minecraft's ChunkManager: only the members that eb2 calls.
package net.minecraft;

public class class_2802 {
    public boolean method_12123(int p0, int p1) { return false; } // isChunkLoaded
}
