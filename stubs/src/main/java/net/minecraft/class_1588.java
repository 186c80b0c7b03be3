// Stand-in for Minecraft's HostileEntity: only the members that eb2 calls.
package net.minecraft;

public abstract class class_1588 extends class_1308 {
}
