/*
 * Builds a spark particle from an EtherealAutoHammerSparkEffect. The constructor copies the
 * effect's color components and the raw velocity into the particle's fields and sets a lifetime of
 * 5 in field_3847. method_3070 then rescales and fades the particle each tick while field_3843
 * stays false. Factory holds one class_4002 sprite provider and hands it to every particle it
 * builds.
 */
package net.zalreren.eb2.particle;

import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

import org.jetbrains.annotations.Nullable;

public class EtherealAutoHammerSparkParticle extends class_4003 {

    private final class_4002 spriteProvider;

    protected EtherealAutoHammerSparkParticle(
            class_638 world,
            double x, double y, double z,
            double velocityX, double velocityY, double velocityZ,
            EtherealAutoHammerSparkEffect parameters,
            class_4002 spriteProvider
    ) {
        super(world, x, y, z, velocityX, velocityY, velocityZ);

        this.spriteProvider = spriteProvider;
        // These are written after the superclass constructor, so the fields hold exactly the
        // passed velocities whatever that constructor derived from them.
        this.field_3852 = velocityX;
        this.field_3869 = velocityY;
        this.field_3850 = velocityZ;

        this.field_3861 = parameters.getColor().x;
        this.field_3842 = parameters.getColor().y;
        this.field_3859 = parameters.getColor().z;

        // This 0.12 must match the factor in method_3070, or the value jumps on the first tick
        // when method_3070 recomputes it.
        this.field_17867 = 0.12F;
        this.field_3847 = 5;
        this.field_3844 = 0.7F;

        method_18142(spriteProvider);
    }

    @Override
    public void method_3070() {
        super.method_3070();
        if (!this.field_3843) {
            // This runs again every tick with the stored provider, which is why the provider is
            // kept in a field and not used only in the constructor.
            method_18142(spriteProvider);
            // Shrink and fade out linearly over the particle's lifetime
            float age = 1.0F - ((float) this.field_3866 / this.field_3847);
            this.field_17867 = 0.12F * age;
            this.field_3841 = age;
        }
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    public static class Factory implements class_707<EtherealAutoHammerSparkEffect> {
        private final class_4002 spriteProvider;

        public Factory(class_4002 spriteProvider) {
            this.spriteProvider = spriteProvider;
        }

        @Nullable
        @Override
        public class_703 method_3090(
                EtherealAutoHammerSparkEffect parameters,
                class_638 world,
                double x, double y, double z,
                double velocityX, double velocityY, double velocityZ
        ) {
            // Builds a fresh particle on every call and never returns null, even though the method
            // is marked @Nullable.
            return new EtherealAutoHammerSparkParticle(
                    world,
                    x, y, z,
                    velocityX, velocityY, velocityZ,
                    parameters,
                    spriteProvider
            );
        }
    }
}
