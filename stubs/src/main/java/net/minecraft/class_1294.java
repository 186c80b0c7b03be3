// Stand-in for Minecraft's StatusEffects: only the members that eb2 calls.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5899 = null;
    public static final class_6880<class_1291> field_5909 = null;
    public static final class_6880<class_1291> field_5910 = null;
    public static final class_6880<class_1291> field_5911 = null;
    public static final class_6880<class_1291> field_5912 = null;
    public static final class_6880<class_1291> field_5925 = null;
    public static final class_6880<class_1291> field_5926 = null;
}
