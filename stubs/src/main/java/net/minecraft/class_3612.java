// Stand-in for Minecraft's Fluids: the vanilla fluids, registered under their vanilla ids.
package net.minecraft;

/**
 * No flowing fluids registered, unlike Minecraft's FLOWING_WATER and FLOWING_LAVA.
 */
public class class_3612 {
    public static final class_3611 field_15906 = register("empty", new class_3611(0)); // EMPTY
    public static final class_3609 field_15910 = register("water", new class_3609(5, null)); // WATER
    public static final class_3609 field_15908 = register("lava", new class_3609(30, null)); // LAVA

    private static <T extends class_3611> T register(String id, T fluid) {
        return class_2378.method_10230(class_7923.FLUID, class_2960.method_60656(id), fluid);
    }
}
