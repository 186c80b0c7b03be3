// Stand-in for Minecraft's BillboardParticle: only the members that eb2 calls.
package net.minecraft;

public abstract class class_3940 extends class_703 {
    public float field_17867; // scale
}
