// Stand-in for Minecraft's Blocks: only the members that eb2 calls.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10013 = null;
    public static final class_2248 field_10080 = null;
    public static final class_2248 field_10090 = null;
    public static final class_2248 field_10124 = null;
    public static final class_2248 field_10153 = null;
    public static final class_2248 field_10164 = null;
    public static final class_2248 field_10212 = null;
    public static final class_2248 field_10213 = null;
    public static final class_2248 field_10375 = null;
    public static final class_2248 field_10418 = null;
    public static final class_2248 field_10437 = null;
    public static final class_2248 field_10442 = null;
    public static final class_2248 field_10524 = null;
    public static final class_2248 field_10571 = null;
    public static final class_2248 field_22109 = null;
    public static final class_2248 field_23077 = null;
    public static final class_2248 field_23868 = null;
    public static final class_2248 field_27114 = null;
    public static final class_2248 field_27120 = null;
    public static final class_2248 field_27159 = null;
    public static final class_2248 field_27160 = null;
    public static final class_2248 field_27161 = null;
    public static final class_2248 field_27162 = null;
    public static final class_2248 field_27163 = null;
    public static final class_2248 field_27164 = null;
    public static final class_2248 field_29026 = null;
    public static final class_2248 field_29027 = null;
    public static final class_2248 field_29028 = null;
    public static final class_2248 field_29029 = null;
    public static final class_2248 field_29030 = null;
    public static final class_2248 field_29032 = null;
    public static final class_2248 field_29219 = null;
    public static final class_2248 field_29220 = null;
    public static final class_2248 field_29221 = null;
    public static final class_2248 field_9978 = null;
}
