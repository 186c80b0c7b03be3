// Stand-in for Minecraft's EnderDragonEntity: only the members that eb2 calls.
package net.minecraft;

public class class_1510 extends class_1308 {
}
