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
 * Client particle with the same behaviour as ArmoredBoomParticle: no gravity, a velocity
 * multiplier of 0 and a lifetime of 20. Each tick it picks a sprite frame from age and lifetime,
 * grows the size from 0.5 and lowers alpha from 1. It is removed once its age reaches the
 * lifetime, and its Factory passes the requested velocity through unchanged.
 */
public class PulsarBoomParticle extends class_4003 {

    private final class_4002 spriteProvider;

    public PulsarBoomParticle(class_638 world, double x, double y, double z,
                              class_4002 spriteProvider, double xSpeed, double ySpeed, double zSpeed) {
        super(world, x, y, z, xSpeed, ySpeed, zSpeed);
        this.spriteProvider = spriteProvider;

        // A velocity multiplier of zero, as ArmoredBoomParticle notes, means the velocity the
        // Factory passes in is not carried over.
        this.field_28786 = 0;
        this.field_3844 = 0;
        this.field_3847 = 20;
        this.field_17867 = 0.5f;
        this.field_3841 = 1f;

        this.method_18142(spriteProvider);
    }

    @Override
    public void method_3070() {
        super.method_3070();

        // Age is compared after the superclass tick; once it reaches 20, the particle is removed
        // and the remaining updates are skipped.
        if (this.field_3866 >= this.field_3847) {
            this.method_3085();
            return;
        }

        this.method_18141(this.spriteProvider.method_18138(this.field_3866, this.field_3847));

        // Slightly grow and fade
        this.field_17867 = 0.5f + 1.0f * ((float)this.field_3866 / this.field_3847);
        this.field_3841 = 1f - (float)this.field_3866 / this.field_3847;
    }

    @Override
    public class_3999 method_18122() {
        // Same render type as ArmoredBoomParticle, which marks it as translucent.
        return class_3999.field_17829;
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
            return new PulsarBoomParticle(world, x, y, z, spriteProvider, velocityX, velocityY, velocityZ);
        }
    }
}
