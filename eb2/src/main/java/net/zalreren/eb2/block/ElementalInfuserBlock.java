/*
 * Runs the Elemental Infuser block and passes world events to its one ElementalInfuserBlockEntity.
 * On the server, placement copies upgrade data from the placing item into the entity's upgrade
 * inventory, and method_9560 copies it back onto this block's dropped item. method_9536 scatters
 * the inventory and, when allowed, the drained upgrades once the block turns into another block.
 * Use goes either to a held EtherealWrenchItem or to the entity's screen, and method_31645 hands
 * server ticks to the entity's tick method.
 */
package net.zalreren.eb2.block;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.block.entity.custom.ElementalInfuserBlockEntity;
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
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_8567;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

/**
 * The Elemental Infuser. Its block entity does the processing on server ticks and switches LIT
 * while it works; the block opens the screen, keeps upgrade data on its item and spills its
 * contents when it goes.
 */
public class ElementalInfuserBlock extends class_2237 {
    /**
     * Built from the settings-only constructor, so a decoded block always starts from the default
     * state below; method_53969 returns it.
     */
    public static final MapCodec<ElementalInfuserBlock> CODEC = method_54094(ElementalInfuserBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;
    public static final class_2746 LIT = class_2741.field_12548;

    public ElementalInfuserBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state faces north and is unlit.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(LIT, false));
    }

    @Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }
    /**
     * Every lookup below tests the entity with instanceof, so a missing or different entity at pos
     * makes those steps do nothing rather than fail.
     */
    @Nullable @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new ElementalInfuserBlockEntity(pos, state); }
    /**
     * The block entity has no renderer, so the block model is drawn.
     */
    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        // super runs first; the restore below then writes into whatever entity the world holds at
        // pos.
        super.method_9567(world, pos, state, placer, stack);
        // Only the server restores upgrades from the placed item.
        if (world.field_9236) return;
        if (world.method_8321(pos) instanceof ElementalInfuserBlockEntity infuser) {
            IndustrialUpgradeItemData.restore(stack, infuser.getUpgradeInventory());
            // The entity is marked changed after its upgrade inventory was written from the item.
            infuser.method_5431();
        }
    }

    @Override
    protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        List<class_1799> drops = super.method_9560(state, builder);
        // Upgrade data goes only onto drops of this block's own item.
        class_2586 blockEntity = builder.method_51876(class_181.field_1228);
        // The loot context may hold no block entity or a different one; then the drops are
        // returned exactly as super built them.
        if (blockEntity instanceof ElementalInfuserBlockEntity infuser) {
            IndustrialUpgradeInventory upgrades = infuser.getUpgradeInventory();
            for (class_1799 stack : drops) {
                // Every stack of this block's item gets the same upgrade data, so two matching
                // stacks would both carry it; other drops stay untouched.
                if (stack.method_31574(this.method_8389()))
                    IndustrialUpgradeItemData.save(stack, upgrades);
            }
        }
        return drops;
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Only a change to a different block spills the inventory; LIT or FACING changes keep it.
        if (!world.field_9236 && state.method_26204() != newState.method_26204()) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof ElementalInfuserBlockEntity infuser) {
                // method_5451 scatters each slot of the entity's inventory around pos, and
                // method_5448 then empties it, so the entity holds no items afterwards.
                class_1264.method_5451(world, pos, infuser);
                infuser.method_5448();
                IndustrialUpgradeInventory upgrades = infuser.getUpgradeInventory();
                // Upgrades drop as items only when their data is supported and modification is
                // allowed; otherwise they stay in the upgrade inventory.
                if (!upgrades.hasUnsupportedData() && infuser.canModifyIndustrialUpgrades()) {
                    // Each drained stack is thrown from the block centre (+0.5 on every axis), and
                    // empty entries in the drained list are skipped.
                    for (class_1799 upgrade : upgrades.drainForMachineRemoval()) {
                        if (!upgrade.method_7960())
                            class_1264.method_5449(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, upgrade);
                    }
                }
                // The entity is marked changed and neighbours are told, so anything reading the
                // comparator output sees the emptied inventory.
                infuser.method_5431();
                world.method_8455(pos, this);
            }
        }
        // super runs last because it can remove the block entity when the block changes, and
        // everything above still needs it.
        super.method_9536(state, world, pos, newState, moved);
    }

    /**
     * Comparator output is on for every state; method_9572 computes it from the entity's inventory
     * fill, and gives 0 when pos has no class_1263 entity.
     */
    @Override protected boolean method_9498(class_2680 state) { return true; }
    @Override protected int method_9572(class_2680 state, class_1937 world, class_2338 pos) {
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof class_1263 inventory) return class_1703.method_7618(inventory);
        return 0;
    }

    @Override protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // A held wrench is handled by the wrench, so the screen does not open while using one.
        if (stack.method_7909() instanceof EtherealWrenchItem wrench) {
            // The wrench runs through its normal item-use path, with a context built from this hit
            // so that it sees the same player, hand and face.
            class_1838 wrenchContext = new class_1838(player, hand, hit);
            class_1269 wrenchResult = wrench.method_7884(wrenchContext);
            // Only a field_5814 result maps to field_47733; every other wrench result becomes
            // field_47728.
            if (wrenchResult == class_1269.field_5814) return class_9062.field_47733;
            return class_9062.field_47728;
        }
        // The screen opens on the server; its opening data is the block position.
        if (!world.field_9236) {
            class_2586 blockEntity = world.method_8321(pos);
            // Any entity that implements class_3908 can supply the screen; when none is there
            // nothing opens, yet the result is still field_47728.
            if (blockEntity instanceof class_3908 factory) player.method_17355(factory);
        }
        return class_9062.field_47728;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The infuser ticks only on the server.
        if (world.method_8608()) return null;
        // method_31618 returns a ticker only when type equals ELEMENTAL_INFUSER_BE, so any other
        // entity type gets none.
        return method_31618(type, ModBlockEntities.ELEMENTAL_INFUSER_BE,
                (tickWorld, tickPos, tickState, infuser) -> infuser.tick(tickWorld, tickPos, tickState));
    }

    /**
     * Both properties must be registered here, or the constructor's default state and method_9605
     * could not set them.
     */
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(FACING, LIT); }
    /**
     * Faces back at the player who places it.
     */
    @Override public class_2680 method_9605(class_1750 ctx) { return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153()); }
}
