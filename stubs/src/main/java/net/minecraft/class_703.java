// Stand-in for Minecraft's Particle: a client-side particle with position, velocity, colour, age and lifetime.
package net.minecraft;

public abstract class class_703 {
    protected final class_638 world;
    protected double field_3874; // x
    protected double field_3854; // y
    protected double field_3871; // z
    protected double field_3852; // velocityX
    protected double field_3869; // velocityY
    protected double field_3850; // velocityZ
    protected int field_3866; // age
    protected int field_3847 = 20; // maxAge
    protected boolean field_3843; // dead
    protected float field_3844; // gravityStrength
    protected float field_28786 = 0.98F; // velocityMultiplier
    protected float field_3861 = 1.0F; // red
    protected float field_3842 = 1.0F; // green
    protected float field_3859 = 1.0F; // blue
    protected float field_3841 = 1.0F; // alpha

    protected class_703(class_638 world, double x, double y, double z) {
        this.world = world;
        this.field_3874 = x;
        this.field_3854 = y;
        this.field_3871 = z;
    }

    protected class_703(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        this(world, x, y, z);
        // The velocity is stored as given, while Minecraft's constructor randomizes and rescales
        // it around the given values.
        this.field_3852 = velocityX;
        this.field_3869 = velocityY;
        this.field_3850 = velocityZ;
    }

    /**
     * One tick: ages, dies at maxAge; otherwise falls by gravity, moves by its velocity and slows by
     * velocityMultiplier.
     */
    public void method_3070() { // tick
        if (field_3866++ >= field_3847) {
            method_3085();
            return;
        }
        field_3869 -= 0.04 * field_3844;
        method_3069(field_3852, field_3869, field_3850);
        // No ground friction follows; Minecraft also scales horizontal velocity by 0.7 while the
        // particle is on the ground.
        field_3852 *= field_28786;
        field_3869 *= field_28786;
        field_3850 *= field_28786;
    }

    /** Moves by the offset (the stand-in does not collide with blocks). */
    public void method_3069(double dx, double dy, double dz) { // move
        field_3874 += dx;
        field_3854 += dy;
        field_3871 += dz;
    }

    public void method_3085() { // markDead
        field_3843 = true;
    }

    public abstract class_3999 method_18122(); // getType

    /** Stand-in accessors. */
    public boolean isAlive() { return !field_3843; }
    public double getX() { return field_3874; }
    public double getY() { return field_3854; }
    public double getZ() { return field_3871; }
    public int getAge() { return field_3866; }
    public int getMaxAge() { return field_3847; }
}
