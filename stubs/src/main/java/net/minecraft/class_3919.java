// Stand-in for Minecraft's ArrayPropertyDelegate: only the members that eb2 calls.
package net.minecraft;

public class class_3919 implements class_3913 {
}
