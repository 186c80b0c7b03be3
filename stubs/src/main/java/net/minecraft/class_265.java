// Stand-in for Minecraft's VoxelShape: only the members that eb2 calls.
package net.minecraft;

public class class_265 {
}
