/*
 * Defines a small lever-style switch that toggles through its parent class. On top of that, it
 * adds per-orientation hit shapes, a light level of 10 and blue dust particles while powered, and
 * a server-side click sound. The outline is chosen by the attachment face (floor, ceiling or wall)
 * and then by the horizontal facing. getParticlePosition uses the same two properties to place
 * particles near the mounted part.
 */
package net.zalreren.eb2.block.custom;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2390;
import net.minecraft.class_2401;
import net.minecraft.class_2498;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2738;
import net.minecraft.class_2741;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.joml.Vector3f;

public class ResoniteSwitchBlock extends class_2401 {
    /**
     * Coordinates are in sixteenths of a block. Floor and ceiling plates are 2 pixels thick. The
     * north and south shapes are identical, and east and west are the same plate rotated.
     */
    private static final class_265 FLOOR_NORTH = method_9541(5.0, 0.0, 6.0, 11.0, 2.0, 10.0);
    private static final class_265 FLOOR_SOUTH = method_9541(5.0, 0.0, 6.0, 11.0, 2.0, 10.0);
    private static final class_265 FLOOR_EAST = method_9541(6.0, 0.0, 5.0, 10.0, 2.0, 11.0);
    private static final class_265 FLOOR_WEST = method_9541(6.0, 0.0, 5.0, 10.0, 2.0, 11.0);
    private static final class_265 CEILING_NORTH = method_9541(5.0, 14.0, 6.0, 11.0, 16.0, 10.0);
    private static final class_265 CEILING_SOUTH = method_9541(5.0, 14.0, 6.0, 11.0, 16.0, 10.0);
    private static final class_265 CEILING_EAST = method_9541(6.0, 14.0, 5.0, 10.0, 16.0, 11.0);
    private static final class_265 CEILING_WEST = method_9541(6.0, 14.0, 5.0, 10.0, 16.0, 11.0);
    /**
     * Each wall plate touches the block face opposite to its FACING. For example, NORTH spans z
     * from 14 to 16.
     */
    private static final class_265 NORTH = method_9541(5.0, 6.0, 14.0, 11.0, 10.0, 16.0);
    private static final class_265 SOUTH = method_9541(5.0, 6.0, 0.0, 11.0, 10.0, 2.0);
    private static final class_265 EAST = method_9541(0.0, 6.0, 5.0, 2.0, 10.0, 11.0);
    private static final class_265 WEST = method_9541(14.0, 6.0, 5.0, 16.0, 10.0, 11.0);
    /**
     * The dust colour is RGB (0, 0.65, 1) at a scale of 1.
     */
    private static final class_2390 ETHERION_BLUE = new class_2390(new Vector3f(0.0F, 0.65F, 1.0F), 1.0f);

    public ResoniteSwitchBlock(class_4970.class_2251 settings) {
        // The switch emits light level 10 while powered and 0 while off, and uses a fixed sound
        // group.
        super(settings.method_9631(state -> state.method_11654(class_2741.field_12484) ? 10 : 0)
                .method_9626(class_2498.field_11533));
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // The four horizontal facings cover every value, so the default arms only fall back to the
        // north-facing shape.
        return switch (state.method_11654(class_2741.field_12555)) {
            case field_12475 -> switch (state.method_11654(class_2741.field_12481)) {
                case field_11043 -> FLOOR_NORTH;
                case field_11035 -> FLOOR_SOUTH;
                case field_11034 -> FLOOR_EAST;
                case field_11039 -> FLOOR_WEST;
                default -> FLOOR_NORTH;
            };
            case field_12473 -> switch (state.method_11654(class_2741.field_12481)) {
                case field_11043 -> CEILING_NORTH;
                case field_11035 -> CEILING_SOUTH;
                case field_11034 -> CEILING_EAST;
                case field_11039 -> CEILING_WEST;
                default -> CEILING_NORTH;
            };
            case field_12471 -> switch (state.method_11654(class_2741.field_12481)) {
                case field_11043 -> NORTH;
                case field_11035 -> SOUTH;
                case field_11034 -> EAST;
                case field_11039 -> WEST;
                default -> NORTH;
            };
        };
    }

    /**
     * Starts at the block centre. The floor case lowers y to 0.125 and the ceiling case raises it
     * to 0.875. The wall case moves one pixel toward the mounting face. For example, facing east
     * gives offset X = 1, so x = pos.x + 0.4375, and y stays at 0.5.
     */
    private static double[] getParticlePosition(class_2680 state, class_2338 pos) {
        double x = pos.method_10263() + 0.5;
        double y = pos.method_10264() + 0.5;
        double z = pos.method_10260() + 0.5;
        class_2350 facing = state.method_11654(class_2741.field_12481);

        switch (state.method_11654(class_2741.field_12555)) {
            case field_12475 -> y = pos.method_10264() + 0.125;
            case field_12473 -> y = pos.method_10264() + 0.875;
            case field_12471 -> {
                x = pos.method_10263() + 0.5 - facing.method_10148() * 0.0625;
                z = pos.method_10260() + 0.5 - facing.method_10165() * 0.0625;
            }
        }

        return new double[]{x, y, z};
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        // Particles appear only while powered, and only when nextFloat falls below 0.25. That is
        // about a quarter of display ticks.
        if (!state.method_11654(class_2741.field_12484)) {
            return;
        }

        if (random.method_43057() >= 0.25f) {
            return;
        }

        double[] center = getParticlePosition(state, pos);

        // Spawns one particle with zero velocity, so it hangs in place.
        world.method_8406(
                ETHERION_BLUE,
                center[0],
                center[1],
                center[2],
                0.0,
                0.0,
                0.0
        );
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Super performs the toggle. The click plays on the server only when that call was
        // accepted.
        class_1269 result = super.method_55766(state, world, pos, player, hit);
        if (!world.field_9236 && result.method_23665()) {
            // The power state is read back from the world rather than from the state argument,
            // which still holds the value from before the toggle.
            boolean powered = world.method_8320(pos).method_11654(class_2741.field_12484);
            // A null player makes every nearby player hear the sound, the user included. Pitch is
            // 0.6 when the switch turns on and 0.5 when it turns off, at volume 0.6.
            world.method_8396(null, pos, class_3417.field_14962, class_3419.field_15245, 0.6f, powered ? 0.6f : 0.5f);
        }
        return result;
    }
}
