// Stand-in for Minecraft's RaycastContext: only the members that eb2 calls.
package net.minecraft;

public class class_3959 {
    /** Stand-in for Minecraft's RaycastContext$ShapeType (class_3959.class_3960). */
    public enum class_3960 {
        field_17558;
    }
    /** Stand-in for Minecraft's RaycastContext$FluidHandling (class_3959.class_242). */
    public enum class_242 {
        field_1348;
    }
}
