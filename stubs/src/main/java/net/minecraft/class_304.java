// Stand-in for Minecraft's KeyBinding: only the members that eb2 calls.
package net.minecraft;

public class class_304 {
    public boolean method_1434() { return false; } // isPressed
    public boolean method_1436() { return false; } // wasPressed
}
