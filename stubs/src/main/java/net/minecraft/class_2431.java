// Stand-in for Minecraft's ExperienceDroppingBlock: only the members that eb2 calls.
package net.minecraft;

public class class_2431 extends class_2248 {
}
