/*
 * Client particle that spawns offset from the given point along a random unit direction and then
 * stays put; its Factory ignores the velocity passed in. Every tick, after the superclass tick,
 * the sprite is chosen again through method_18142 with the stored provider. Rendering uses the
 * same class_3999 type as the boom particles.
 */
package net.zalreren.eb2.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

public class AmethystEmbeddedShardParticle extends class_4003 {

    private final class_4002 spriteProvider;

    protected AmethystEmbeddedShardParticle(
            class_638 world,
            double x,
            double y,
            double z,
            class_4002 spriteProvider
    ) {
        super(world, x, y, z, 0, 0, 0);

        this.spriteProvider = spriteProvider;

        // Random outward direction (3D)
        double dx = world.field_9229.method_43058() * 2 - 1;
        double dy = world.field_9229.method_43058() * 2 - 1;
        double dz = world.field_9229.method_43058() * 2 - 1;

        // Normalising gives a unit direction; for example, (0.6, 0, 0.8) already has length 1. The
        // zero guard only prevents a division by zero when all three components come out exactly
        // zero.
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (len == 0) len = 1;

        dx /= len;
        dy /= len;
        dz /= len;

        // Push slightly outward from center so it looks embedded
        double offset = 0.35 + world.field_9229.method_43058() * 0.25;

        // The displacement is direction times offset; with offset 0.35 and direction (0.6, 0,
        // 0.8), the particle moves by (0.21, 0, 0.28).
        this.field_3874 += dx * offset;
        this.field_3854 += dy * offset;
        this.field_3871 += dz * offset;

        // No initial velocity
        this.field_3852 = 0;
        // Velocity is zeroed after the superclass constructor, so the shard stays where it was
        // placed.
        this.field_3869 = 0;
        this.field_3850 = 0;

        this.field_17867 = 0.4f + world.field_9229.method_43057() * 0.3f;
        // Lifetime starts at 40, plus a random addition from method_43048(20).
        this.field_3847 = 40 + world.field_9229.method_43048(20);

        this.method_18142(spriteProvider);
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // Reselecting the sprite after the superclass tick keeps it in step with the provider.
        this.method_18142(this.spriteProvider);
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    public static class Factory implements class_707<class_2400> {

        private final class_4002 spriteProvider;

        public Factory(class_4002 spriteProvider) {
            this.spriteProvider = spriteProvider;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 world,
                                         double x, double y, double z,
                                         double vx, double vy, double vz) {
            return new AmethystEmbeddedShardParticle(world, x, y, z, spriteProvider);
        }
    }
}
