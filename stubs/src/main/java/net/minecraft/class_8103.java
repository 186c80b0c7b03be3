// Stand-in for Minecraft's DamageTypeTags: only the members that eb2 calls.
package net.minecraft;

public interface class_8103 {
    public static final class_6862<Object> field_42247 = null;
    public static final class_6862<Object> field_42249 = null;
    public static final class_6862<Object> field_42250 = null;
}
