// Stand-in for Minecraft's Particle: only the members that eb2 calls.
package net.minecraft;

public abstract class class_703 {
    public float field_28786; // velocityMultiplier
    public float field_3841; // alpha
    public float field_3842; // green
    public boolean field_3843; // dead
    public float field_3844; // gravityStrength
    public int field_3847; // maxAge
    public double field_3850; // velocityZ
    public double field_3852; // velocityX
    public double field_3854; // y
    public float field_3859; // blue
    public float field_3861; // red
    public int field_3866; // age
    public double field_3869; // velocityY
    public double field_3871; // z
    public double field_3874; // x
    public class_3999 method_18122() { return null; } // getType
    public void method_3069(double p0, double p1, double p2) { } // move
    public void method_3070() { } // tick
    public void method_3085() { } // markDead
}
