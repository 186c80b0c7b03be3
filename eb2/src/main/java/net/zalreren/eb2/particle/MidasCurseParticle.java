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
 * Client particle for a spreading cloud. The Factory jitters the requested velocity on each axis,
 * and the constructor sets a velocity multiplier of 0.2 and gravity of 0.01. Each tick then picks
 * a sprite frame by age, grows the size from 1 toward 3, and fades alpha toward zero over a
 * lifetime of 40. It is removed once its age reaches that lifetime.
 */
public class MidasCurseParticle extends class_4003 {

    private final class_4002 spriteProvider;

    public MidasCurseParticle(class_638 world, double x, double y, double z,
                              class_4002 spriteProvider, double xSpeed, double ySpeed, double zSpeed) {
        super(world, x, y, z, xSpeed, ySpeed, zSpeed);
        this.spriteProvider = spriteProvider;

        this.field_28786 = 0.2f;//velocity multiplier
        this.field_3844 = 0.01f;//gravity
        this.field_3847 = 40; // long life
        this.field_17867 = 1f; // initial size
        this.field_3841 = 1f; // start fully opaque

        this.method_18142(spriteProvider);
    }

    @Override
    public void method_3070() {
        super.method_3070();

        // Removal comes first, so no update runs for an age at or past the lifetime.
        if (this.field_3866 >= this.field_3847) {
            this.method_3085();
            return;
        }

        this.method_18141(this.spriteProvider.method_18138(this.field_3866, this.field_3847));

        // Make particle grow slowly over time
        this.field_17867 = 1.0f + 2.0f * ((float)this.field_3866 / this.field_3847);

        // Fade out over lifetime
        this.field_3841 = Math.max(0f, 1f - ((float)this.field_3866 / this.field_3847));
    }

    @Override
    public class_3999 method_18122() {
        // Unlike the boom and shard particles, this returns class_3999.field_17830.
        return class_3999.field_17830;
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
            // Add randomness for a spread effect
            double randVelX = velocityX + (world.field_9229.method_43058() - 0.5) * 0.2;
            double randVelY = velocityY + (world.field_9229.method_43058() - 0.5) * 0.2;
            double randVelZ = velocityZ + (world.field_9229.method_43058() - 0.5) * 0.2;

            return new MidasCurseParticle(world, x, y, z, spriteProvider, randVelX, randVelY, randVelZ);
        }
    }
}
