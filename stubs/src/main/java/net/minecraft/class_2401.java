// Stand-in for Minecraft's LeverBlock: only the members that eb2 calls.
package net.minecraft;

public class class_2401 extends class_5492 {
    public void method_10308(class_2680 p0, class_1936 p1, class_2338 p2, float p3) { } // spawnParticles
}
