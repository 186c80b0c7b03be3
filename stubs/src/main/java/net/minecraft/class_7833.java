// Stand-in for Minecraft's RotationAxis: only the members that eb2 calls.
package net.minecraft;

public interface class_7833 {
    class_7833 field_40714 = null; // POSITIVE_X
    class_7833 field_40716 = null; // POSITIVE_Y
}
