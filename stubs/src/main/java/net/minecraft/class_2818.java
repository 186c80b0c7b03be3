// Stand-in for Minecraft's WorldChunk: only the members that eb2 calls.
package net.minecraft;

public class class_2818 {
    public java.util.Map method_12214() { return null; } // getBlockEntities
}
