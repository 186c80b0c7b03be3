/*
 * Emits per-tick particle trails for pulses that ClientBlasterPulseManager.tick advances.
 * tickPulse takes the stretch of path the pulse covered between progress at tickDelta 0 and at
 * tickDelta 1. It spreads evenly spaced trail samples over that stretch and adds randomly jittered
 * sparkles on some samples. It also marks the head when the pulse is overcharged and adds an
 * effect at the end point on arrival. Trail effects are built once per colour and charge state in
 * two parallel tables indexed by visual type.
 */
package net.zalreren.eb2.client.render.blaster;

import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_5819;
import net.minecraft.class_638;

import org.joml.Vector3f;

public final class BlasterPulseEffects {
    private static final float NORMAL_DUST_SIZE = 0.85F;
    private static final float OVERCHARGED_DUST_SIZE = 1.15F;

    /**
     * Samples per tick; overcharged pulses lay a denser trail.
     */
    private static final int NORMAL_SAMPLES = 7;
    private static final int OVERCHARGED_SAMPLES = 10;

    /**
     * Sample i gets a sparkle when i % interval == 0. With 7 samples and interval 5, samples 0 and
     * 5 sparkle; with 10 samples and interval 3, samples 0, 3, 6 and 9 do.
     */
    private static final int NORMAL_SPARKLE_INTERVAL = 5;
    private static final int OVERCHARGED_SPARKLE_INTERVAL = 3;

    /**
     * Each axis offset is (r - 0.5) * 2 * spread, so an r of 0 gives -spread and an r of 1 gives
     * +spread.
     */
    private static final double NORMAL_SPARKLE_SPREAD = 0.15;
    private static final double OVERCHARGED_SPARKLE_SPREAD = 0.25;

    private static final int DEFAULT_VISUAL_TYPE = 0;

    private BlasterPulseEffects() {
    }

    /**
     * Same RGB order as getPulseColor in BlasterPulseRenderer, so a visual type gets the same
     * colour for its particles and its beam.
     */
    private static final class_2390[] NORMAL_TRAILS = {
            createDust(0, 235, 255, NORMAL_DUST_SIZE),      // cyan
            createDust(164, 119, 212, NORMAL_DUST_SIZE),    // purple
            createDust(232, 120, 50, NORMAL_DUST_SIZE),     // orange
            createDust(235, 210, 155, NORMAL_DUST_SIZE),    // pale gold
            createDust(227, 38, 54, NORMAL_DUST_SIZE),      // red
            createDust(185, 225, 255, NORMAL_DUST_SIZE),    // pale blue
            createDust(0, 200, 120, NORMAL_DUST_SIZE),      // green
            createDust(145, 150, 155, NORMAL_DUST_SIZE)     // grey
    };

    /**
     * Same colours in the same order as NORMAL_TRAILS, at OVERCHARGED_DUST_SIZE.
     */
    private static final class_2390[] OVERCHARGED_TRAILS = {
            createDust(0, 235, 255, OVERCHARGED_DUST_SIZE),
            createDust(164, 119, 212, OVERCHARGED_DUST_SIZE),
            createDust(232, 120, 50, OVERCHARGED_DUST_SIZE),
            createDust(235, 210, 155, OVERCHARGED_DUST_SIZE),
            createDust(227, 38, 54, OVERCHARGED_DUST_SIZE),
            createDust(185, 225, 255, OVERCHARGED_DUST_SIZE),
            createDust(0, 200, 120, OVERCHARGED_DUST_SIZE),
            createDust(145, 150, 155, OVERCHARGED_DUST_SIZE)
    };

