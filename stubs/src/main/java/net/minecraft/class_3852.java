// Stand-in for Minecraft's VillagerProfession: only the members that eb2 calls.
package net.minecraft;

public class class_3852 {
}
