// Stand-in for Minecraft's AbstractSoundInstance: the sound fields a subclass sets (position, volume, pitch, repeat).
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    protected final class_3414 sound;
    protected final class_3419 category;
    protected final class_5819 random;
    protected double field_5439; // x
    protected double field_5450; // y
    protected double field_5449; // z
    protected float field_5442 = 1.0F; // volume
    protected float field_5441 = 1.0F; // pitch
    protected boolean field_5446; // repeat
    protected int field_5451; // repeatDelay
    protected class_1113.class_1114 field_5440 = class_1113.class_1114.field_5476; // attenuationType

    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this.sound = sound;
        this.category = category;
        this.random = random;
    }

    @Override public class_3414 getSound() { return sound; }
    @Override public class_3419 getCategory() { return category; }
    @Override public double getX() { return field_5439; }
    @Override public double getY() { return field_5450; }
    @Override public double getZ() { return field_5449; }
    /**
     * Returns the field as it is; Minecraft's AbstractSoundInstance multiplies volume and pitch by
     * the resolved sound's own randomised volume and pitch.
     */
    @Override public float getVolume() { return field_5442; }
    @Override public float getPitch() { return field_5441; }
    @Override public boolean isRepeatable() { return field_5446; }
    @Override public class_1113.class_1114 getAttenuationType() { return field_5440; }
}
