// Stand-in for Minecraft's AbstractBlock: block settings and the behaviour hooks a block can override (plain defaults here).
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_4970.class_2251 field_23155; // settings
    protected final boolean field_23159; // randomTicks
    protected final class_2498 field_11528; // soundGroup

    public class_4970(class_4970.class_2251 settings) {
        this.field_23155 = settings;
        this.field_23159 = settings.randomTicks;
        this.field_11528 = settings.soundGroup;
    }

    protected abstract MapCodec<? extends class_2248> method_53969(); // getCodec

    /** A codec that makes a fresh block from default settings (block settings are not data here). */
    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_4970.class_2251, B> factory) { // createCodec
        return MapCodec.unit(() -> factory.apply(class_4970.class_2251.method_9637()));
    }

    public abstract class_1792 method_8389(); // asItem

    /** Stand-in hook: the settings this block was made with. */
    public class_4970.class_2251 settings() { return field_23155; }

    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) { // onUseWithItem
        return class_9062.field_47731;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { // onUse
        return class_1269.field_5811;
    }

    protected boolean method_9498(class_2680 state) { return false; } // hasComparatorOutput

    protected int method_9572(class_2680 state, class_1937 world, class_2338 pos) { return 0; } // getComparatorOutput

    protected boolean method_9506(class_2680 state) { return false; } // emitsRedstonePower

    protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) { return 0; } // getWeakRedstonePower

    protected int method_9603(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) { return 0; } // getStrongRedstonePower

    /** Random ticks go to scheduledTick by default, as in Minecraft. */
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { // randomTick
        method_9588(state, world, pos, random);
    }

    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { } // scheduledTick

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { // getOutlineShape
        return class_265.FULL_CUBE;
    }

    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) { } // onBlockAdded

    /** Removes the block entity when the block becomes a different block. */
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) { // onStateReplaced
        if (state.method_31709() && !state.method_27852(newState.method_26204())) {
            world.method_8544(pos);
        }
    }

    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) { } // neighborUpdate

    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) { // getStateForNeighborUpdate
        return state;
    }

    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) { return true; } // canPlaceAt

    protected class_3610 method_9545(class_2680 state) { return class_3612.field_15906.method_15785(); } // getFluidState

    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; } // getRenderType

    /** What the block's loot table <ns>:blocks/<path> gives for the state; no table (or settings that drop nothing), no drops. */
    protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) { // getDroppedStacks
        if (field_23155.dropsNothing) return List.of();
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        return class_52.get(class_2960.method_60655(id.method_12836(), "blocks/" + id.method_12832())).drops(state, builder.getWorld().method_8409());
    }

    /** Stand-in for Minecraft's AbstractBlock$Settings (class_4970.class_2251): hardness, light, sounds and flags of a block. */
    public static class class_2251 {
        float hardness;
        float resistance;
        ToIntFunction<class_2680> luminance = state -> 0;
        boolean randomTicks;
        boolean toolRequired;
        boolean opaque = true;
        boolean dropsNothing;
        boolean blockBreakParticles = true;
        class_2498 soundGroup = class_2498.field_11544;

        public static class_4970.class_2251 method_9637() { return new class_4970.class_2251(); } // create

        public class_4970.class_2251 method_9629(float hardness, float resistance) { // strength
            this.hardness = hardness;
            this.resistance = Math.max(0.0F, resistance);
            return this;
        }

        public class_4970.class_2251 method_9632(float strength) { return method_9629(strength, strength); } // strength

        public class_4970.class_2251 method_9618() { return method_9632(0.0F); } // breakInstantly

        public class_4970.class_2251 method_9631(ToIntFunction<class_2680> luminance) { // luminance
            this.luminance = luminance;
            return this;
        }

        public class_4970.class_2251 method_9640() { // ticksRandomly
            this.randomTicks = true;
            return this;
        }

        public class_4970.class_2251 method_29292() { // requiresTool
            this.toolRequired = true;
            return this;
        }

        public class_4970.class_2251 method_22488() { // nonOpaque
            this.opaque = false;
            return this;
        }

        public class_4970.class_2251 method_42327() { // dropsNothing
            this.dropsNothing = true;
            return this;
        }

        public class_4970.class_2251 method_45477() { // noBlockBreakParticles
            this.blockBreakParticles = false;
            return this;
        }

        public class_4970.class_2251 method_9626(class_2498 soundGroup) { // sounds
            this.soundGroup = soundGroup;
            return this;
        }

        /** Stand-in hooks: what the settings hold. */
        public float hardness() { return hardness; }

        public float resistance() { return resistance; }

        public boolean toolRequired() { return toolRequired; }

        public boolean opaque() { return opaque; }

        public boolean blockBreakParticles() { return blockBreakParticles; }
    }

    /** Stand-in for Minecraft's AbstractBlock$AbstractBlockState (class_4970.class_4971): a block with its property values. */
    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, java.util.Map<class_2769<?>, Comparable<?>> entries) {
            super(block, entries);
        }

        protected abstract class_2680 method_26233(); // asBlockState

        public class_2248 method_26204() { return field_24739; } // getBlock

        public boolean method_27852(class_2248 block) { return field_24739 == block; } // isOf

        /**
         * Compares with one block only; Minecraft reads an air flag set through the block's
         * Settings, so several blocks can count as air.
         */
        public boolean method_26215() { return field_24739 == class_2246.field_10124; } // isAir

        public class_3610 method_26227() { return field_24739.method_9545(method_26233()); } // getFluidState

        public int method_26213() { return field_24739.field_23155.luminance.applyAsInt(method_26233()); } // getLuminance

        public boolean method_29291() { return field_24739.field_23155.toolRequired; } // isToolRequired

        public boolean method_26229() { return field_24739.field_23159; } // hasRandomTicks

        public boolean method_31709() { return field_24739 instanceof class_2343; } // hasBlockEntity

        public class_265 method_26218(class_1922 world, class_2338 pos) { // getOutlineShape
            return field_24739.method_9530(method_26233(), world, pos, class_3726.method_16194());
        }

        /** True when the block's shape covers the whole face on that side. */
        public boolean method_26206(class_1922 world, class_2338 pos, class_2350 direction) { // isSideSolidFullSquare
            // Tested on the outline shape; Minecraft tests the sides shape, which defaults to the
            // collision shape.
            return method_26218(world, pos).coversFace(direction);
        }

        public int method_26195(class_1922 world, class_2338 pos, class_2350 direction) { // getWeakRedstonePower
            return field_24739.method_9524(method_26233(), world, pos, direction);
        }

        public boolean method_26184(class_4538 world, class_2338 pos) { return field_24739.method_9558(method_26233(), world, pos); } // canPlaceAt

    }
}
