// Stand-in for Minecraft's ItemGroups: the vanilla creative tabs eb2 adds to, registered under their keys with no entries of their own.
package net.minecraft;

public class class_7706 {
    public static final class_5321<class_1761> field_40195 = key("building_blocks"); // BUILDING_BLOCKS
    public static final class_5321<class_1761> field_40197 = key("functional_blocks"); // FUNCTIONAL
    public static final class_5321<class_1761> field_40198 = key("redstone_blocks"); // REDSTONE
    public static final class_5321<class_1761> field_40202 = key("combat"); // COMBAT
    public static final class_5321<class_1761> field_40743 = key("natural_blocks"); // NATURAL
    public static final class_5321<class_1761> field_41060 = key("tools_and_utilities"); // TOOLS
    public static final class_5321<class_1761> field_41062 = key("ingredients"); // INGREDIENTS

    /**
     * Each group is registered with only a display name as soon as this class loads, unlike
     * Minecraft, which registers the groups during registry bootstrap.
     */
    private static class_5321<class_1761> key(String path) {
        class_5321<class_1761> key = class_5321.method_29179(class_7924.ITEM_GROUP, class_2960.method_60655("minecraft", path));
        class_2378.method_39197(class_7923.field_44687, key, new class_1761.class_7913().method_47321(class_2561.method_43471("itemGroup." + path)).method_47324());
        return key;
    }
}
