// Stand-in for Minecraft's EntityAttributeModifier: only the members that eb2 calls.
package net.minecraft;

public class class_1322 {
    /** Stand-in for Minecraft's EntityAttributeModifier$Operation (class_1322.class_1323). */
    public enum class_1323 {
        field_6328, field_6331;
    }
}
