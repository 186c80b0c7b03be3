// Stand-in for Minecraft's WallMountedBlock: a block attached to a floor, wall or ceiling (buttons, levers).
package net.minecraft;

public abstract class class_5492 extends class_2383 {
    public static final class_2754<class_2738> field_11007 = class_2741.field_12555; // FACE

    protected class_5492(class_4970.class_2251 settings) {
        super(settings);
    }

    /** The direction from the block towards the block it hangs on is the opposite of this. */
    protected static class_2350 method_10119(class_2680 state) { // getDirection
        return switch (state.method_11654(field_11007)) {
            case field_12473 -> class_2350.field_11033;
            case field_12475 -> class_2350.field_11036;
            case field_12471 -> state.method_11654(field_11177);
        };
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) { // canPlaceAt
        class_2350 direction = method_10119(state).method_10153();
        class_2338 support = pos.method_10093(direction);
        return world.method_8320(support).method_26206(world, support, direction.method_10153());
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) { // getPlacementState
        // Only the clicked side is tried here; Minecraft's block tries each direction the player
        // looks towards and keeps the first placeable one.
        class_2350 side = ctx.method_8038();
        class_2680 state;
        if (side == class_2350.field_11036) {
            state = method_9564().method_11657(field_11007, class_2738.field_12475).method_11657(field_11177, ctx.method_8042());
        } else if (side == class_2350.field_11033) {
            state = method_9564().method_11657(field_11007, class_2738.field_12473).method_11657(field_11177, ctx.method_8042());
        } else {
            state = method_9564().method_11657(field_11007, class_2738.field_12471).method_11657(field_11177, side);
        }
        return state.method_26184(ctx.method_8045(), ctx.method_8037()) ? state : null;
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) { // getStateForNeighborUpdate
        return method_10119(state).method_10153() == direction && !state.method_26184(world, pos)
                ? class_2246.field_10124.method_9564()
                : super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }
}
