/*
 * Serves as the passive partner of the Forging Station and finds the station only from its own
 * FACING. getStationPos steps back opposite getExtensionSide(FACING), and hasStation requires a
 * station with the same FACING there before anything is forwarded. Use opens that station's
 * screen, a creative break removes the station without drops, and any other change to a different
 * block breaks the station with drops. ForgingStationBlock calls getExtensionSide to place and
 * remove this block, so both rely on the same mapping.
 */
package net.zalreren.eb2.block.custom;

import com.mojang.serialization.MapCodec;

import net.zalreren.eb2.block.ForgingStationBlock;
import net.zalreren.eb2.block.ModBlocks;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * The second half of the Forging Station. It has no item and no block entity: the station places
 * it, using it opens the station, and breaking it breaks the station. FACING is the station's
 * facing, so the station lies one block from here opposite getExtensionSide(FACING).
 */
public class ForgingStationExtensionBlock extends class_2248 {
    public static final MapCodec<ForgingStationExtensionBlock> CODEC = class_4970.method_54094(ForgingStationExtensionBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    public ForgingStationExtensionBlock(class_4970.class_2251 settings) {
        super(settings);
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends ForgingStationExtensionBlock> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    /**
     * The side of the station the extension sits on: the station's facing turned clockwise
     * (North -> East, East -> South, South -> West, West -> North), the same pairs
     * WorldRendererMixin uses. Vertical facings never occur and map to East as there.
     */
    public static class_2350 getExtensionSide(class_2350 facing) {
        return switch (facing) {
            case field_11043 -> class_2350.field_11034;
            case field_11034 -> class_2350.field_11035;
            case field_11035 -> class_2350.field_11039;
            case field_11039 -> class_2350.field_11043;
            default -> class_2350.field_11034;
        };
    }

    private static class_2338 getStationPos(class_2338 pos, class_2680 state) {
        // For FACING North the extension side is East, so the station is one block West of here.
        return pos.method_10093(getExtensionSide(state.method_11654(FACING)).method_10153());
    }

    /**
     * True when a Forging Station whose extension is this block stands at stationPos.
     */
    private static boolean hasStation(class_1937 world, class_2338 stationPos, class_2680 state) {
        class_2680 station = world.method_8320(stationPos);
        // The FACING match stops this block from forwarding to a station whose own extension lies
        // on another side.
        return station.method_27852(ModBlocks.FORGING_STATION)
                && station.method_11654(ForgingStationBlock.FACING) == state.method_11654(FACING);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        class_2338 stationPos = getStationPos(pos, state);
        // This check runs before the side test, so without a matching station the client also
        // returns field_5811 and nothing opens.
        if (!hasStation(world, stationPos, state)) return class_1269.field_5811;
        // Opens the station's screen, with the station's position as the opening data.
        if (!world.field_9236 && world.method_8321(stationPos) instanceof class_3908 factory) {
            player.method_17355(factory);
        }
        // field_5812 is returned on both sides once a matching station exists, even if its entity
        // is not a class_3908.
        return class_1269.field_5812;
    }

    /**
     * In creative mode the station is removed without dropping its item, as breaking the station
     * itself would.
     */
    @Override
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        if (!world.field_9236 && player.method_7337()) {
            class_2338 stationPos = getStationPos(pos, state);
            if (hasStation(world, stationPos, state)) {
                // method_8650 removes the station without its item. The station's own method_9536
                // still spills the grid and removes this extension, whose method_9536 then finds
                // no station left.
                world.method_8650(stationPos, false);
            }
        }
        return super.method_9576(world, pos, state, player);
    }

    /**
     * Losing the extension breaks the station, which then drops its item and its grid contents.
     */
    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (!world.field_9236 && state.method_26204() != newState.method_26204()) {
            class_2338 stationPos = getStationPos(pos, state);
            if (hasStation(world, stationPos, state)) {
                // true makes the station drop its item. When the station's method_9536 then looks
                // for its extension, it finds the new block here, so the removal does not loop.
                world.method_22352(stationPos, true);
            }
        }
        // super runs after the forwarding, whether or not a station was found.
        super.method_9536(state, world, pos, newState, moved);
    }
}
