// Stand-in for Minecraft's GameOptions: only the members that eb2 calls.
package net.minecraft;

public class class_315 {
    public boolean field_1842; // hudHidden
    public class_5498 method_31044() { return null; } // getPerspective
}
