// Stand-in for Minecraft's BlockStateModelGenerator: only the members that eb2 calls.
package net.minecraft;

public class class_4910 {
}
