// Stand-in for Minecraft's VillagerData: only the members that eb2 calls.
package net.minecraft;

public class class_3850 {
    public class_3852 method_16924() { return null; } // getProfession
}
