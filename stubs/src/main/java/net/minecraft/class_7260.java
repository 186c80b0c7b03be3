// Stand-in for Minecraft's WardenEntity: only the members that eb2 calls.
package net.minecraft;

public class class_7260 extends class_1588 {
    public java.util.Optional method_42215() { return null; } // getPrimeSuspect
}
