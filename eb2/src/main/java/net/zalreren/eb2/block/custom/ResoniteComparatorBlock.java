/*
 * Defines a flat redstone output block. It reads a Resonite machine through
 * ResoniteEnergyReader.readBehind, using its FACING, and turns the result into a 0–15 power level.
 * Reads are never done on demand. A neighbour update or a fresh placement schedules a one-tick
 * update, and that tick stores the signal in the POWER and POWERED state properties. The redstone
 * queries then serve the cached POWER value. Using the block sends the player an action-bar
 * summary of the same energy info.
 */
package net.zalreren.eb2.block.custom;

import com.mojang.serialization.MapCodec;

import net.zalreren.eb2.energy.ResoniteEnergyInfo;
import net.zalreren.eb2.energy.ResoniteEnergyReader;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

public class ResoniteComparatorBlock extends class_2383 {
    /**
     * The codec builds the block from settings alone, because all other state lives in block-state
     * properties.
     */
    public static final MapCodec<ResoniteComparatorBlock> CODEC = class_4970.method_54094(ResoniteComparatorBlock::new);

    @Override
    protected MapCodec<? extends ResoniteComparatorBlock> method_53969() {
        return CODEC;
    }

    public static final class_2746 POWERED = class_2741.field_12484;
    /**
     * POWER caches the last computed signal, from 0 to 15. POWERED is true exactly when that
     * signal is above 0.
     */
    public static final class_2758 POWER = class_2758.method_11867("power", 0, 15);

    /**
     * The shape is a plate 14 by 14 pixels wide and 3 pixels high, inset one pixel from each side.
     */
    private static final class_265 SHAPE = class_2248.method_9541(1.0, 0.0, 1.0, 15.0, 3.0, 15.0);

