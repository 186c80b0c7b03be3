/*
 * Defines a directional block that can hold water. Its facing comes from the clicked face at
 * placement, and that facing selects one of six half-size boxes as its outline. The block survives
 * only while the block behind it offers a full solid face. Neighbor updates recheck this and turn
 * the block into air when support is lost, unless the custom TRAP flag is set, which skips the
 * check entirely.
 */
package net.zalreren.eb2.block;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

public class QuartzClusterBlock extends class_2248 implements class_3737 {

    public static final class_2753 FACING = class_2741.field_12525;
    public static final class_2746 WATERLOGGED = class_2741.field_12508;

    /**
     * This custom flag is false in both the default and the placed state, so only a state set
     * elsewhere makes a cluster ignore its support.
     */
    public static final class_2746 TRAP = class_2746.method_11825("trap");

    /**
     * Coordinates are in sixteenths of a block. UP_SHAPE is an 8x8x8 box spanning x and z from 4
     * to 12 and resting on the floor. Each other shape is the same box moved against its support,
     * so NORTH_SHAPE fills z 8 to 16, the south half, because a north-facing cluster is held from
     * the south.
     */
    protected static final class_265 UP_SHAPE    = class_2248.method_9541(4, 0, 4, 12, 8, 12);
    protected static final class_265 DOWN_SHAPE  = class_2248.method_9541(4, 8, 4, 12, 16, 12);
    protected static final class_265 NORTH_SHAPE = class_2248.method_9541(4, 4, 8, 12, 12, 16);
    protected static final class_265 SOUTH_SHAPE = class_2248.method_9541(4, 4, 0, 12, 12, 8);
    protected static final class_265 EAST_SHAPE  = class_2248.method_9541(0, 4, 4, 8, 12, 12);
    protected static final class_265 WEST_SHAPE  = class_2248.method_9541(8, 4, 4, 16, 12, 12);

    /**
     * The default state faces up, is dry and is not trapped.
     */
    public QuartzClusterBlock(class_4970.class_2251 settings) {
        super(settings);
        this.method_9590(this.field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11036)
                .method_11657(WATERLOGGED, false)
                .method_11657(TRAP, false)
        );
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // All three properties must be declared here before the constructor and placement states
        // can set them.
        builder.method_11667(FACING, WATERLOGGED, TRAP);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Only this exact fluid type at the target position counts as waterlogged; any other fluid
        // leaves the block dry.
        boolean isWaterlogged = ctx.method_8045().method_8316(ctx.method_8037()).method_15772() == class_3612.field_15910;
        // FACING is the clicked side. Clicking the top of a block gives UP, which selects the
        // floor-resting shape and makes the support check look at that block below.
        return this.method_9564()
                .method_11657(FACING, ctx.method_8038())
                .method_11657(WATERLOGGED, isWaterlogged)
                .method_11657(TRAP, false);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // The switch covers all six directions, so it needs no default branch.
        return switch (state.method_11654(FACING)) {
            case field_11036 -> UP_SHAPE;
            case field_11033 -> DOWN_SHAPE;
            case field_11043 -> NORTH_SHAPE;
            case field_11035 -> SOUTH_SHAPE;
            case field_11034 -> EAST_SHAPE;
            case field_11039 -> WEST_SHAPE;
        };
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        if (state.method_11654(WATERLOGGED)) {
            // Schedules a fluid tick at water's own tick rate so the held water keeps spreading to
            // its neighbors.
            world.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(world));
        }
        // A trapped cluster is never removed here. Otherwise, losing the support face returns
        // air's default state, which replaces this block.
        if (!state.method_11654(TRAP) && !this.method_9558(state, world, pos)) {
            return class_2246.field_10124.method_9564();
        }
        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        // While waterlogged, the block reports still, non-falling water so it behaves as holding a
        // water source.
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        if (state.method_11654(TRAP)) {
            return true;
        }

        class_2350 facing = state.method_11654(FACING);
        // Support is the side opposite FACING. For example, facing UP checks the block below, and
        // that block's face pointing back toward this one must be a full solid square.
        class_2350 support = facing.method_10153();
        class_2338 supportPos = pos.method_10093(support);
        class_2680 supportState = world.method_8320(supportPos);

        return supportState.method_26206(world, supportPos, facing);
    }
}
