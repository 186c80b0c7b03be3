// Stand-in for Minecraft's Properties: only the members that eb2 calls.
package net.minecraft;

public class class_2741 {
    public static class_2753 field_12481; // HORIZONTAL_FACING
    public static class_2746 field_12484; // POWERED
    public static class_2746 field_12508; // WATERLOGGED
    public static class_2753 field_12525; // FACING
    public static class_2746 field_12548; // LIT
    public static class_2754 field_12555; // BLOCK_FACE
}
