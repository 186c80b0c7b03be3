// Stand-in for Minecraft's BlockSoundGroup: only the members that eb2 calls.
package net.minecraft;

public class class_2498 {
    public static class_2498 field_11526; // SAND
    public static class_2498 field_11533; // METAL
    public static class_2498 field_11543; // WOOL
    public static class_2498 field_11544; // STONE
    public static class_2498 field_11547; // WOOD
    public static class_2498 field_11548; // SNOW
    public static class_2498 field_27197; // AMETHYST_BLOCK
    public static class_2498 field_27198; // AMETHYST_CLUSTER
    public static class_2498 field_27199; // SMALL_AMETHYST_BUD
    public static class_2498 field_27200; // MEDIUM_AMETHYST_BUD
    public static class_2498 field_27201; // LARGE_AMETHYST_BUD
    public static class_2498 field_29033; // DEEPSLATE
}
