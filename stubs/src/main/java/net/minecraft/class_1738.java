// Stand-in for Minecraft's ArmorItem: only the members that eb2 calls.
package net.minecraft;

public class class_1738 extends class_1792 {
    /** Stand-in for Minecraft's ArmorItem$Type (class_1738.class_8051). */
    public enum class_8051 {
        field_41936, field_48838, field_41935, field_41937, field_41934;
    }
}
