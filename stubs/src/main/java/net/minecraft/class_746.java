// Stand-in for Minecraft's ClientPlayerEntity: only the members that eb2 calls.
package net.minecraft;

public class class_746 extends class_742 {
    public class_634 field_3944; // networkHandler
}
