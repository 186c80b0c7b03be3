/*
 * Carries one Vector3f color as the parameter of the particle type
 * ModParticles.ETHEREAL_AUTOHAMMER_SPARK. The same value travels through CODEC for map data and
 * PACKET_CODEC for the stream form. Both rebuild the effect by passing getColor's value to the
 * single-argument constructor.
 */
package net.zalreren.eb2.particle;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_5699;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import org.joml.Vector3f;

public class EtherealAutoHammerSparkEffect implements class_2394 {
    /**
     * Reads and writes only a "color" key, and the effect holds no other state, so this round trip
     * restores the whole effect.
     */
    public static final MapCodec<EtherealAutoHammerSparkEffect> CODEC =
            RecordCodecBuilder.mapCodec(instance ->
                    instance.group(
                            class_5699.field_40723.fieldOf("color").forGetter(EtherealAutoHammerSparkEffect::getColor)
                    ).apply(instance, EtherealAutoHammerSparkEffect::new)
            );

    public static final class_9139<class_9129, EtherealAutoHammerSparkEffect> PACKET_CODEC =
            class_9139.method_56434(
                    class_9135.field_48558,
                    EtherealAutoHammerSparkEffect::getColor,
                    EtherealAutoHammerSparkEffect::new
            );

    /**
     * The Vector3f is held by reference and getColor returns this same instance, so a caller that
     * mutates it changes the effect.
     */
    private final Vector3f color;

    public EtherealAutoHammerSparkEffect(Vector3f color) {
        this.color = color;
    }

    @Override
    public class_2396<?> method_10295() {
        return ModParticles.ETHEREAL_AUTOHAMMER_SPARK;
    }

    public Vector3f getColor() {
        return this.color;
    }
}
