// Stand-in for Minecraft's AnimalArmorItem: only the members that eb2 calls.
package net.minecraft;

public class class_4059 extends class_1792 {
    /** Stand-in for Minecraft's AnimalArmorItem$Type (class_4059.class_9076). */
    public enum class_9076 {
        field_47825;
    }
}
