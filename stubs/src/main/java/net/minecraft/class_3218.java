// Stand-in for Minecraft's ServerWorld: only the members that eb2 calls.
package net.minecraft;

public class class_3218 extends class_1937 {
    public class_1297 method_14190(java.util.UUID p0) { return null; } // getEntity
    public int method_14199(class_2394 p0, double p1, double p2, double p3, int p4, double p5, double p6, double p7, double p8) { return 0; } // spawnParticles
    public class_5138 method_27056() { return null; } // getStructureAccessor
}
