// Stand-in for Minecraft's LeverBlock: a wall-mounted switch that toggles POWERED on use and powers its neighbours.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2401 extends class_5492 {
    public static final MapCodec<class_2401> field_46386 = method_54094(class_2401::new); // CODEC
    public static final class_2746 field_10729 = class_2741.field_12484; // POWERED
    private static final class_265 WALL_NORTH = method_9541(5.0, 4.0, 10.0, 11.0, 12.0, 16.0);
    private static final class_265 WALL_SOUTH = method_9541(5.0, 4.0, 0.0, 11.0, 12.0, 6.0);
    private static final class_265 WALL_WEST = method_9541(10.0, 4.0, 5.0, 16.0, 12.0, 11.0);
    private static final class_265 WALL_EAST = method_9541(0.0, 4.0, 5.0, 6.0, 12.0, 11.0);
    private static final class_265 FLOOR_Z = method_9541(5.0, 0.0, 4.0, 11.0, 6.0, 12.0);
    private static final class_265 FLOOR_X = method_9541(4.0, 0.0, 5.0, 12.0, 6.0, 11.0);
    private static final class_265 CEILING_Z = method_9541(5.0, 10.0, 4.0, 11.0, 16.0, 12.0);
    private static final class_265 CEILING_X = method_9541(4.0, 10.0, 5.0, 12.0, 16.0, 11.0);

    public class_2401(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664().method_11657(field_11177, class_2350.field_11043)
                .method_11657(field_10729, false).method_11657(field_11007, class_2738.field_12471));
    }

    @Override
    protected MapCodec<? extends class_2401> method_53969() { return field_46386; } // getCodec

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { // appendProperties
        builder.method_11667(field_11007, field_11177, field_10729);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { // getOutlineShape
        boolean alongX = state.method_11654(field_11177) == class_2350.field_11034 || state.method_11654(field_11177) == class_2350.field_11039;
        return switch (state.method_11654(field_11007)) {
            case field_12475 -> alongX ? FLOOR_X : FLOOR_Z;
            case field_12473 -> alongX ? CEILING_X : CEILING_Z;
            case field_12471 -> switch (state.method_11654(field_11177)) {
                case field_11035 -> WALL_SOUTH;
                case field_11039 -> WALL_WEST;
                case field_11034 -> WALL_EAST;
                default -> WALL_NORTH;
            };
        };
    }

    /** Client: shows the particle when switching on. Server: flips POWERED, clicks and updates neighbours. */
    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { // onUse
        if (world.field_9236) {
            class_2680 toggled = state.method_11572(field_10729);
            if (toggled.method_11654(field_10729)) {
                method_10308(toggled, world, pos, 1.0F);
            }
            return class_1269.field_5812;
        }
        class_2680 toggled = method_21846(state, world, pos);
        float pitch = toggled.method_11654(field_10729) ? 0.6F : 0.5F;
        // Vanilla also emits a block activate or deactivate game event for the player here; this
        // stub only plays the click.
        world.method_8396(null, pos, class_3417.field_14962, class_3419.field_15245, 0.3F, pitch);
        return class_1269.field_5812;
    }

    public class_2680 method_21846(class_2680 state, class_1937 world, class_2338 pos) { // togglePower
        class_2680 toggled = state.method_11572(field_10729);
        world.method_8652(pos, toggled, 3);
        updateNeighbors(toggled, world, pos);
        return toggled;
    }

    /**
     * Vanilla also calls this from a random display tick, with 0.5 on about a quarter of ticks
     * while powered; this stub has no such tick, so the dust shows only on the client when
     * switching on.
     */
    private static void method_10308(class_2680 state, class_1936 world, class_2338 pos, float alpha) { // spawnParticles
        class_2350 direction = state.method_11654(field_11177).method_10153();
        class_2350 secondary = method_10119(state).method_10153();
        double x = pos.method_10263() + 0.5 + 0.1 * direction.method_10148() + 0.2 * secondary.method_10148();
        double y = pos.method_10264() + 0.5 + 0.1 * direction.method_10164() + 0.2 * secondary.method_10164();
        double z = pos.method_10260() + 0.5 + 0.1 * direction.method_10165() + 0.2 * secondary.method_10165();
        world.method_8406(new class_2390(class_2390.field_28272, alpha), x, y, z, 0.0, 0.0, 0.0);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) { // onStateReplaced
        if (!moved && !state.method_27852(newState.method_26204())) {
            if (state.method_11654(field_10729)) updateNeighbors(state, world, pos);
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    @Override
    protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) { // getWeakRedstonePower
        return state.method_11654(field_10729) ? 15 : 0;
    }

    @Override
    protected int method_9603(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) { // getStrongRedstonePower
        return state.method_11654(field_10729) && method_10119(state) == direction ? 15 : 0;
    }

    @Override
    protected boolean method_9506(class_2680 state) { return true; } // emitsRedstonePower

    private void updateNeighbors(class_2680 state, class_1937 world, class_2338 pos) {
        world.method_8452(pos, this);
        world.method_8452(pos.method_10093(method_10119(state).method_10153()), this);
    }
}
