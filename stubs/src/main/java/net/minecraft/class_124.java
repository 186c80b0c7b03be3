// Stand-in for Minecraft's Formatting: the colours and style modifiers eb2 applies to text.
package net.minecraft;

public enum class_124 {
    field_1054("YELLOW", 0xFFFF55, false), // YELLOW
    field_1065("GOLD", 0xFFAA00, false), // GOLD
    field_1061("RED", 0xFF5555, false), // RED
    field_1060("GREEN", 0x55FF55, false), // GREEN
    field_1067("BOLD", null, true), // BOLD
    field_1080("GRAY", 0xAAAAAA, false), // GRAY
    field_1062("DARK_AQUA", 0x00AAAA, false), // DARK_AQUA
    field_1056("ITALIC", null, true), // ITALIC
    field_1076("LIGHT_PURPLE", 0xFF55FF, false), // LIGHT_PURPLE
    field_1075("AQUA", 0x55FFFF, false), // AQUA
    field_1068("WHITE", 0xFFFFFF, false), // WHITE
    field_1063("DARK_GRAY", 0x555555, false), // DARK_GRAY
    field_1070("RESET", null, false); // RESET

    private final String readableName;
    private final Integer colorValue;
    private final boolean modifier;

    class_124(String readableName, Integer colorValue, boolean modifier) {
        this.readableName = readableName;
        this.colorValue = colorValue;
        this.modifier = modifier;
    }

    /** Stand-in helper: the RGB colour, or null for a modifier. */
    public Integer colorValue() {
        return colorValue;
    }

    /** Stand-in helper: true for BOLD/ITALIC. */
    public boolean isModifier() {
        return modifier;
    }

    @Override
    public String toString() {
        // Gives the upper-case name; Minecraft's Formatting.toString gives the section-sign
        // formatting code instead.
        return readableName;
    }
}
