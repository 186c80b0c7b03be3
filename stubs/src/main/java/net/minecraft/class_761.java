// Stand-in for Minecraft's WorldRenderer: only the members that eb2 calls.
package net.minecraft;

public class class_761 {
    public void method_8569(int p0, class_2338 p1, int p2) { } // setBlockBreakingInfo
}
