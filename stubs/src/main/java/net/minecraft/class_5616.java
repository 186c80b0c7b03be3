// Stand-in for Minecraft's BlockEntityRendererFactories: only the members that eb2 calls.
package net.minecraft;

public class class_5616 {
    public static void method_32144(class_2591 p0, class_5614 p1) { } // register
}
