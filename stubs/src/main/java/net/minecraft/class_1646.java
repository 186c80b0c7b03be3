// Stand-in for Minecraft's VillagerEntity: only the members that eb2 calls.
package net.minecraft;

public class class_1646 extends class_1308 {
    public class_3850 method_7231() { return null; } // getVillagerData
}
