// Stand-in for Minecraft's RegistryKeys: only the members that eb2 calls.
package net.minecraft;

public class class_7924 {
    public static final class_5321<Object> field_41212 = null;
    public static class_5321 field_41223; // WORLD
    public static class_5321 field_41236; // BIOME
    public static class_5321 field_41239; // CONFIGURED_FEATURE
    public static class_5321 field_41245; // PLACED_FEATURE
    public static class_5321 field_41246; // STRUCTURE
    public static final class_5321<Object> field_41266 = null;
    public static final class_5321<Object> field_52176 = null;
}
