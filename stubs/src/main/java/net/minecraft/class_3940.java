// Stand-in for Minecraft's BillboardParticle: a particle drawn as a camera-facing quad of some size.
package net.minecraft;

public abstract class class_3940 extends class_703 {
    /**
     * Fixed at 0.2 in this stub; Minecraft picks a random value from 0.1 to 0.2.
     */
    protected float field_17867 = 0.2F; // scale

    protected class_3940(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    protected class_3940(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        super(world, x, y, z, velocityX, velocityY, velocityZ);
    }

    /** Stand-in accessor: the quad size. */
    public float getScale() { return field_17867; }
}
