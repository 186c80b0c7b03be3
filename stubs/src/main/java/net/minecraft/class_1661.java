// Stand-in for Minecraft's PlayerInventory: only the members that eb2 calls.
package net.minecraft;

public class class_1661 {
    public class_1657 field_7546; // player
    public class_2371 field_7547; // main
    public boolean method_7394(class_1799 p0) { return false; } // insertStack
}
