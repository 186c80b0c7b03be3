/*
 * Defines an energy-storing block that works with ResoniteAccumulatorBlockEntity, with one block
 * instance per ResoniteAccumulatorTier. When the block is placed, ResoniteAccumulatorItemData.load
 * copies data from the item stack into the entity. When it drops, ResoniteAccumulatorItemData.save
 * writes the entity's data back into the dropped item, so that data travels with the item. Using
 * the block opens the entity's screen on the server. Comparators get a signal built from stored
 * and maximum RE, and a server-only ticker runs ResoniteAccumulatorBlockEntity.tick. When the
 * block is removed, its inventory spills, unless a creative-mode break emptied it first.
 */
package net.zalreren.eb2.block.custom;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;

import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.block.entity.custom.ResoniteAccumulatorBlockEntity;
import net.zalreren.eb2.energy.ResoniteAccumulatorItemData;
import net.zalreren.eb2.energy.ResoniteAccumulatorTier;
import net.zalreren.eb2.energy.ResoniteEnergyInfo;
import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_181;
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
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_8567;

import org.jetbrains.annotations.Nullable;

public class ResoniteAccumulatorBlock extends class_2237 {
    /**
     * LIT sets the light level given in the constructor: 10 when true and 0 when false. FACING
     * only takes the four horizontal directions.
     */
    public static final class_2746 LIT = class_2741.field_12548;
    public static final class_2753 FACING = class_2741.field_12481;
    /**
     * Each block instance has one fixed tier. The codec below captures the same value, so a block
     * rebuilt through the codec keeps this tier.
     */
    private final ResoniteAccumulatorTier tier;

    public ResoniteAccumulatorBlock(ResoniteAccumulatorTier tier, class_4970.class_2251 settings) {
        super(settings.method_9631(state -> state.method_11654(LIT) ? 10 : 0));
        this.tier = tier;
        // The default state faces north and is unlit. Placement below overrides the facing.
        this.method_9590(this.method_9595().method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(LIT, false));
    }

    public ResoniteAccumulatorTier getTier() {
        return tier;
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        // The lambda closes over this instance's tier, because the settings passed in do not carry
        // the tier.
        return class_4970.method_54094(settings -> new ResoniteAccumulatorBlock(tier, settings));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, LIT);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The block takes the opposite of the placer's horizontal facing, so its front turns
        // toward the player. For example, a player looking north gets a block with FACING south.
        // LIT always starts false.
        return this.method_9564()
                .method_11657(FACING, ctx.method_8042().method_10153())
                .method_11657(LIT, false);
    }

    @Override
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        // On the server, a creative-mode break empties the inventory and marks the entity dirty
        // before removal. The scatter step in the state-replacement hook then has nothing to
        // spill. Survival breaks keep the contents.
        if (!world.field_9236 && player.method_7337()) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof ResoniteAccumulatorBlockEntity accumulator) {
                accumulator.method_5448();
                accumulator.method_5431();
            }
        }
        return super.method_9576(world, pos, state, player);
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        super.method_9567(world, pos, state, placer, itemStack);
        // Item data is loaded only on the server, into the entity that ticks and saves. The client
        // copy is left alone.
        if (world.field_9236) {
            return;
        }

        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof ResoniteAccumulatorBlockEntity accumulator) {
            ResoniteAccumulatorItemData.load(accumulator, itemStack);
        }
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof ResoniteAccumulatorBlockEntity accumulator) {
            // SUCCESS is returned on both sides whenever the entity exists, but only the server
            // opens the screen. PASS is returned when there is no accumulator entity, so other
            // handling can proceed.
            if (!world.field_9236 && player instanceof class_3222 serverPlayer) {
                serverPlayer.method_17355(accumulator);
            }
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }

    @Override
    protected boolean method_9498(class_2680 state) {
        return true;
    }

    @Override
    protected int method_9572(class_2680 state, class_1937 world, class_2338 pos) {
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof ResoniteAccumulatorBlockEntity accumulator) {
            // Only stored and maximum RE come from the accumulator. The fuel name and the two
            // counts are fixed at "None", 0 and 0, so getRedstoneSignal depends only on those two
            // RE values.
            ResoniteEnergyInfo info = new ResoniteEnergyInfo(
                    "Resonite Accumulator",
                    accumulator.getStoredRE(),
                    accumulator.getMaxRE(),
                    "None",
                    0,
                    0
            );
            return info.getRedstoneSignal();
        }
        // Returns 0 when the position holds no accumulator entity.
        return 0;
    }

    @Override
    protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // The drops are copied into a new ArrayList that this method owns. If the loot context has
        // no accumulator entity, the drops come back unchanged.
        List<class_1799> drops = new ArrayList<>(super.method_9560(state, builder));
        class_2586 blockEntity = builder.method_51876(class_181.field_1228);
        if (!(blockEntity instanceof ResoniteAccumulatorBlockEntity accumulator)) {
            return drops;
        }

        // Each dropped stack of this block's own item gets the entity's data through save. Other
        // drops pass through untouched.
        for (class_1799 stack : drops) {
            if (stack.method_31574(this.method_8389())) {
                ResoniteAccumulatorItemData.save(accumulator, stack);
            }
        }
        return drops;
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Contents spill only on the server, and only when the block type itself changes. Toggling
        // LIT or FACING keeps the same block, so the inventory stays put. Neighbouring comparators
        // are then told to re-read.
        if (!state.method_27852(newState.method_26204()) && !world.field_9236) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof ResoniteAccumulatorBlockEntity accumulator) {
                class_1264.method_5451(world, pos, accumulator);
                world.method_8455(pos, this);
            }
        }
        // Super runs last, so the entity is still readable in the block above.
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ResoniteAccumulatorBlockEntity(pos, state);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        // Uses the model render type, so the block is drawn from its block model.
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The client gets no ticker. On the server, method_31618 yields the tick callback only
        // when the requested type is RESONITE_ACCUMULATOR_BE, and null otherwise.
        if (world.field_9236) {
            return null;
        }

        return method_31618(type, ModBlockEntities.RESONITE_ACCUMULATOR_BE,
                (level, pos, blockState, blockEntity) -> ResoniteAccumulatorBlockEntity.tick(level, pos, blockState, blockEntity));
    }
}
