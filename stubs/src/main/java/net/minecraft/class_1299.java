// Stand-in for Minecraft's EntityType: only the members that eb2 calls.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<?> field_38095 = null;
    public static final class_1299<?> field_6046 = null;
    public static final class_1299<?> field_6086 = null;
    public static final class_1299<?> field_6090 = null;
    public static final class_1299<?> field_6091 = null;
    public static final class_1299<?> field_6105 = null;
    public static final class_1299<?> field_6112 = null;
    public static final class_1299<?> field_6117 = null;
    public static final class_1299<?> field_6122 = null;
    public static final class_1299<?> field_6134 = null;
    public boolean method_20210(class_6862 p0) { return false; } // isIn
    public class_1297 method_5883(class_1937 p0) { return null; } // create
    public class_2561 method_5897() { return null; } // getName
}
