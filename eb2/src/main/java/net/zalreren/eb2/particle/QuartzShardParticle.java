/*
 * Creates a particle that flies off in a random direction at a random speed, drifts downward and
 * slows a little on every tick. Each method_3070 call lowers field_3869 by a fixed step, moves by
 * the three velocity fields and scales them by 0.96. The nested Factory holds one class_4002 and
 * hands it to every particle it builds, and the particle keeps it so method_18142 is called with
 * it at construction and on every tick.
 */
package net.zalreren.eb2.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

public class QuartzShardParticle extends class_4003 {

    private final class_4002 spriteProvider;

    protected QuartzShardParticle(class_638 world, double x, double y, double z, double vx, double vy, double vz,
                                  class_4002 spriteProvider) {
        super(world, x, y, z, 0, 0, 0);
        this.spriteProvider = spriteProvider;

        // Random direction, normalized below
        double dx = (world.field_9229.method_43058() * 2.0 - 1.0);
        double dy = (world.field_9229.method_43058() * 2.0 - 1.0);
        double dz = (world.field_9229.method_43058() * 2.0 - 1.0);

        // Each component comes from method_43058 mapped through *2 - 1, and dividing by this
        // length makes (dx, dy, dz) a unit vector; (0.6, 0, 0.8) already has length 1 and is
        // unchanged.
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // A zero length would turn all three divisions into NaN, so it is replaced by 1 and a zero
        // vector stays zero.
        if (len == 0) len = 1;

        dx /= len;
        dy /= len;
        dz /= len;

        // Since the direction is a unit vector, the total velocity length equals speed; a draw of
        // 0.5 gives 0.2 + 0.15 = 0.35.
        double speed = 0.2 + world.field_9229.method_43058() * 0.3;

        this.field_3852 = dx * speed;
        this.field_3869 = dy * speed;
        this.field_3850 = dz * speed;

        // A method_43057 draw of 0.4 gives 0.35 + 0.1 = 0.45.
        this.field_17867 = 0.35f + world.field_9229.method_43057() * 0.25f;
        // Adds method_43048(8) to a base of 16, so a draw of 5 gives 21.
        this.field_3847 = 16 + world.field_9229.method_43048(8);

        this.method_18142(spriteProvider);
    }

    @Override
    public void method_3070() {
        super.method_3070();

        // Gravity
        this.field_3869 -= 0.003;
        // The move uses field_3869 after the downward step, so even the first tick already falls
        // 0.003 faster than the constructor set.
        this.method_3069(this.field_3852, this.field_3869, this.field_3850);

        // Damping comes after the move, so a component of 0.4 moves 0.4 on one tick and then
        // shrinks to 0.384, then about 0.369.
        this.field_3852 *= 0.96;
        this.field_3869 *= 0.96;
        this.field_3850 *= 0.96;

        this.method_18142(spriteProvider);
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
            return new QuartzShardParticle(world, x, y, z, vx, vy, vz, spriteProvider);
        }
    }
}
