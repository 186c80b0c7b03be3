// Stand-in for Minecraft's Biome: an entry of the biome registry (no climate or features here).
package net.minecraft;

public class class_1959 {
}
