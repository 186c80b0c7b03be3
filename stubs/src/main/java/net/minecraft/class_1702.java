// Stand-in for Minecraft's HungerManager: only the members that eb2 calls.
package net.minecraft;

public class class_1702 {
    public int method_7586() { return 0; } // getFoodLevel
}
