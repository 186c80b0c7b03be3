// Stand-in for Minecraft's PiglinBruteEntity: only the members that eb2 calls.
package net.minecraft;

public class class_5419 extends class_1588 {
}
