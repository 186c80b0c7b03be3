// Stand-in for Minecraft's DustParticleEffect: only the members that eb2 calls.
package net.minecraft;

public class class_2390 implements class_2394 {
    public static org.joml.Vector3f field_28272; // RED
}
