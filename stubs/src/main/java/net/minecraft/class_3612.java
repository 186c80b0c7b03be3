// Stand-in for Minecraft's Fluids: only the members that eb2 calls.
package net.minecraft;

public class class_3612 {
    public static class_3609 field_15910; // WATER
}
