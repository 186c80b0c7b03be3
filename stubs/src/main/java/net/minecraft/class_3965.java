// Stand-in for Minecraft's BlockHitResult: only the members that eb2 calls.
package net.minecraft;

public class class_3965 extends class_239 {
    public class_2338 method_17777() { return null; } // getBlockPos
}
