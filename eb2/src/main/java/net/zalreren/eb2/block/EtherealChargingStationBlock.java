/*
 * Defines a directional, light-emitting machine block whose contents and upgrades live in an
 * EtherealChargingStationBlockEntity. Placing it restores upgrades stored on the item into the
 * block entity, and drops of the block's own item get the current upgrades written back. Replacing
 * it with another block scatters the inventory and, when allowed, the upgrades. Using it with the
 * mod's wrench runs the wrench, any other use opens the block entity's screen on the server, and a
 * server-only ticker drives the block entity each tick.
 */
package net.zalreren.eb2.block;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.block.entity.custom.EtherealChargingStationBlockEntity;
import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeInventory;
import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeItemData;
import net.zalreren.eb2.item.custom.EtherealWrenchItem;
import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_8567;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

public class EtherealChargingStationBlock extends class_2237 implements class_2343 {
    public static final MapCodec<EtherealChargingStationBlock> CODEC = method_54094(EtherealChargingStationBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;
    public static final class_2746 LIT = class_2741.field_12548;

    public EtherealChargingStationBlock(class_4970.class_2251 settings) {
        // Light level is 13 while LIT is true and 0 otherwise; the default state faces north and
        // is unlit.
        super(settings.method_9631(state -> state.method_11654(LIT) ? 13 : 0));
        this.method_9590(this.field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(LIT, false));
    }

    @Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }
    @Nullable @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new EtherealChargingStationBlockEntity(pos, state); }
    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        // Only the server copies upgrade data, and the block entity is then flagged so the
        // restored upgrades are saved.
        if (world.field_9236) return;
        if (world.method_8321(pos) instanceof EtherealChargingStationBlockEntity chargingStation) {
            IndustrialUpgradeItemData.restore(stack, chargingStation.getUpgradeInventory());
            chargingStation.method_5431();
        }
    }

    @Override
    protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        List<class_1799> drops = super.method_9560(state, builder);
        class_2586 blockEntity = builder.method_51876(class_181.field_1228);
        if (blockEntity instanceof EtherealChargingStationBlockEntity chargingStation) {
            IndustrialUpgradeInventory upgrades = chargingStation.getUpgradeInventory();
            for (class_1799 stack : drops) {
                // Only stacks of this block's own item receive the upgrade data; other drops are
                // left unchanged.
                if (stack.method_31574(this.method_8389()))
                    IndustrialUpgradeItemData.save(stack, upgrades);
            }
        }
        return drops;
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Skipped when only the state changes within this block, such as FACING or LIT, so
        // toggling LIT does not empty the station.
        if (!world.field_9236 && state.method_26204() != newState.method_26204()) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof EtherealChargingStationBlockEntity chargingStation) {
                class_1264.method_5451(world, pos, chargingStation);
                chargingStation.method_5448();
                IndustrialUpgradeInventory upgrades = chargingStation.getUpgradeInventory();
                // Upgrades are dropped loose only when the inventory holds no unsupported data and
                // the station allows upgrade changes; otherwise they are not scattered here.
                if (!upgrades.hasUnsupportedData() && chargingStation.canModifyIndustrialUpgrades()) {
                    for (class_1799 upgrade : upgrades.drainForMachineRemoval()) {
                        if (!upgrade.method_7960())
                            class_1264.method_5449(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, upgrade);
                    }
                }
                chargingStation.method_5431();
                // Nearby comparators are updated after the inventory has been emptied, so their
                // reading reflects the cleared contents.
                world.method_8455(pos, this);
            }
        }
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override protected boolean method_9498(class_2680 state) { return true; }
    @Override protected int method_9572(class_2680 state, class_1937 world, class_2338 pos) {
        class_2586 blockEntity = world.method_8321(pos);
        // Output follows how full the block entity's inventory is; it is 0 when the block entity
        // is not an inventory.
        if (blockEntity instanceof class_1263 inventory) return class_1703.method_7618(inventory);
        return 0;
    }

    @Override protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // A wrench in hand bypasses the screen: one wrench result is passed through as its own
        // interaction result, and every other outcome counts as handled.
        if (stack.method_7909() instanceof EtherealWrenchItem wrench) {
            class_1838 wrenchContext = new class_1838(player, hand, hit);
            class_1269 wrenchResult = wrench.method_7884(wrenchContext);
            if (wrenchResult == class_1269.field_5814) return class_9062.field_47733;
            return class_9062.field_47728;
        }
        // The screen is opened only on the server; the client side still reports the interaction
        // as handled.
        if (!world.field_9236) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof class_3908 factory) player.method_17355(factory);
        }
        return class_9062.field_47728;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // No ticker exists on the client, and method_31618 returns one only when the requested
        // type matches this station's block entity type.
        if (world.method_8608()) return null;
        return method_31618(type, ModBlockEntities.ETHEREAL_CHARGING_STATION_BE, (tickWorld, tickPos, tickState, be) -> {
            if (be instanceof EtherealChargingStationBlockEntity chargingStation) chargingStation.tick(tickWorld, tickPos, tickState);
        });
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(FACING, LIT); }
    /**
     * FACING is the opposite of the player's horizontal facing, so the front turns toward the
     * player who places it.
     */
    @Override public class_2680 method_9605(class_1750 ctx) { return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153()); }
}
