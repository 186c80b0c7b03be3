// Stand-in for Minecraft's Items: only the members that eb2 calls.
package net.minecraft;

public class class_1802 {
    public static class_1792 field_17346; // CAMPFIRE
    public static class_1792 field_22019; // ANCIENT_DEBRIS
    public static final class_1792 field_22020 = null;
    public static final class_1792 field_22021 = null;
    public static class_1792 field_27019; // TINTED_GLASS
    public static final class_1792 field_27022 = null;
    public static class_1792 field_27051; // LIGHTNING_ROD
    public static final class_1792 field_27063 = null;
    public static final class_1792 field_27070 = null;
    public static final class_1792 field_33400 = null;
    public static final class_1792 field_33401 = null;
    public static final class_1792 field_33402 = null;
    public static final class_1792 field_8058 = null;
    public static final class_1792 field_8155 = null;
    public static class_1792 field_8281; // OBSIDIAN
    public static final class_1792 field_8371 = null;
    public static final class_1792 field_8377 = null;
    public static final class_1792 field_8403 = null;
    public static final class_1792 field_8463 = null;
    public static class_1792 field_8466; // ENDER_CHEST
    public static final class_1792 field_8477 = null;
    public static final class_1792 field_8523 = null;
    public static class_1792 field_8566; // DAYLIGHT_DETECTOR
    public static class_1792 field_8619; // REPEATER
    public static final class_1792 field_8620 = null;
    public static class_1792 field_8657; // ENCHANTING_TABLE
    public static final class_1792 field_8665 = null;
    public static final class_1792 field_8687 = null;
    public static final class_1792 field_8695 = null;
    public static final class_1792 field_8713 = null;
    public static final class_1792 field_8725 = null;
    public static final class_1792 field_8759 = null;
    public static class_1792 field_8782; // ANVIL
    public static final class_1792 field_8802 = null;
    public static class_1792 field_8810; // TORCH
    public static class_1792 field_8848; // POWERED_RAIL
    public static class_1792 field_8857; // COMPARATOR
}
