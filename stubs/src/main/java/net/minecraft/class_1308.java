// Stand-in for Minecraft's MobEntity: only the members that eb2 calls.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    public class_1799 method_56676() { return null; } // getBodyArmor
    public class_1309 method_5968() { return null; } // getTarget
}
