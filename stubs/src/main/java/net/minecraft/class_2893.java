// Stand-in for Minecraft's GenerationStep: only the members that eb2 calls.
package net.minecraft;

public class class_2893 {
    /** Stand-in for Minecraft's GenerationStep$Feature (class_2893.class_2895). */
    public enum class_2895 {
        field_13176, field_13177;
    }
}