    public ResoniteComparatorBlock(class_4970.class_2251 settings) {
        super(settings);
        this.method_9590(this.method_9595().method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(POWERED, false)
                .method_11657(POWER, 0));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, POWERED, POWER);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // FACING follows the placer's horizontal facing, and the block starts unpowered. The real
        // output comes on the tick that the placement hook below schedules.
        return this.method_9564()
                .method_11657(field_11177, ctx.method_8042())
                .method_11657(POWERED, false)
                .method_11657(POWER, 0);
    }

    private class_2338 getMachinePos(class_2680 state, class_2338 pos) {
        return pos.method_10093(state.method_11654(field_11177).method_10153());
    }

    @Nullable
    private ResoniteEnergyInfo getEnergyInfo(class_1937 world, class_2338 pos, class_2680 state) {
        // Returns null when readBehind finds no Resonite machine for this position and facing.
        return ResoniteEnergyReader.readBehind(world, pos, state.method_11654(field_11177));
    }

    private int readEnergy(class_1937 world, class_2338 pos, class_2680 state) {
        ResoniteEnergyInfo info = getEnergyInfo(world, pos, state);
        // A missing machine counts as signal 0.
        if (info == null) {
            return 0;
        }

        return info.getRedstoneSignal();
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The client returns SUCCESS without reading anything. Only the server builds and sends
        // the message.
        if (world.field_9236) {
            return class_1269.field_5812;
        }

        ResoniteEnergyInfo info = getEnergyInfo(world, pos, state);
        int etherionBlue = 0x27C9F5;

        if (info == null) {
            // The true flag sends the text to the action bar, not to chat.
            player.method_7353(class_2561.method_43470("No Resonite Machine Detected")
                    .method_27694(style -> style.method_36139(etherionBlue)), true);
            return class_1269.field_5812;
        }

        String machineName = info.machineName();
        // Known long machine names are shortened, compared case-insensitively. Any other name is
        // shown unchanged.
        if (machineName.equalsIgnoreCase("Ethereal Autohammer")) {
            machineName = "Autohammer";
        } else if (machineName.equalsIgnoreCase("Ethereal Charging Station")) {
            machineName = "Charging Station";
        } else if (machineName.equalsIgnoreCase("Elemental Infuser")) {
            machineName = "Infuser";
        }

        String fuelName = info.fuelName();
        if (fuelName.equalsIgnoreCase("Resonite Powder")) {
            fuelName = "Powder";
        } else if (fuelName.equalsIgnoreCase("Redstone Dust") || fuelName.equalsIgnoreCase("Redstone")) {
            fuelName = "Redstone";
        }

        // For example, 3 units of "Resonite Powder" show as "3 Powder". Any count of 0 or less
        // shows "Empty", whatever the fuel name.
        String fuelDisplay = info.fuelCount() > 0 ? info.fuelCount() + " " + fuelName : "Empty";

        // Labels use the blue colour and values use white. A typical line reads "Autohammer | RE:
        // 400/1000 | Fuel: 3 Powder | Reserve: 0 | Signal: N/15", where N comes from
        // getRedstoneSignal.
        class_2561 message = class_2561.method_43473()
                .method_10852(class_2561.method_43470(machineName).method_27694(style -> style.method_36139(etherionBlue)))
                .method_10852(class_2561.method_43470(" | RE: ").method_27694(style -> style.method_36139(etherionBlue)))
                .method_10852(class_2561.method_43470(info.storedRE() + "/" + info.maxRE()).method_27694(style -> style.method_36139(0xFFFFFF)))
                .method_10852(class_2561.method_43470(" | Fuel: ").method_27694(style -> style.method_36139(etherionBlue)))
                .method_10852(class_2561.method_43470(fuelDisplay).method_27694(style -> style.method_36139(0xFFFFFF)))
                .method_10852(class_2561.method_43470(" | Reserve: ").method_27694(style -> style.method_36139(etherionBlue)))
                .method_10852(class_2561.method_43470(String.valueOf(info.reserveRE())).method_27694(style -> style.method_36139(0xFFFFFF)))
                .method_10852(class_2561.method_43470(" | Signal: ").method_27694(style -> style.method_36139(etherionBlue)))
                .method_10852(class_2561.method_43470(info.getRedstoneSignal() + "/15").method_27694(style -> style.method_36139(0xFFFFFF)));

        player.method_7353(message, true);
        return class_1269.field_5812;
    }

    private void scheduleEnergyUpdate(class_1937 world, class_2338 pos) {
        if (world.field_9236) {
            return;
        }

        // The read is deferred by one tick. It then runs in the scheduled tick instead of inside
        // the update that triggered it.
        world.method_39279(pos, this, 1);
    }

    private void updateEnergyOutput(class_2680 state, class_1937 world, class_2338 pos) {
        if (world.field_9236) {
            return;
        }

        // For example, a reading of 7 against a cached POWER of 0 sets POWER to 7 and POWERED to
        // true. A reading of 0 against a cached 0 that is already unpowered writes nothing.
        int signal = readEnergy(world, pos, state);
        int previousSignal = state.method_11654(POWER);
        boolean shouldBePowered = signal > 0;

        // The state is written only when something changed. This avoids redundant block updates
        // and neighbour notifications.
        if (signal != previousSignal || state.method_11654(POWERED) != shouldBePowered) {
            class_2680 updatedState = state
                    .method_11657(POWER, signal)
                    .method_11657(POWERED, shouldBePowered);
            // Flag 3 notifies neighbours and also sends the change to clients.
            world.method_8652(pos, updatedState, 3);

            class_2350 facing = state.method_11654(field_11177);
            // The blocks around the front position are told explicitly, so whatever sits on the
            // output side re-reads the new power.
            world.method_8452(pos.method_10093(facing), this);
        }
    }

    @Override
    public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        super.method_9588(state, world, pos, random);
        // The stored state is recomputed on every scheduled tick, and only here.
        updateEnergyOutput(state, world, pos);
    }

    @Override
    public void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
        super.method_9612(state, world, pos, sourceBlock, sourcePos, notify);
        // Any neighbour change schedules a re-read, because the machine behind may have been
        // placed, removed or changed.
        scheduleEnergyUpdate(world, pos);
    }

    @Override
    public void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        super.method_9615(state, world, pos, oldState, notify);
        // Only a fresh placement schedules a read. State changes made by updateEnergyOutput keep
        // the same block and do not re-trigger it.
        if (!oldState.method_27852(this)) {
            scheduleEnergyUpdate(world, pos);
        }
    }

    @Override
    public boolean method_9506(class_2680 state) {
        return true;
    }

    @Override
    public int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        // Only one side reports power: the query whose direction is the opposite of FACING. For
        // example, with FACING north, only a query with direction south gets POWER; every other
        // side gets 0.
        return direction == state.method_11654(field_11177).method_10153() ? state.method_11654(POWER) : 0;
    }

    @Override
    public int method_9603(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        // Strong power is always 0, so the signal does not pass through a solid block it touches.
        return 0;
    }
}
