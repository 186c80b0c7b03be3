// Stand-in for Minecraft's TextRenderer: only the members that eb2 calls.
package net.minecraft;

public class class_327 {
    public int field_2000; // fontHeight
    public int method_1727(String p0) { return 0; } // getWidth
    public java.util.List method_1728(class_5348 p0, int p1) { return null; } // wrapLines
    public String method_27523(String p0, int p1) { return null; } // trimToWidth
}
