// Stand-in for Minecraft's StringVisitable: only the members that eb2 calls.
package net.minecraft;

public interface class_5348 {
}
