// Stand-in for Minecraft's ServerPlayerEntity: only the members that eb2 calls.
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3218 method_51469() { return null; } // getServerWorld
}
