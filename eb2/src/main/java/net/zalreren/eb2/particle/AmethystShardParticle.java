package net.zalreren.eb2.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

/**
 * Client particle that bursts outward: the constructor picks a random unit direction and a speed,
 * and ignores the velocity handed in by its Factory. Each tick runs the superclass tick, applies a
 * small downward pull, moves by the current velocity through method_3069, and shrinks the velocity
 * by 4%. Finally it reselects the sprite.
 */
public class AmethystShardParticle extends class_4003 {

    private final class_4002 spriteProvider;

    protected AmethystShardParticle(
            class_638 world,
            double x,
            double y,
            double z,
            double vx,
            double vy,
            double vz,
            class_4002 spriteProvider
    ) {
        super(world, x, y, z, 0, 0, 0);

        this.spriteProvider = spriteProvider;

        // Random velocity direction
        double dx = world.field_9229.method_43058() * 2 - 1;
        double dy = world.field_9229.method_43058() * 2 - 1;
        double dz = world.field_9229.method_43058() * 2 - 1;

        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (len == 0) len = 1;

        dx /= len;
        dy /= len;
        dz /= len;

        // Speed is 0.2 plus a scaled random draw; direction (0, 1, 0) with speed 0.3 gives an
        // initial velocity of (0, 0.3, 0).
        double speed = 0.2 + world.field_9229.method_43058() * 0.3;

        this.field_3852 = dx * speed;
        this.field_3869 = dy * speed;
        this.field_3850 = dz * speed;

        this.field_17867 = 0.35f + world.field_9229.method_43057() * 0.25f;
        // Lifetime is 16 plus method_43048(8), shorter than the embedded shard's.
        this.field_3847 = 16 + world.field_9229.method_43048(8);

        this.method_18142(spriteProvider);
    }

    @Override
    public void method_3070() {
        super.method_3070();

        // Order matters: the pull is applied before the move and the damping after it. A vertical
        // velocity of 0.2 moves the particle by 0.197 and leaves 0.18912 for the next tick.
        this.field_3869 -= 0.003D;
        this.method_3069(field_3852, field_3869, field_3850);

        this.field_3852 *= 0.96D;
        this.field_3869 *= 0.96D;
        this.field_3850 *= 0.96D;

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
            return new AmethystShardParticle(world, x, y, z, vx, vy, vz, spriteProvider);
        }
    }
}
