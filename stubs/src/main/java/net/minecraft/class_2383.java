// Stand-in for Minecraft's HorizontalFacingBlock: only the members that eb2 calls.
package net.minecraft;

public class class_2383 extends class_2248 {
    public class_2753 field_11177; // FACING
}