    public static void tickPulse(class_638 world, ClientBlasterPulseManager.Pulse pulse) {
        if (world == null || pulse == null) {
            return;
        }

        // progress(0) is where the pulse stood at the start of this tick. Once it is 1, the whole
        // path was already covered and nothing more is emitted.
        double previousProgress = pulse.progress(0.0F);
        if (previousProgress >= 1.0) {
            return;
        }

        double currentProgress = pulse.progress(1.0F);
        double progressDifference = currentProgress - previousProgress;

        class_243 start = pulse.getStart();
        class_243 end = pulse.getEnd();

        double startX = start.field_1352;
        double startY = start.field_1351;
        double startZ = start.field_1350;

        double deltaX = end.field_1352 - startX;
        double deltaY = end.field_1351 - startY;
        double deltaZ = end.field_1350 - startZ;

        boolean overcharged = pulse.isOvercharged();
        class_2394 trail = getTrail(pulse.getVisualType(), overcharged);

        int samples = overcharged ? OVERCHARGED_SAMPLES : NORMAL_SAMPLES;
        int sparkleInterval = overcharged ? OVERCHARGED_SPARKLE_INTERVAL : NORMAL_SPARKLE_INTERVAL;
        double sparkleSpread = overcharged ? OVERCHARGED_SPARKLE_SPREAD : NORMAL_SPARKLE_SPREAD;

        class_5819 random = world.method_8409();

        for (int i = 0; i < samples; i++) {
            // Samples fill (previous, current] at fractions (i+1)/samples, so this tick's start
            // point, already emitted last tick, is skipped. For example, previous 0.2 and current
            // 0.4 with 7 samples give t = 0.2286, 0.2571 … 0.4.
            double t = previousProgress + progressDifference * ((i + 1.0) / samples);

            double posX = startX + deltaX * t;
            double posY = startY + deltaY * t;
            double posZ = startZ + deltaZ * t;

            world.method_8406(
                    trail,
                    posX,
                    posY,
                    posZ,
                    0.0,
                    0.0,
                    0.0
            );

            // Sparkles are emitted only on every sparkleInterval-th sample, starting at sample 0.
            if (i % sparkleInterval == 0) {
                double offsetX = (random.method_43058() - 0.5) * sparkleSpread * 2.0;
                double offsetY = (random.method_43058() - 0.5) * sparkleSpread * 2.0;
                double offsetZ = (random.method_43058() - 0.5) * sparkleSpread * 2.0;

                world.method_8406(
                        class_2398.field_11207,
                        posX + offsetX,
                        posY + offsetY,
                        posZ + offsetZ,
                        0.0,
                        0.0,
                        0.0
                );
            }
        }

        // Overcharged pulses also get a class_2398.field_29644 effect at this tick's end position.
        if (overcharged) {
            double posX = startX + deltaX * currentProgress;
            double posY = startY + deltaY * currentProgress;
            double posZ = startZ + deltaZ * currentProgress;

            world.method_8406(
                    class_2398.field_29644,
                    posX,
                    posY,
                    posZ,
                    0.0,
                    0.0,
                    0.0
            );
        }

        // progress caps at 1, so this fires on the tick the head arrives at end. On later ticks
        // the early return above stops it.
        if (currentProgress >= 1.0) {
            world.method_8406(
                    class_2398.field_11207,
                    end.field_1352,
                    end.field_1351,
                    end.field_1350,
                    0.0,
                    0.01,
                    0.0
            );
        }
    }

    /**
     * Out-of-range visual types, negatives included, fall back to index 0 instead of throwing.
     */
    private static class_2394 getTrail(int visualType, boolean overcharged) {
        class_2390[] trails = overcharged ? OVERCHARGED_TRAILS : NORMAL_TRAILS;

        int index = visualType;
        if (index < 0 || index >= trails.length) {
            index = DEFAULT_VISUAL_TYPE;
        }

        return trails[index];
    }

    private static class_2390 createDust(int red, int green, int blue, float size) {
        return new class_2390(rgb(red, green, blue), size);
    }

    /**
     * Scales 0–255 channels to 0–1 floats, e.g. 255 becomes 1.0F and 128 about 0.502.
     */
    private static Vector3f rgb(int red, int green, int blue) {
        return new Vector3f(
                red / 255.0F,
                green / 255.0F,
                blue / 255.0F
        );
    }
}
