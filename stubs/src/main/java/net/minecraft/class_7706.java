// Stand-in for Minecraft's ItemGroups: only the members that eb2 calls.
package net.minecraft;

public class class_7706 {
    public static class_5321 field_40195; // BUILDING_BLOCKS
    public static class_5321 field_40197; // FUNCTIONAL
    public static class_5321 field_40198; // REDSTONE
    public static class_5321 field_40202; // COMBAT
    public static class_5321 field_40743; // NATURAL
    public static class_5321 field_41060; // TOOLS
    public static class_5321 field_41062; // INGREDIENTS
}
