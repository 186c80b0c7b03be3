// Stand-in for Minecraft's Camera: only the members that eb2 calls.
package net.minecraft;

public class class_4184 {
    public class_243 method_19326() { return null; } // getPos
}
