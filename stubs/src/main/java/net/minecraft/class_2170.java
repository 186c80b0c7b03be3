// Stand-in for Minecraft's CommandManager: only the members that eb2 calls.
package net.minecraft;

public class class_2170 {
    public static com.mojang.brigadier.builder.RequiredArgumentBuilder method_9244(String p0, com.mojang.brigadier.arguments.ArgumentType p1) { return null; } // argument
    public static com.mojang.brigadier.builder.LiteralArgumentBuilder method_9247(String p0) { return null; } // literal
}
