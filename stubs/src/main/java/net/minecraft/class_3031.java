// Stand-in for Minecraft's Feature: a kind of world-generation feature (no generation runs here).
package net.minecraft;

public abstract class class_3031<FC extends class_3037> {
}
