// Stand-in for Minecraft's HandledScreen: only the members that eb2 calls.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    public int field_25267; // titleX
    public int field_25268; // titleY
    public int field_25269; // playerInventoryTitleX
    public int field_25270; // playerInventoryTitleY
    public int field_2776; // x
    public int field_2779; // backgroundHeight
    public int field_2792; // backgroundWidth
    public class_1703 field_2797; // handler
    public int field_2800; // y
    public class_2561 field_29347; // playerInventoryTitle
    public void method_2380(class_332 p0, int p1, int p2) { } // drawMouseoverTooltip
    public void method_2388(class_332 p0, int p1, int p2) { } // drawForeground
    public void method_2389(class_332 p0, float p1, int p2, int p3) { } // drawBackground
}
