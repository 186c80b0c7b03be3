/*
 * Creates and registers twelve simple particle types under the eb2 namespace as static constants,
 * each through registerParticle. Registration runs in the class's static initializer, so it
 * happens the first time the class is initialized. registerParticles only logs a line; calling it
 * during mod setup is what triggers that initialization.
 */
package net.zalreren.eb2.particle;

import net.zalreren.eb2.EB2;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModParticles {

    /**
     * Field order is the registration order. Each name becomes the path of its eb2 identifier, so
     * two fields with the same name would register the same identifier twice.
     */
    public static final class_2400 THUNDERSTRIKE_BOOM_PARTICLE =
            registerParticle("thunderstrike_boom_particle", FabricParticleTypes.simple());
    public static final class_2400 PULSAR_BOOM_PARTICLE =
            registerParticle("pulsar_boom_particle", FabricParticleTypes.simple());
    public static final class_2400 REGAL_BOOM_PARTICLE =
            registerParticle("regal_boom_particle", FabricParticleTypes.simple());
    public static final class_2400 VERDANT_BOOM_PARTICLE =
            registerParticle("verdant_boom_particle", FabricParticleTypes.simple());
    public static final class_2400 SHINY_BOOM_PARTICLE =
            registerParticle("shiny_boom_particle", FabricParticleTypes.simple());
    public static final class_2400 RESONANT_BOOM_PARTICLE =
            registerParticle("resonant_boom_particle", FabricParticleTypes.simple());
    public static final class_2400 SONOROUS_BOOM_PARTICLE =
            registerParticle("sonorous_boom_particle", FabricParticleTypes.simple());
    public static final class_2400 ARMORED_BOOM_PARTICLE =
            registerParticle("armored_boom_particle", FabricParticleTypes.simple());
    public static final class_2400 MIDAS_CURSE_PARTICLE =
            registerParticle("midas_curse_particle", FabricParticleTypes.simple());
    public static final class_2400 AMETHYST_SHARD_PARTICLE =
            registerParticle("amethyst_shard_particle", FabricParticleTypes.simple());
    public static final class_2400 AMETHYST_EMBEDDED_SHARD_PARTICLE =
            registerParticle("amethyst_embedded_shard_particle", FabricParticleTypes.simple());
    public static final class_2400 QUARTZ_SHARD_PARTICLE =
            registerParticle("quartz_shard_particle", FabricParticleTypes.simple());

    /**
     * Puts the type into the class_7923.field_41180 registry under eb2:name and returns the same
     * type, so each constant holds the registered instance.
     */
    private static class_2400 registerParticle(String name, class_2400 particleType) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60655("eb2", name), particleType);
    }

    /**
     * Calling this static method forces class initialization, which runs every field initializer
     * above if they have not run yet.
     */
    public static void registerParticles() {
        EB2.LOGGER.info("Registering Particles for eb2");
    }
}
