/*
 * Builds the two-block-tall autohammer from one block class, with HALF choosing each half's role.
 * The player places the lower half. On the server, method_9567 then sets the upper half as a copy
 * of that state and restores item upgrades into the lower half's entity. The upper half never gets
 * a block entity, drops or a ticker, so comparator reads, use and screen opening from either half
 * go to the lower position through getLowerPos. When either half turns into another block, the
 * lower half spills its contents and the partner half is broken. A creative break of the upper
 * half removes the lower half first so that it drops nothing.
 */
package net.zalreren.eb2.block.custom;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.block.entity.custom.EtherealAutoHammerBlockEntity;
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
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_2754;
import net.minecraft.class_2756;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_8567;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/**
 * The Ethereal Autohammer, two blocks tall. Both halves are this block and share FACING and LIT;
 * HALF tells them apart. Only the lower half has the block entity, which ticks and holds the
 * inventory and upgrades; the upper half forwards to it. The GeckoLib block-entity renderer
 * draws the machine, so neither half draws a block model.
 */
public class EtherealAutoHammerBlock extends class_2237 {
    public static final MapCodec<EtherealAutoHammerBlock> CODEC = method_54094(EtherealAutoHammerBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;
    public static final class_2746 LIT = class_2741.field_12548;
    /**
     * field_12607 marks the lower half and field_12609 the upper half, as the default state and
     * isUpper show.
     */
    public static final class_2754<class_2756> HALF = class_2741.field_12533;

    public EtherealAutoHammerBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state is the unlit lower half, facing north.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(LIT, false)
                .method_11657(HALF, class_2756.field_12607));
    }

    @Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(FACING, LIT, HALF); }
    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11456; }

    /**
     * Any HALF value other than field_12609 counts as the lower half.
     */
    private static boolean isUpper(class_2680 state) {
        return state.method_11654(HALF) == class_2756.field_12609;
    }

    /**
     * The position of the lower half, where the block entity is.
     */
    private static class_2338 getLowerPos(class_2338 pos, class_2680 state) {
        // From an upper half at y = 65 the entity is looked up at y = 64; a lower half returns its
        // own pos.
        return isUpper(state) ? pos.method_10074() : pos;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Since the upper half never has an entity, every entity lookup from either half goes
        // through getLowerPos.
        return isUpper(state) ? null : new EtherealAutoHammerBlockEntity(pos, state);
    }

    /**
     * Places the lower half facing back at the player. Placement is refused (null) unless the
     * block above is free for the upper half.
     */
    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The upper half's spot is the block above the placement position and must be air; the
        // upper half itself is only placed later, in method_9567.
        if (!ctx.method_8045().method_8320(ctx.method_8037().method_10084()).method_26215()) return null;
        return this.method_9564()
                .method_11657(FACING, ctx.method_8042().method_10153())
                .method_11657(HALF, class_2756.field_12607);
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        if (world.field_9236) return;
        // The upper half copies the placed state, so at placement it shares FACING and LIT and
        // differs only in HALF; flag 3 notifies neighbours and clients.
        world.method_8652(pos.method_10084(), state.method_11657(HALF, class_2756.field_12609), 3);
        // Upgrades carried by the item come back into the new block entity.
        if (world.method_8321(pos) instanceof EtherealAutoHammerBlockEntity hammer) {
            // Runs after the upper half is set; the entity lookup uses pos, which is always the
            // lower half here.
            IndustrialUpgradeItemData.restore(stack, hammer.getUpgradeInventory());
            hammer.method_5431();
        }
    }

    /**
     * Only the lower half drops anything, and upgrade data goes onto drops of this block's own
     * item.
     */
    @Override
    protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // Returning an empty list before super runs means the upper half yields nothing whatever
        // its loot says.
        if (isUpper(state)) return List.of();
        List<class_1799> drops = super.method_9560(state, builder);
        class_2586 blockEntity = builder.method_51876(class_181.field_1228);
        if (blockEntity instanceof EtherealAutoHammerBlockEntity hammer) {
            IndustrialUpgradeInventory upgrades = hammer.getUpgradeInventory();
            for (class_1799 stack : drops) {
                // Every stack of this block's item gets the same upgrade data; other drops stay as
                // super built them.
                if (stack.method_31574(this.method_8389()))
                    IndustrialUpgradeItemData.save(stack, upgrades);
            }
        }
        return drops;
    }

    /**
     * Breaking the upper half in creative mode removes the lower half without drops.
     */
    @Override
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        // This acts only on the server, only for a creative player, and only when the upper half
        // is hit.
        if (!world.field_9236 && player.method_7337() && isUpper(state)) {
            class_2338 lowerPos = pos.method_10074();
            class_2680 lower = world.method_8320(lowerPos);
            // The block below must be this block in its lower HALF, so an unrelated block under
            // the upper half is never removed.
            if (lower.method_27852(this) && !isUpper(lower)) {
                // method_8650 removes the lower half without dropping its item, but its own
                // method_9536 still runs on the state change, so its inventory and any allowed
                // upgrades are still scattered.
                world.method_8650(lowerPos, false);
            }
        }
        return super.method_9576(world, pos, state, player);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Only a change to a different block counts as removal; LIT changes keep both halves.
        if (!world.field_9236 && state.method_26204() != newState.method_26204()) {
            // Only the lower half holds contents, so an upper half skips the spill and goes
            // straight to its partner.
            if (!isUpper(state) && world.method_8321(pos) instanceof EtherealAutoHammerBlockEntity hammer) {
                class_1264.method_5451(world, pos, hammer);
                hammer.method_5448();
                IndustrialUpgradeInventory upgrades = hammer.getUpgradeInventory();
                // Upgrades drop as items only when their data is supported and modification is
                // allowed; otherwise they stay in the upgrade inventory.
                if (!upgrades.hasUnsupportedData() && hammer.canModifyIndustrialUpgrades()) {
                    // Each drained stack is thrown from the block centre (+0.5 on every axis), and
                    // empty entries are skipped.
                    for (class_1799 upgrade : upgrades.drainForMachineRemoval()) {
                        if (!upgrade.method_7960())
                            class_1264.method_5449(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, upgrade);
                    }
                }
                // The entity is marked changed and neighbours are told, so comparator readers see
                // the emptied machine.
                hammer.method_5431();
                world.method_8455(pos, this);
            }

            // The other half breaks too. When the upper half went first, the lower half drops the
            // machine's item; an upper half broken this way drops nothing (method_9560).
            class_2338 otherPos = isUpper(state) ? pos.method_10074() : pos.method_10084();
            class_2680 other = world.method_8320(otherPos);
            // The partner must be this block in the other HALF. This also ends the chain: when the
            // partner's own method_9536 runs, this position already holds the new block, so it
            // breaks nothing back.
            if (other.method_27852(this) && isUpper(other) != isUpper(state)) {
                world.method_22352(otherPos, true);
            }
        }
        // super runs last because it can remove the lower half's entity, which the spill above
        // reads.
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override protected boolean method_9498(class_2680 state) { return true; }
    /**
     * Both halves report the lower half's inventory fill level.
     */
    @Override protected int method_9572(class_2680 state, class_1937 world, class_2338 pos) {
        // A lower position without a class_1263 entity gives 0.
        class_2586 blockEntity = world.method_8321(getLowerPos(pos, state));
        if (blockEntity instanceof class_1263 inventory) return class_1703.method_7618(inventory);
        return 0;
    }

    @Override protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // A held wrench is handled by the wrench, so the screen does not open while using one.
        if (stack.method_7909() instanceof EtherealWrenchItem wrench) {
            // The wrench runs through its item-use path with this hit. Only a field_5814 result
            // maps to field_47733, and any other result becomes field_47728.
            class_1838 wrenchContext = new class_1838(player, hand, hit);
            class_1269 wrenchResult = wrench.method_7884(wrenchContext);
            if (wrenchResult == class_1269.field_5814) return class_9062.field_47733;
            return class_9062.field_47728;
        }
        // Either half opens the lower half's screen on the server; the opening data is the lower
        // half's position.
        if (!world.field_9236) {
            class_2586 blockEntity = world.method_8321(getLowerPos(pos, state));
            if (blockEntity instanceof class_3908 factory) player.method_17355(factory);
        }
        return class_9062.field_47728;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The machine ticks only on the server, through its lower half.
        if (world.method_8608() || isUpper(state)) return null;
        // The upper half already got null above, which leaves one ticker per machine; method_31618
        // also returns null unless type is ETHEREAL_AUTOHAMMER_BE.
        return method_31618(type, ModBlockEntities.ETHEREAL_AUTOHAMMER_BE,
                (tickWorld, tickPos, tickState, hammer) -> hammer.tick(tickWorld, tickPos, tickState));
    }
}
