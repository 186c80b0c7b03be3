// Stand-in for Minecraft's StructureStart: only the members that eb2 calls.
package net.minecraft;

public class class_3449 {
    public boolean method_16657() { return false; } // hasChildren
}
