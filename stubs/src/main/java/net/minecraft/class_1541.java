// Stand-in for Minecraft's TntEntity: only the members that eb2 calls.
package net.minecraft;

public class class_1541 extends class_1297 {
}
