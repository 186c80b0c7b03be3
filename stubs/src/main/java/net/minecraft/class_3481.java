// Stand-in for Minecraft's BlockTags: only the members that eb2 calls.
package net.minecraft;

public class class_3481 {
    public static final class_6862<class_2248> field_49925 = null;
}
