// Stand-in for Minecraft's TooltipType: only the members that eb2 calls.
package net.minecraft;

public interface class_1836 {
}
