// Stand-in for Minecraft's LootContextParameter: only the members that eb2 calls.
package net.minecraft;

public class class_169 {
}
