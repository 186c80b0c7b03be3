/*
 * Runs the main block of the two-block Forging Station and keeps it paired with its extension.
 * method_9605 allows placement only when the extension spot is air, and method_9567 then writes
 * the extension there on the server with the same FACING. When the station turns into another
 * block, method_9536 spills the grid slots and removes the matching extension. Use opens the
 * ForgingStationBlockEntity screen, and server ticks go to ForgingStationBlockEntity.tick. Both
 * blocks find each other only through ForgingStationExtensionBlock.getExtensionSide, so that
 * mapping decides where each one looks.
 */
package net.zalreren.eb2.block;

import com.mojang.serialization.MapCodec;

import net.zalreren.eb2.block.custom.ForgingStationExtensionBlock;
import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.block.entity.custom.ForgingStationBlockEntity;
import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

/**
 * The Forging Station. It is two blocks wide: the station itself, which holds the block entity,
 * and FORGING_STATION_EXTENSION beside it on the side ForgingStationExtensionBlock.getExtensionSide
 * gives for its FACING. Placing the station places the extension, and each removes the other.
 */
public class ForgingStationBlock extends class_2237 {
    public static final MapCodec<ForgingStationBlock> CODEC = method_54094(ForgingStationBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;
    /**
     * Slots 0-5 are the grid. Slot 6 only previews the recipe result, so it is never dropped.
     */
    private static final int GRID_SLOTS = 6;

    public ForgingStationBlock(class_4970.class_2251 settings) {
        super(settings);
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }
    @Nullable @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new ForgingStationBlockEntity(pos, state); }
    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(FACING); }

    /**
     * Steps one block toward getExtensionSide(facing); for a station facing North the extension is
     * one block East of pos.
     */
    private static class_2338 getExtensionPos(class_2338 pos, class_2350 facing) {
        return pos.method_10093(ForgingStationExtensionBlock.getExtensionSide(facing));
    }

    /**
     * Faces back at the player. Placement is refused (null) when the extension's spot is not free.
     */
    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The facing must be known before the check, because it decides which neighbour must be
        // free; a station facing South checks the block to its West.
        class_2350 facing = ctx.method_8042().method_10153();
        class_2338 extensionPos = getExtensionPos(ctx.method_8037(), facing);
        // method_26215 accepts air only, so any other block in that spot, even a replaceable one,
        // refuses the placement.
        if (!ctx.method_8045().method_8320(extensionPos).method_26215()) return null;
        return this.method_9564().method_11657(FACING, facing);
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        if (world.field_9236) return;
        class_2350 facing = state.method_11654(FACING);
        // Flag 3 notifies neighbours and sends the change to clients. The spot is not checked
        // again here; method_9605 already required air there.
        world.method_8652(getExtensionPos(pos, facing),
                ModBlocks.FORGING_STATION_EXTENSION.method_9564().method_11657(ForgingStationExtensionBlock.FACING, facing), 3);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Only a change to a different block counts as removal; a FACING change keeps everything.
        if (!world.field_9236 && state.method_26204() != newState.method_26204()) {
            if (world.method_8321(pos) instanceof ForgingStationBlockEntity station) {
                // Only slots 0 to GRID_SLOTS - 1 are thrown out one by one; the preview slot is
                // emptied by method_5448 below without being spawned.
                for (int slot = 0; slot < GRID_SLOTS; slot++) {
                    class_1799 stack = station.method_5438(slot);
                    if (!stack.method_7960())
                        class_1264.method_5449(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
                }
                station.method_5448();
                // Neighbours are told, so anything reading the station's comparator output sees
                // the emptied grid.
                world.method_8455(pos, this);
            }

            // The extension goes with the station. Once the station is gone the extension finds
            // nothing to remove in return.
            class_2350 facing = state.method_11654(FACING);
            class_2338 extensionPos = getExtensionPos(pos, facing);
            class_2680 extension = world.method_8320(extensionPos);
            // The FACING match ensures only this station's own extension is removed; an extension
            // at that spot that belongs to another station is left alone.
            if (extension.method_27852(ModBlocks.FORGING_STATION_EXTENSION)
                    && extension.method_11654(ForgingStationExtensionBlock.FACING) == facing) {
                // method_8650 removes the extension without the break that method_22352 would
                // perform.
                world.method_8650(extensionPos, false);
            }
        }
        // super runs last because it can remove the block entity that the grid loop above reads.
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The screen opens on the server; its opening data is the block position.
        if (!world.field_9236 && world.method_8321(pos) instanceof class_3908 factory) {
            player.method_17355(factory);
        }
        // field_5812 is returned on both sides, even when no screen factory is found.
        return class_1269.field_5812;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The station keeps its output preview up to date on the server only.
        if (world.method_8608()) return null;
        // A method reference is used, so ForgingStationBlockEntity.tick must be static and take
        // world, position, state and entity in that order.
        return method_31618(type, ModBlockEntities.FORGING_STATION_BE, ForgingStationBlockEntity::tick);
    }
}
