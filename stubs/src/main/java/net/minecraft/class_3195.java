// Stand-in for Minecraft's Structure: an entry of the structure registry (no generation here).
package net.minecraft;

public abstract class class_3195 {
}
