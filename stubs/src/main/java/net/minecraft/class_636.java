// Stand-in for Minecraft's ClientPlayerInteractionManager: only the members that eb2 calls.
package net.minecraft;

public class class_636 {
    public void method_2900(int p0, int p1) { } // clickButton
}
