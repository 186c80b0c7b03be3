// Stand-in for Minecraft's StructureKeys: only the members that eb2 calls.
package net.minecraft;

public interface class_7058 {
    public static final class_5321<class_3195> field_38428 = null;
}
