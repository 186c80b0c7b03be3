// Stand-in for Minecraft's ServerPlayNetworkHandler: only the members that eb2 calls.
package net.minecraft;

public class class_3244 {
    public class_3222 field_14140; // player
}
