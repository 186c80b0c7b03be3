package net.zalreren.eb2.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

import org.jetbrains.annotations.Nullable;

/**
 * Client particle that stays at its spawn point, plays its sprite set by age, and grows while
 * fading over a fixed lifetime of 20. Its Factory forwards the requested velocity unchanged, but
 * the velocity multiplier of zero set here means that velocity is not carried over.
 */
public class ArmoredBoomParticle extends class_4003 {

    private final class_4002 spriteProvider;

    public ArmoredBoomParticle(class_638 world, double x, double y, double z,
                               class_4002 spriteProvider, double xSpeed, double ySpeed, double zSpeed) {
        super(world, x, y, z, xSpeed, ySpeed, zSpeed);
        this.spriteProvider = spriteProvider;

        // Static particle: no gravity, velocity not carried over
        this.field_28786 = 0; // velocity multiplier
        this.field_3844 = 0; // gravity
        this.field_3847 = 20;  // short life
        this.field_17867 = 0.5f; // initial size
        this.field_3841 = 1f;   // fully opaque

        this.method_18142(spriteProvider);
    }

    @Override
    public void method_3070() {
        super.method_3070();

        // Removal is checked after the superclass tick and before the sprite and size updates, so
        // no frame is computed for an age at or past the lifetime.
        if (this.field_3866 >= this.field_3847) {
            this.method_3085();
            return;
        }

        // The frame is chosen from the current age and the lifetime, so the sprite set advances
        // across the particle's life.
        this.method_18141(this.spriteProvider.method_18138(this.field_3866, this.field_3847));

        // Slightly grow and fade
        this.field_17867 = 0.5f + 1.0f * ((float)this.field_3866 / this.field_3847);
        this.field_3841 = 1f - (float)this.field_3866 / this.field_3847;
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829; // Use translucent rendering
    }

    public static class Factory implements class_707<class_2400> {
        private final class_4002 spriteProvider;

        public Factory(class_4002 spriteProvider) {
            this.spriteProvider = spriteProvider;
        }

        @Override
        public @Nullable class_703 method_3090(class_2400 type, class_638 world,
                                                     double x, double y, double z,
                                                     double velocityX, double velocityY, double velocityZ) {
            return new ArmoredBoomParticle(world, x, y, z, spriteProvider, velocityX, velocityY, velocityZ);
        }
    }
}
