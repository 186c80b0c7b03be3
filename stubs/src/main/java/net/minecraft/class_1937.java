// Stand-in for Minecraft's World: stored block states and block entities, an entity list, recorded sounds/particles, explosions, redstone queries, raycasts.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 = key("overworld"); // OVERWORLD
    public static final class_5321<class_1937> field_25180 = key("the_nether"); // NETHER
    public static final class_5321<class_1937> field_25181 = key("the_end"); // END

    /** Stand-in record of a played sound (sound is a class_3414 or a registry entry of one). */
    public record PlayedSound(class_1657 except, double x, double y, double z, Object sound, class_3419 category, float volume, float pitch) {
    }

    /** Stand-in record of shown particles (count 0 for addParticle, whose deltas are a velocity). */
    public record ShownParticle(class_2394 effect, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
    }

    public final class_5819 field_9229 = class_5819.method_43047(); // random
    public final boolean field_9236; // isClient
    private final class_5321<class_1937> registryKey;
    private final class_2874 dimension;
    private final Map<Long, class_2680> blockStates = new HashMap<>();
    private final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    private final class_8109 damageSources = new class_8109();
    private final class_269 scoreboard;
    private final class_1863 recipeManager = new class_1863();
    private class_6880<class_1959> biome = class_6880.method_40223(new class_1959());
    protected long time;
    /** Stand-in records of what the world would have played or shown. */
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<ShownParticle> particles = new ArrayList<>();
    /** Stand-in record of equipment break notices (sendEquipmentBreakStatus). */
    public final List<String> equipmentBreaks = new ArrayList<>();

    public class_1937(class_5321<class_1937> registryKey, boolean isClient) {
        this.registryKey = registryKey;
        this.field_9236 = isClient;
        this.dimension = new class_2874(registryKey != field_25180 && registryKey != field_25181);
        this.scoreboard = isClient ? new class_269() : new class_2995();
    }

    private static class_5321<class_1937> key(String path) {
        return class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", path));
    }

    public class_5321<class_1937> method_27983() { // getRegistryKey
        return registryKey;
    }

    public net.minecraft.server.MinecraftServer method_8503() { // getServer
        return null;
    }

    @Override
    public boolean method_8608() { // isClient
        return field_9236;
    }

    @Override
    public class_2874 method_8597() { // getDimension
        return dimension;
    }

    public long method_8510() { // getTime
        return time;
    }

    @Override
    public class_5819 method_8409() { // getRandom
        return field_9229;
    }

    public class_8109 method_48963() { // getDamageSources
        return damageSources;
    }

    public class_269 method_8428() { // getScoreboard
        return scoreboard;
    }

    public class_1863 method_8433() { // getRecipeManager
        return recipeManager;
    }

    @Override
    public class_5455 method_30349() { // getRegistryManager
        return class_5455.STAND_IN;
    }

    @Override
    public boolean method_22340(class_2338 pos) { // isChunkLoaded
        // Every chunk counts as loaded here, unlike Minecraft, where the answer depends on the
        // chunk manager.
        return true;
    }

    @Override
    public class_6880<class_1959> method_23753(class_2338 pos) { // getBiome
        return biome;
    }

    /** Stand-in hook: the one biome the whole world reports. */
    public void setBiome(class_6880<class_1959> biome) {
        this.biome = biome;
    }

    /** Sky darkness 0 (day) .. 11 (night) from the time of day. */
    @Override
    public int method_8594() { // getAmbientDarkness
        // Weather is ignored here, unlike Minecraft, whose ambient darkness also rises with rain
        // and thunder.
        double dayFraction = (time % 24000L) / 24000.0 - 0.25;
        dayFraction -= Math.floor(dayFraction);
        double skyAngle = (dayFraction * 2.0 + (0.5 - Math.cos(dayFraction * Math.PI) / 2.0)) / 3.0;
        double light = Math.max(0.0, Math.min(1.0, Math.cos(skyAngle * Math.PI * 2.0) * 2.0 + 0.5));
        return (int) ((1.0 - light) * 11.0);
    }

    // ---- blocks ----

    @Override
    public class_2680 method_8320(class_2338 pos) { // getBlockState
        class_2680 state = blockStates.get(pos.method_10063());
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    @Override
    public class_3610 method_8316(class_2338 pos) { // getFluidState
        return method_8320(pos).method_26227();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) { // getBlockEntity
        return blockEntities.get(pos.method_10063());
    }

    /** The positions of every stored non-air block. */
    protected List<class_2338> storedPositions() {
        List<class_2338> positions = new ArrayList<>();
        for (long packed : blockStates.keySet()) {
            positions.add(class_2338.method_10092(packed));
        }
        return positions;
    }

    /** Stand-in accessor: every block entity, in placement order. */
    public List<class_2586> getBlockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    public class_2818 method_8497(int chunkX, int chunkZ) { // getChunk
        // Builds a new chunk object on each call, unlike Minecraft, which returns the loaded chunk
        // from its chunk manager.
        return new class_2818(this, chunkX, chunkZ);
    }

    public void method_8438(class_2586 blockEntity) { // addBlockEntity
        blockEntity.field_11863 = this;
        blockEntities.put(blockEntity.method_11016().method_10063(), blockEntity);
    }

    public void method_8544(class_2338 pos) { // removeBlockEntity
        class_2586 removed = blockEntities.remove(pos.method_10063());
        if (removed != null) {
            removed.method_11012();
        }
    }

    public boolean method_8501(class_2338 pos, class_2680 state) { // setBlockState
        return method_8652(pos, state, 3);
    }

    /**
     * Stores the state. The old block hears onStateReplaced (which drops its block entity when the block changes);
     * a new block that provides a block entity gets a fresh one; the new block hears onBlockAdded; with flag 2 the
     * listeners are told (updateListeners); with flag 1 the neighbours are updated; with flag 2 (without 16) they get
     * shape updates.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) { // setBlockState
        pos = pos.method_10062();
        class_2680 old = method_8320(pos);
        if (old == state) {
            return false;
        }
        if (state.method_26215()) {
            blockStates.remove(pos.method_10063());
        } else {
            blockStates.put(pos.method_10063(), state);
        }
        boolean sameBlock = old.method_26204() == state.method_26204();
        old.method_26204().method_9536(old, this, pos, state, false);
        if (!sameBlock) {
            method_8544(pos);
        }
        if (state.method_26204() instanceof class_2343 provider) {
            class_2586 blockEntity = method_8321(pos);
            if (blockEntity == null) {
                blockEntity = provider.method_10123(pos, state);
                if (blockEntity != null) {
                    method_8438(blockEntity);
                }
            } else {
                blockEntity.method_31664(state);
            }
        }
        // Only a change of block fires onBlockAdded here; Minecraft's chunk fires it on the server
        // for every state change, including a new state of the same block.
        if (!field_9236 && !sameBlock) {
            state.method_26204().method_9615(state, this, pos, old, false);
        }
        if ((flags & 2) != 0) {
            method_8413(pos, old, state, flags);
        }
        if ((flags & 1) != 0) {
            method_8408(pos, old.method_26204());
        }
        // Here shape updates need flag 2 and are not limited in depth; Minecraft runs them
        // whenever flag 16 is clear and stops them at a maximum update depth.
        if ((flags & 2) != 0 && (flags & 16) == 0) {
            // Shape updates: each neighbour re-checks its state against the new one (an unsupported block gives way).
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighbor = pos.method_10093(direction);
                class_2680 neighborState = method_8320(neighbor);
                class_2680 updated = neighborState.method_26204().method_9559(neighborState, direction.method_10153(), state, this, neighbor, pos);
                if (updated != neighborState) {
                    if (updated.method_26215()) {
                        method_22352(neighbor, (flags & 32) == 0);
                    } else {
                        method_8652(neighbor, updated, flags & ~32);
                    }
                }
            }
        }
        return true;
    }

    public boolean method_8650(class_2338 pos, boolean move) { // removeBlock
        // Always leaves air with flags 3 and ignores move, unlike Minecraft, which leaves the
        // block state of the fluid at pos and adds a flag when moving.
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** Turns the block into air; with drop, a server world first drops the block's getDroppedStacks (given its block entity) as items. */
    public boolean method_22352(class_2338 pos, boolean drop) { // breakBlock
        class_2680 state = method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        if (drop) {
            class_2248.method_9610(state, this, pos, method_8321(pos));
        }
        // No break effect is played and air replaces any fluid, unlike Minecraft's breakBlock,
        // which plays the break event and leaves the fluid's block state.
        return method_8650(pos, false);
    }

    /** Nothing listens for block changes here; a server world sends them to its client. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) { // updateListeners
    }

    @Override
    public void method_8408(class_2338 pos, class_2248 block) { // updateNeighbors
        method_8452(pos, block);
    }

    /** Each of the six neighbours gets neighborUpdate from the block at pos. */
    public void method_8452(class_2338 pos, class_2248 sourceBlock) { // updateNeighborsAlways
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighbor = pos.method_10093(direction);
            class_2680 state = method_8320(neighbor);
            state.method_26204().method_9612(state, this, neighbor, sourceBlock, pos, false);
        }
    }

    /** The four horizontal neighbours (where comparators read) get neighborUpdate. */
    public void method_8455(class_2338 pos, class_2248 sourceBlock) { // updateComparators
        // Every horizontal neighbour is told here; Minecraft tells only comparators, including a
        // comparator behind a solid block next to pos.
        for (class_2350 direction : class_2350.values()) {
            if (direction.isHorizontal()) {
                class_2338 neighbor = pos.method_10093(direction);
                class_2680 state = method_8320(neighbor);
                state.method_26204().method_9612(state, this, neighbor, sourceBlock, pos, false);
            }
        }
    }

    /** Powered when any neighbour sends weak power towards pos. */
    public boolean method_49803(class_2338 pos) { // isReceivingRedstonePower
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighbor = pos.method_10093(direction);
            // Only the neighbour's own weak power counts here; in Minecraft a solid neighbour also
            // passes on the strong power that it receives.
            if (method_8320(neighbor).method_26195(this, neighbor, direction) > 0) {
                return true;
            }
        }
        return false;
    }

    /** No stored non-air block above pos in its column. */
    public boolean method_8311(class_2338 pos) { // isSkyVisible
        // Glass, leaves or any other stored block above hides the sky here; Minecraft decides from
        // sky light, which passes through transparent blocks.
        for (Map.Entry<Long, class_2680> entry : blockStates.entrySet()) {
            class_2338 other = class_2338.method_10092(entry.getKey());
            if (other.method_10263() == pos.method_10263() && other.method_10260() == pos.method_10260() && other.method_10264() > pos.method_10264()) {
                return false;
            }
        }
        return true;
    }

    /** Sky light is 15 under open sky in a dimension with sky light; block light is not tracked (0). */
    public int method_8314(class_1944 type, class_2338 pos) { // getLightLevel
        if (type == class_1944.field_9284) {
            return dimension.comp_642() && method_8311(pos) ? 15 : 0;
        }
        return 0;
    }

    /** Walks the segment through the stored blocks; every non-air block counts as a full cube. */
    @Override
    public class_3965 method_17742(class_3959 context) { // raycast
        // Only the start and end are read from the context, unlike Minecraft's raycast, which also
        // honours the context's shape type and fluid handling.
        class_243 start = context.method_17750();
        class_243 end = context.method_17747();
        class_243 delta = end.method_1020(start);
        double length = delta.method_1033();
        class_2338 lastPos = class_2338.method_49637(start.field_1352, start.field_1351, start.field_1350);
        if (!method_8320(lastPos).method_26215()) {
            return new class_3965(start, class_2350.field_11036, lastPos, true);
        }
        int steps = (int) Math.ceil(length / 0.05);
        for (int i = 1; i <= steps; i++) {
            class_243 point = start.method_1019(delta.method_1021((double) i / steps));
            class_2338 pos = class_2338.method_49637(point.field_1352, point.field_1351, point.field_1350);
            if (pos.equals(lastPos)) {
                continue;
            }
            if (!method_8320(pos).method_26215()) {
                class_243 hitPos = new class_238(pos).method_992(start, end).orElse(point);
                return new class_3965(hitPos, enteredSide(lastPos, pos), pos, false);
            }
            lastPos = pos;
        }
        return class_3965.method_17778(end, nearestSide(-delta.field_1352, -delta.field_1351, -delta.field_1350),
                class_2338.method_49637(end.field_1352, end.field_1351, end.field_1350));
    }

    private static class_2350 enteredSide(class_2338 from, class_2338 into) {
        return nearestSide(from.method_10263() - into.method_10263(), from.method_10264() - into.method_10264(), from.method_10260() - into.method_10260());
    }

    /** The direction closest to the vector. */
    private static class_2350 nearestSide(double x, double y, double z) {
        class_2350 best = class_2350.field_11036;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (class_2350 direction : class_2350.values()) {
            double dot = x * direction.method_10148() + y * direction.method_10164() + z * direction.method_10165();
            if (dot > bestDot) {
                bestDot = dot;
                best = direction;
            }
        }
        return best;
    }

    // ---- entities ----

    /** Stand-in accessor: every entity in the world. */
    public List<class_1297> getEntities() {
        return List.copyOf(entities);
    }

    public boolean method_8649(class_1297 entity) { // spawnEntity
        if (entity.method_31481() || entities.contains(entity)) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    public List<? extends class_1657> method_18456() { // getPlayers
        List<class_1657> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 player && !player.method_31481()) {
                players.add(player);
            }
        }
        return players;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) { // getOtherEntities
        List<class_1297> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity != except && !entity.method_31481() && entity.method_5829().method_994(box) && predicate.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    public List<class_1297> method_8335(class_1297 except, class_238 box) { // getOtherEntities
        return method_8333(except, box, entity -> !entity.method_7325());
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) { // getEntitiesByClass
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && !entity.method_31481() && entity.method_5829().method_994(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    // ---- sounds, particles, explosions ----

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) { // playSound
        sounds.add(new PlayedSound(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch));
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { // playSound
        sounds.add(new PlayedSound(except, x, y, z, sound, category, volume, pitch));
    }

    public void method_60511(class_1657 except, double x, double y, double z, class_6880<class_3414> sound, class_3419 category, float volume, float pitch) { // playSound
        sounds.add(new PlayedSound(except, x, y, z, sound.comp_349(), category, volume, pitch));
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) { // playSound
        sounds.add(new PlayedSound(null, x, y, z, sound, category, volume, pitch));
    }

    @Override
    public void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) { // addParticle
        particles.add(new ShownParticle(parameters, x, y, z, 0, velocityX, velocityY, velocityZ, 0.0));
    }

    public class_1927 method_8437(class_1297 entity, double x, double y, double z, float power, class_1937.class_7867 sourceType) { // createExplosion
        return method_8537(entity, x, y, z, power, false, sourceType);
    }

    /** Hurts and pushes the entities in range (on the server); blocks are left alone. */
    public class_1927 method_8537(class_1297 entity, double x, double y, double z, float power, boolean createFire, class_1937.class_7867 sourceType) { // createExplosion
        class_1927 explosion = new class_1927(this, entity, x, y, z, power, createFire, sourceType);
        if (!field_9236) {
            explosion.method_8348();
        }
        return explosion;
    }

    // ---- scheduled ticks (run by the server world) ----

    @Override
    public void method_39279(class_2338 pos, class_2248 block, int delay) { // scheduleBlockTick
    }

    /** Fluids do not flow in the stand-in. */
    @Override
    public void method_39281(class_2338 pos, class_3611 fluid, int delay) { // scheduleFluidTick
    }

    /** Stand-in for Minecraft's World$ExplosionSourceType (class_1937.class_7867). */
    public enum class_7867 {
        field_40888, // NONE
        field_40889, // BLOCK
        field_40890, // MOB
        field_40891 // TNT
    }
}
