// Stand-in for Minecraft's PlayerAbilities: only the members that eb2 calls.
package net.minecraft;

public class class_1656 {
    public boolean field_7477; // creativeMode
}
