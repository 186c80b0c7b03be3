// Stand-in for Minecraft's BlockEntityTicker: only the members that eb2 calls.
package net.minecraft;

public interface class_5558<T extends class_2586> {
}
