// Stand-in for Minecraft's PlayerManager: only the members that eb2 calls.
package net.minecraft;

public class class_3324 {
    public java.util.List method_14571() { return null; } // getPlayerList
    public class_3222 method_14602(java.util.UUID p0) { return null; } // getPlayer
}
