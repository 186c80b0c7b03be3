// Stand-in for Minecraft's ItemGroups: the registry keys of the vanilla creative tabs eb2 adds to.
package net.minecraft;

public class class_7706 {
    public static final class_5321<class_1761> field_40195 = key("building_blocks"); // BUILDING_BLOCKS
    public static final class_5321<class_1761> field_40197 = key("functional_blocks"); // FUNCTIONAL
    public static final class_5321<class_1761> field_40198 = key("redstone_blocks"); // REDSTONE
    public static final class_5321<class_1761> field_40202 = key("combat"); // COMBAT
    public static final class_5321<class_1761> field_40743 = key("natural_blocks"); // NATURAL
    public static final class_5321<class_1761> field_41060 = key("tools_and_utilities"); // TOOLS
    public static final class_5321<class_1761> field_41062 = key("ingredients"); // INGREDIENTS

    private static class_5321<class_1761> key(String path) {
        return class_5321.method_29179(class_7924.ITEM_GROUP, class_2960.method_60655("minecraft", path));
    }
}
