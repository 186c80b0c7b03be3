// Stand-in for Minecraft's SimpleParticleType: only the members that eb2 calls.
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
}
