// Stand-in for Minecraft's PlacementModifier: one rule of where a placed feature goes.
package net.minecraft;

public abstract class class_6797 {
}
