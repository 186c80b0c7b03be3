// Stand-in for Minecraft's ServerWorld: a server-side world with a tickWorld() hook (block entities, scheduled and random block ticks, entities); block updates and particles go to the local client showing it.
package net.minecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private record ScheduledTick(class_2338 pos, class_2248 block, long dueTime) {
    }

    private final MinecraftServer server;
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final class_2802 chunkManager = new class_2802();
    private final class_5138 structureAccessor = new class_5138();

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey) {
        super(registryKey, false);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() { // getServer
        return server;
    }

    public class_2995 method_14170() { // getScoreboard
        return (class_2995) method_8428();
    }

    public class_2802 method_14178() { // getChunkManager
        return chunkManager;
    }

    public class_5138 method_27056() { // getStructureAccessor
        return structureAccessor;
    }

    public class_1297 method_14190(UUID uuid) { // getEntity
        for (class_1297 entity : entities) {
            if (entity.method_5667().equals(uuid) && !entity.method_31481()) {
                return entity;
            }
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<class_3222> method_18456() { // getPlayers
        return (List<class_3222>) super.method_18456();
    }

    /** Records the particles and sends them to the local client showing this world; returns how many players would have been sent them. */
    public int method_14199(class_2394 particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) { // spawnParticles
        particles.add(new ShownParticle(particle, x, y, z, count, deltaX, deltaY, deltaZ, speed));
        class_638 client = clientWorld();
        if (client != null) client.onParticles(particle, x, y, z, count, deltaX, deltaY, deltaZ, speed);
        // This stub counts every player in the world. The game counts only the players near enough
        // to be sent the packet (32 blocks unless forced).
        return method_18456().size();
    }

    /** The block at pos changed or its block entity asks to be sent: the local client showing this world gets the block update. */
    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) { // updateListeners
        class_638 client = clientWorld();
        if (client != null) client.onBlockUpdate(pos);
    }

    /** The world of the local client when it shows this world, else null. */
    private class_638 clientWorld() {
        class_310 client = class_310.method_1551();
        return client != null && client.field_1687 != null && client.field_1687.getServerWorld() == this ? client.field_1687 : null;
    }

    @Override
    public void method_39279(class_2338 pos, class_2248 block, int delay) { // scheduleBlockTick
        // This stub keeps duplicates. The game drops a tick for a block and position that already
        // has one pending.
        scheduledTicks.add(new ScheduledTick(pos.method_10062(), block, time + delay));
    }

    /**
     * Stand-in hook for one world tick: advances the time, runs due scheduled block ticks, random-ticks each stored
     * block that has random ticks (chance 3/4096 per block, as vanilla's 3 picks per 16x16x16 section), ticks block
     * entities through their block's ticker, then ticks entities and drops the removed ones.
     */
    public void tickWorld() {
        time++;
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick tick = it.next();
            if (tick.dueTime() <= time) {
                due.add(tick);
                it.remove();
            }
        }
        for (ScheduledTick tick : due) {
            class_2680 state = method_8320(tick.pos());
            if (state.method_26204() == tick.block()) {
                state.method_26204().method_9588(state, this, tick.pos(), field_9229);
            }
        }
        for (class_2338 pos : storedPositions()) {
            class_2680 state = method_8320(pos);
            if (state.method_26229() && field_9229.method_43048(4096) < 3) {
                state.method_26204().method_9514(state, this, pos, field_9229);
            }
        }
        for (class_2586 blockEntity : getBlockEntities()) {
            tickBlockEntity(blockEntity);
        }
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.method_31481()) {
                entity.method_5773();
            }
        }
        entities.removeIf(class_1297::method_31481);
    }

    private <T extends class_2586> void tickBlockEntity(T blockEntity) {
        if (blockEntity.method_11015()) {
            return;
        }
        class_2338 pos = blockEntity.method_11016();
        class_2680 state = method_8320(pos);
        if (state.method_26204() instanceof class_2343 provider) {
            @SuppressWarnings("unchecked")
            class_2591<T> type = (class_2591<T>) blockEntity.method_11017();
            // This stub asks for the ticker again on every tick. The game caches it when the block
            // entity is added, and ticks it only while the block entity type supports the current
            // state.
            class_5558<T> ticker = provider.method_31645(this, state, type);
            if (ticker != null) {
                ticker.tick(this, pos, state, blockEntity);
            }
        }
    }
}
