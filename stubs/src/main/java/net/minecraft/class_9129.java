// Stand-in for Minecraft's RegistryByteBuf: only the members that eb2 calls.
package net.minecraft;

public class class_9129 extends class_2540 {
}
