// Stand-in for Minecraft's ClientWorld: the client's view of the server world it joined (reads show the server's blocks, entities and time, as the game's sync would; block entities are the client's own, filled from the server's update packets); spawns client particles, plays the local player's sounds, shows block cracks.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.particle.v1.FabricSpriteProvider;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

public class class_638 extends class_1937 {
    private final class_310 client;
    private final class_1937 serverWorld;
    private final Map<class_2396<?>, class_707<?>> particleFactories = new HashMap<>();

    /** Stand-in: the client's world for a world of the in-process server; the server's block entities are sent to it. */
    public class_638(class_310 client, class_1937 serverWorld) {
        super(serverWorld.method_27983(), true);
        this.client = client;
        this.serverWorld = serverWorld;
        for (class_2586 blockEntity : serverWorld.getBlockEntities()) {
            onBlockUpdate(blockEntity.method_11016());
        }
    }

    /** Stand-in accessor: the server world this client world shows. */
    public class_1937 getServerWorld() { return serverWorld; }

    // ---- what the server sends: blocks, block entities, entities, time, particles ----

    @Override public class_2680 method_8320(class_2338 pos) { return serverWorld.method_8320(pos); } // getBlockState
    @Override public class_3610 method_8316(class_2338 pos) { return serverWorld.method_8316(pos); } // getFluidState
    @Override public boolean method_22340(class_2338 pos) { return serverWorld.method_22340(pos); } // isChunkLoaded
    @Override public class_6880<class_1959> method_23753(class_2338 pos) { return serverWorld.method_23753(pos); } // getBiome
    @Override public long method_8510() { return serverWorld.method_8510(); } // getTime
    @Override public int method_8594() { return serverWorld.method_8594(); } // getAmbientDarkness
    @Override public boolean method_8311(class_2338 pos) { return serverWorld.method_8311(pos); } // isSkyVisible
    @Override public int method_8314(class_1944 type, class_2338 pos) { return serverWorld.method_8314(type, pos); } // getLightLevel
    @Override public List<class_1297> getEntities() { return serverWorld.getEntities(); }
    @Override public List<? extends class_1657> method_18456() { return serverWorld.method_18456(); } // getPlayers

    @Override
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) { // getOtherEntities
        return serverWorld.method_8333(except, box, predicate);
    }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) { // getEntitiesByClass
        return serverWorld.method_8390(type, box, predicate);
    }

    /**
     * Stand-in for a block update the server sends for pos (when it marks the block, updateListeners): where the server
     * has a block entity the client keeps its own of the same type (made when missing, dropped when the server's is gone)
     * and reads the NBT of the server block entity's update packet into it.
     */
    public void onBlockUpdate(class_2338 pos) {
        class_2586 server = serverWorld.method_8321(pos);
        class_2586 own = method_8321(pos);
        if (own != null && (server == null || own.method_11017() != server.method_11017())) {
            method_8544(pos);
            own = null;
        }
        if (server == null) return;
        class_2680 state = method_8320(pos);
        if (own == null) {
            own = server.method_11017().method_11032(pos, state);
            method_8438(own);
        } else {
            own.method_31664(state);
        }
        if (server.method_38235() instanceof class_2622 packet) own.method_58690(packet.nbt(), method_30349());
    }

    /**
     * Stand-in for the particle packet the server sends (spawnParticles): count 0 shows one particle moving at the deltas
     * times speed; otherwise count particles spread around the point by a gaussian times the deltas, each moving at a
     * gaussian times speed.
     */
    public void onParticles(class_2394 effect, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        if (count == 0) {
            method_8406(effect, x, y, z, deltaX * speed, deltaY * speed, deltaZ * speed);
        }
        for (int i = 0; i < count; i++) {
            method_8406(effect, x + field_9229.method_43059() * deltaX, y + field_9229.method_43059() * deltaY, z + field_9229.method_43059() * deltaZ,
                    field_9229.method_43059() * speed, field_9229.method_43059() * speed, field_9229.method_43059() * speed);
        }
    }

    // ---- client-only effects ----

    /** Makes the particle through the factory registered for the effect's type; types without one show nothing. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void method_8406(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) { // addParticle
        super.method_8406(effect, x, y, z, velocityX, velocityY, velocityZ);
        // No check on the particles option or the camera distance is made here, unlike Minecraft,
        // where the world renderer drops particles spawned more than 32 blocks from the camera
        // unless they are forced.
        class_707 factory = factoryFor(effect.method_10295());
        if (factory == null) return;
        class_703 particle = factory.method_3090(effect, this, x, y, z, velocityX, velocityY, velocityZ);
        if (particle != null) client.addParticle(particle);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private class_707<?> factoryFor(class_2396 type) {
        if (!particleFactories.containsKey(type)) {
            ParticleFactoryRegistry.PendingParticleFactory pending = ParticleFactoryRegistry.getInstance().getFactory(type);
            class_2960 id = class_7923.field_41180.method_10221(type);
            // Every sprite request gives a new sprite made from the type's id, whatever the age,
            // while Minecraft's sprite provider picks by age from the frames loaded for that
            // particle.
            FabricSpriteProvider sprites = (age, maxAge) -> new class_1058(id);
            particleFactories.put(type, pending == null ? null : pending.create(sprites));
        }
        return particleFactories.get(type);
    }

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) { // playSound
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    /** The client plays a sound made by its own player at once (the server sends everyone else's). */
    @Override
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { // playSound
        super.method_43128(except, x, y, z, sound, category, volume, pitch);
        if (except == client.field_1724) play(x, y, z, sound, category, volume, pitch);
    }

    @Override
    public void method_60511(class_1657 except, double x, double y, double z, class_6880<class_3414> sound, class_3419 category, float volume, float pitch) { // playSound
        method_43128(except, x, y, z, sound.comp_349(), category, volume, pitch);
    }

    @Override
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) { // playSound
        super.method_8486(x, y, z, sound, category, volume, pitch, useDistance);
        // The useDistance flag is ignored here, so the sound always starts at once, whereas
        // Minecraft delays a sound more than 10 blocks from the camera by half a tick per block of
        // distance.
        play(x, y, z, sound, category, volume, pitch);
    }

    private void play(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        class_1102 instance = new class_1102(sound, category, field_9229) { };
        instance.field_5439 = x;
        instance.field_5450 = y;
        instance.field_5449 = z;
        instance.field_5442 = volume;
        instance.field_5441 = pitch;
        client.method_1483().method_4873(instance);
    }
}
