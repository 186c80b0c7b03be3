// Stand-in for Minecraft's ItemCooldownManager: only the members that eb2 calls.
package net.minecraft;

public class class_1796 {
    public void method_7906(class_1792 p0, int p1) { } // set
}
