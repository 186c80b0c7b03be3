// Stand-in for Minecraft's PacketCodecs: only the members that eb2 calls.
package net.minecraft;

public class class_9135 {
    public static class_9139 field_48547; // BOOL
    public static class_9139 field_48550; // VAR_INT
    public static class_9139 field_48554; // STRING
    public static class_9139 field_48558; // VECTOR3F
    public static class_9139 field_49675; // INTEGER
    public static class_9139.class_9155 method_56363() { return null; } // toList
}
