// Stand-in for Minecraft's BufferRenderer: only the members that eb2 calls.
package net.minecraft;

public class class_286 {
    public static void method_43433(class_9801 p0) { } // drawWithGlobalProgram
}
