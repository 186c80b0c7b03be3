// Stand-in for Minecraft's SpriteProvider: only the members that eb2 calls.
package net.minecraft;

public interface class_4002 {
    default class_1058 method_18138(int p0, int p1) { return null; } // getSprite
}
