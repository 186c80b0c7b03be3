// Stand-in for Minecraft's BlockStateParticleEffect: only the members that eb2 calls.
package net.minecraft;

public class class_2388 implements class_2394 {
}
