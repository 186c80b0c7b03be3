// Stand-in for Minecraft's EntityAttributeModifier: an id, an amount and how the amount is applied.
package net.minecraft;

public record class_1322(class_2960 id, double value, class_1322.class_1323 operation) {
    /** Stand-in for Minecraft's EntityAttributeModifier$Operation (class_1322.class_1323). */
    public enum class_1323 {
        field_6328, // ADD_VALUE
        field_6330, // ADD_MULTIPLIED_BASE
        field_6331 // ADD_MULTIPLIED_TOTAL
    }
}
