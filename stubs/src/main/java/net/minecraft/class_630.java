// Stand-in for Minecraft's ModelPart: only the members that eb2 calls.
package net.minecraft;

public class class_630 {
    public boolean field_3665; // visible
    public void method_22698(class_4587 p0, class_4588 p1, int p2, int p3) { } // render
}
