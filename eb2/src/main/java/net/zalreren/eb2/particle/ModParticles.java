/*
 * Registers every particle type of the eb2 namespace into class_7923.field_41180 through static
 * fields, so registration happens once, when the class is initialized. Twelve simple types go
 * through registerParticle. ETHEREAL_AUTOHAMMER_SPARK is registered directly as an anonymous
 * class_2396 that exposes EtherealAutoHammerSparkEffect's codecs. registerParticles only logs, and
 * calling it is what forces the class, and so all of these registrations, to load.
 */
package net.zalreren.eb2.particle;

import com.mojang.serialization.MapCodec;

import net.zalreren.eb2.EB2;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2396;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class ModParticles {
    /**
     * Static fields initialize in source order, so these twelve register before
     * ETHEREAL_AUTOHAMMER_SPARK. This holds even though registerParticle itself is declared
     * between them.
     */
    public static final class_2400 THUNDERSTRIKE_BOOM_PARTICLE = registerParticle("thunderstrike_boom_particle", FabricParticleTypes.simple());
    public static final class_2400 PULSAR_BOOM_PARTICLE = registerParticle("pulsar_boom_particle", FabricParticleTypes.simple());
    public static final class_2400 REGAL_BOOM_PARTICLE = registerParticle("regal_boom_particle", FabricParticleTypes.simple());
    public static final class_2400 VERDANT_BOOM_PARTICLE = registerParticle("verdant_boom_particle", FabricParticleTypes.simple());
    public static final class_2400 SHINY_BOOM_PARTICLE = registerParticle("shiny_boom_particle", FabricParticleTypes.simple());
    public static final class_2400 RESONANT_BOOM_PARTICLE = registerParticle("resonant_boom_particle", FabricParticleTypes.simple());
    public static final class_2400 SONOROUS_BOOM_PARTICLE = registerParticle("sonorous_boom_particle", FabricParticleTypes.simple());
    public static final class_2400 ARMORED_BOOM_PARTICLE = registerParticle("armored_boom_particle", FabricParticleTypes.simple());
    public static final class_2400 MIDAS_CURSE_PARTICLE = registerParticle("midas_curse_particle", FabricParticleTypes.simple());
    public static final class_2400 AMETHYST_SHARD_PARTICLE = registerParticle("amethyst_shard_particle", FabricParticleTypes.simple());
    public static final class_2400 AMETHYST_EMBEDDED_SHARD_PARTICLE = registerParticle("amethyst_embedded_shard_particle", FabricParticleTypes.simple());
    public static final class_2400 QUARTZ_SHARD_PARTICLE = registerParticle("quartz_shard_particle", FabricParticleTypes.simple());

    /**
     * Each name is placed in the eb2 namespace through class_2960.method_60655. The field keeps
     * whatever method_10230 returns.
     */
    private static class_2400 registerParticle(String name, class_2400 particleType) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60655("eb2", name), particleType);
    }

    public static final class_2396<EtherealAutoHammerSparkEffect> ETHEREAL_AUTOHAMMER_SPARK =
            class_2378.method_10230(
                    class_7923.field_41180,
                    class_2960.method_60655("eb2", "ethereal_autohammer_spark"),
                    new class_2396<EtherealAutoHammerSparkEffect>(false) {
                        @Override
                        public MapCodec<EtherealAutoHammerSparkEffect> method_29138() {
                            return EtherealAutoHammerSparkEffect.CODEC;
                        }

                        @Override
                        public class_9139<? super class_9129, EtherealAutoHammerSparkEffect> method_56179() {
                            return EtherealAutoHammerSparkEffect.PACKET_CODEC;
                        }
                    }
            );

    /**
     * Has no body beyond logging. Invoking any static method triggers class initialization, which
     * runs every registration above, so calling this fixes when registration happens instead of
     * leaving it to the first field access.
     */
    public static void registerParticles() {
        EB2.LOGGER.info("Registering Particles for eb2");
    }
}
