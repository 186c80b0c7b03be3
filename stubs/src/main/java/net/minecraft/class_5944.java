// Stand-in for Minecraft's ShaderProgram: only the members that eb2 calls.
package net.minecraft;

public class class_5944 {
}
