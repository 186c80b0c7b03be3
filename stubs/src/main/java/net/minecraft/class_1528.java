// Stand-in for Minecraft's WitherEntity: only the members that eb2 calls.
package net.minecraft;

public class class_1528 extends class_1588 {
}
