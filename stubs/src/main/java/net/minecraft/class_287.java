// Stand-in for Minecraft's BufferBuilder: only the members that eb2 calls.
package net.minecraft;

public class class_287 {
    public class_9801 method_60794() { return null; } // endNullable
}
