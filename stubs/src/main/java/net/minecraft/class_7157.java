// Stand-in for Minecraft's CommandRegistryAccess: handed to command registration; eb2 reads nothing from it.
package net.minecraft;

public interface class_7157 {
}
