// Stand-in for Minecraft's EntityAttributes: only the members that eb2 calls.
package net.minecraft;

public class class_5134 {
    public static final class_6880<Object> field_23718 = null;
    public static final class_6880<Object> field_23719 = null;
    public static final class_6880<Object> field_23723 = null;
    public static final class_6880<Object> field_23724 = null;
    public static final class_6880<Object> field_23725 = null;
}
