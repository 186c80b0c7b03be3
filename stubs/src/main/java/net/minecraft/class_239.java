// Stand-in for Minecraft's HitResult: only the members that eb2 calls.
package net.minecraft;

public class class_239 {
    public class_239.class_240 method_17783() { return null; } // getType
    public class_243 method_17784() { return null; } // getPos
    /** Stand-in for Minecraft's HitResult$Type (class_239.class_240). */
    public enum class_240 {
        field_1332, field_1333;
    }
}
