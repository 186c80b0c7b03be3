// Stand-in for Minecraft's AmethystClusterBlock: a waterloggable bud/cluster stuck to the face of its support.
package net.minecraft;

import com.mojang.serialization.MapCodec;

/**
 * Rotation and mirroring aren't overridden here, while Minecraft's block turns the facing with
 * them.
 */
public class class_5542 extends class_2248 implements class_3737 {
    public static final class_2746 field_27086 = class_2741.field_12508; // WATERLOGGED
    public static final class_2753 field_27087 = class_2741.field_12525; // FACING
    private final float height;
    private final float xzOffset;

    public class_5542(float height, float xzOffset, class_4970.class_2251 settings) {
        super(settings);
        this.height = height;
        this.xzOffset = xzOffset;
        method_9590(method_9564().method_11657(field_27086, false).method_11657(field_27087, class_2350.field_11036));
    }

    @Override
    protected MapCodec<? extends class_5542> method_53969() { // getCodec
        return method_54094(settings -> new class_5542(height, xzOffset, settings));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_27086, field_27087); } // appendProperties

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { // getOutlineShape
        double lo = xzOffset, hi = 16.0 - xzOffset;
        return switch (state.method_11654(field_27087)) {
            case field_11036 -> method_9541(lo, 0.0, lo, hi, height, hi);
            case field_11033 -> method_9541(lo, 16.0 - height, lo, hi, 16.0, hi);
            case field_11043 -> method_9541(lo, lo, 16.0 - height, hi, hi, 16.0);
            case field_11035 -> method_9541(lo, lo, 0.0, hi, hi, height);
            case field_11034 -> method_9541(0.0, lo, lo, height, hi, hi);
            case field_11039 -> method_9541(16.0 - height, lo, lo, 16.0, hi, hi);
        };
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) { // canPlaceAt
        class_2350 facing = state.method_11654(field_27087);
        class_2338 support = pos.method_10093(facing.method_10153());
        return world.method_8320(support).method_26206(world, support, facing);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) { // getStateForNeighborUpdate
        if (state.method_11654(field_27086)) {
            world.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(world));
        }
        return direction == state.method_11654(field_27087).method_10153() && !state.method_26184(world, pos)
                ? class_2246.field_10124.method_9564() : state;
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) { // getPlacementState
        boolean water = ctx.method_8045().method_8316(ctx.method_8037()).method_15772() == class_3612.field_15910;
        return method_9564().method_11657(field_27086, water).method_11657(field_27087, ctx.method_8038());
    }

    @Override
    protected class_3610 method_9545(class_2680 state) { // getFluidState
        return state.method_11654(field_27086) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }
}
