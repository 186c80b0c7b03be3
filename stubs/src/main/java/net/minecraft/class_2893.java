// Stand-in for Minecraft's GenerationStep: the ordered steps of world generation.
package net.minecraft;

public class class_2893 {
    /** Stand-in for Minecraft's GenerationStep$Feature (class_2893.class_2895): when a feature is placed. */
    public enum class_2895 {
        field_13174, // RAW_GENERATION
        field_13171, // LAKES
        field_25186, // LOCAL_MODIFICATIONS
        field_13173, // UNDERGROUND_STRUCTURES
        field_13172, // SURFACE_STRUCTURES
        field_13175, // STRONGHOLDS
        field_13176, // UNDERGROUND_ORES
        field_13177, // UNDERGROUND_DECORATION
        field_28743, // FLUID_SPRINGS
        field_13178, // VEGETAL_DECORATION
        field_13179; // TOP_LAYER_MODIFICATION
    }
}
