// Stand-in for Minecraft's StructureKeys: keys of the vanilla structures the mod looks up.
package net.minecraft;

public interface class_7058 {
    class_5321<class_3195> field_38428 = class_5321.method_29179(class_7924.field_41246, class_2960.method_60656("ancient_city")); // ANCIENT_CITY
}
