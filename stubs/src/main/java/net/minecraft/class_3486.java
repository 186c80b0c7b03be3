// Stand-in for Minecraft's FluidTags: the fluid tags the mod checks, with their vanilla members.
package net.minecraft;

/**
 * Members fixed here; Minecraft loads them from data packs.
 */
public class class_3486 {
    public static final class_6862<class_3611> field_15517 = class_6862.method_40092(class_7924.FLUID, class_2960.method_60656("water")) // WATER
            .withMembers("minecraft:water", "minecraft:flowing_water");
    public static final class_6862<class_3611> field_15518 = class_6862.method_40092(class_7924.FLUID, class_2960.method_60656("lava")) // LAVA
            .withMembers("minecraft:lava", "minecraft:flowing_lava");
}
