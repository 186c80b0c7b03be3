// Stand-in for Minecraft's Block: a registered block type with its state manager and default state.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2248 extends class_4970 implements class_1935 {
    public static final MapCodec<class_2248> field_46280 = method_54094(class_2248::new); // CODEC
    protected final class_2689<class_2248, class_2680> field_10647; // stateManager
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.method_11668(class_2680::new);
        method_9590(field_10647.method_11664());
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() { return field_46280; } // getCodec

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { } // appendProperties

    public class_2689<class_2248, class_2680> method_9595() { return field_10647; } // getStateManager

    protected final void method_9590(class_2680 state) { this.defaultState = state; } // setDefaultState

    public final class_2680 method_9564() { return defaultState; } // getDefaultState

    public class_2680 method_9605(class_1750 ctx) { return method_9564(); } // getPlacementState

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) { } // onPlaced

    /** Returns the state that was broken; the world removes the block afterwards. */
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) { // onBreak
        // Only returns the state here; vanilla's onBreak also spawns break particles, angers
        // piglins near guarded blocks and emits a block-destroy game event.
        return state;
    }

    /** On a server world, drops the state's getDroppedStacks (given its block entity) as items at pos. */
    public static void method_9610(class_2680 state, class_1937 world, class_2338 pos, class_2586 blockEntity) { // dropStacks
        // Unlike vanilla, this ignores the doTileDrops rule and spawns items at the exact block
        // centre with no random offset or velocity; it also drops no experience afterwards, and
        // the loot context carries only the block entity, without origin and tool.
        if (!(world instanceof class_3218 serverWorld)) return;
        class_8567.class_8568 builder = new class_8567.class_8568(serverWorld).add(class_181.field_1228, blockEntity);
        for (class_1799 stack : state.method_26204().method_9560(state, builder)) {
            world.method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack));
        }
    }

    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) { } // randomDisplayTick

    /** A shape from 0..16 pixel coordinates. */
    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) { // createCuboidShape
        return class_265.cuboid(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0);
    }

    public String method_9539() { // getTranslationKey
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_5250 method_9518() { return class_2561.method_43471(method_9539()); } // getName

    /** The item registered under the same id as this block (air when there is none). */
    @Override
    public class_1792 method_8389() { // asItem
        // The lookup goes by the block's own id, where vanilla follows the block-item link, so a
        // block whose item has another id gets whatever the item registry returns for an unknown
        // id.
        return class_7923.field_41178.method_10223(class_7923.field_41175.method_10221(this));
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "Block{" + id + "}";
    }
}
