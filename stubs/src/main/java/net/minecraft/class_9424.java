// Stand-in for Minecraft's ToolComponent: only the members that eb2 calls.
package net.minecraft;

public class class_9424 {
}
