// Stand-in for Minecraft's SpriteBillboardParticle: a billboard particle showing one sprite, chosen from a provider by age.
package net.minecraft;

public abstract class class_4003 extends class_3940 {
    protected class_1058 sprite;

    protected class_4003(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    protected class_4003(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        super(world, x, y, z, velocityX, velocityY, velocityZ);
    }

    public void method_18141(class_1058 sprite) { // setSprite
        this.sprite = sprite;
    }

    public void method_18142(class_4002 provider) { // setSpriteForAge
        if (!field_3843) method_18141(provider.method_18138(field_3866, field_3847));
    }

    /** Stand-in accessor: the sprite shown. */
    public class_1058 getSprite() { return sprite; }
}
