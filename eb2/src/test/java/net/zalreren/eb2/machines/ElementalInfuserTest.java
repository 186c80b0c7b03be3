/*
 * Exercises the Elemental Infuser block entity at one fixed position: recipe crafting, ammo
 * overcharging, core recharging, and the cases where it refuses to run. Slots 0 and 1 are inputs
 * and slot 4 is the output. Slot 5 holds resonite powder, which one craft uses up. A craft
 * finishes on its 100th tick. Each test places a new infuser through placeInfuser, and cleanUp
 * clears the box around POS afterward so blocks and the switch do not carry over.
 */
package net.zalreren.eb2.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.block.ElementalInfuserBlock;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.entity.custom.ElementalInfuserBlockEntity;
import net.zalreren.eb2.block.entity.custom.PhotonicResonanceReactorBlockEntity;
import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2741;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ElementalInfuserTest {
    /**
     * POS lies three blocks from where placeInfuser resets the player (z 0.5). cleanUp's box from
     * 5499,64,2 to 5501,66,4 surrounds it by one block on every side.
     */
    private static final class_2338 POS = new class_2338(5500, 65, 3);

    private ElementalInfuserBlockEntity placeInfuser() {
        GameTestSupport.resetPlayer(5500.5, 65, 0.5);
        return Machines.place(ModBlocks.ELEMENTAL_INFUSER.method_8389(), POS);
    }

    @AfterEach
    void cleanUp() {
        GameTestSupport.clear(5499, 64, 2, 5501, 66, 4);
    }

    @Test
    void infuserCraftsRecipesOverchargesAmmoAndRechargesCores() {
        ElementalInfuserBlockEntity infuser = placeInfuser();
        infuser.method_5447(0, new class_1799(ModItems.ETHERION_INGOT, 2));
        infuser.method_5447(1, new class_1799(ModItems.ARCAN, 2));
        infuser.method_5447(5, new class_1799(ModItems.RESONITE_POWDER));
        // After 99 ticks the output is still empty but the block is LIT, so the craft is in
        // progress; the next tick completes it.
        GameTestSupport.tick(99);
        assertTrue(infuser.method_5438(4).method_7960());
        assertTrue(Machines.world().method_8320(POS).method_11654(ElementalInfuserBlock.LIT));
        GameTestSupport.tick(1);
        assertTrue(infuser.method_5438(4).method_31574(ModItems.ARCANITE_INGOT));
        assertEquals(1, infuser.method_5438(4).method_7947());
        assertEquals(1, infuser.method_5438(0).method_7947());
        assertEquals(1, infuser.method_5438(1).method_7947());
        // The infuser starts with 100 RE, as the refusal test also shows, and one craft costs 25,
        // leaving 75.
        assertEquals(100 - 25, infuser.getStoredRE());
        // One powder is used per craft, so the single powder is gone.
        assertTrue(infuser.method_5438(5).method_7960());

        // standard ammo + an ultrinium core: overcharged ammo, 25 core ticks per round, the core stays
        infuser.method_5448();
        infuser.method_5447(0, new class_1799(ModItems.STOLI_AMMO_STANDARD, 3));
        infuser.method_5447(1, new class_1799(ModItems.ULTRINIUM_PHOTONIC_CORE));
        GameTestSupport.tick(100);
        assertTrue(infuser.method_5438(4).method_31574(ModItems.STOLI_AMMO_OVERCHARGED));
        assertEquals(2, infuser.method_5438(0).method_7947());
        // One round of ammo uses 25 core ticks: the ammo goes from 3 to 2 and the core drops from
        // its full 96000 to 95975. It stays in slot 1.
        assertEquals(96000 - 25, PhotonicResonanceReactorBlockEntity.getCoreTicksFromStack(infuser.method_5438(1)));

        // an arcanite core alone in slot 0 takes 32000 ticks per crystal; full, it moves to the output
        infuser.method_5448();
        class_1799 core = new class_1799(ModItems.ARCANITE_PHOTONIC_CORE);
        // Starting at 40000, one crystal adds 32000 to reach 72000. A second crystal would reach
        // 104000, so the core is capped at 96000 and moved to the output. Two crystals are used,
        // leaving 1 of 3.
        PhotonicResonanceReactorBlockEntity.writeCoreTicksToStack(core, 40000);
        infuser.method_5447(0, core);
        infuser.method_5447(1, new class_1799(ModItems.RESONITE_CRYSTAL, 3));
        infuser.method_5447(5, new class_1799(ModItems.RESONITE_POWDER));
        GameTestSupport.tick(100);
        assertEquals(72000, PhotonicResonanceReactorBlockEntity.getCoreTicksFromStack(infuser.method_5438(0)));
        GameTestSupport.tick(100);
        assertTrue(infuser.method_5438(0).method_7960());
        assertEquals(96000, PhotonicResonanceReactorBlockEntity.getCoreTicksFromStack(infuser.method_5438(4)));
        assertEquals(1, infuser.method_5438(1).method_7947());
    }

    @Test
    void infuserRefusesWithoutUpgradeRedstoneOrRoomAndSpentCores() {
        ElementalInfuserBlockEntity infuser = placeInfuser();
        infuser.method_5447(0, new class_1799(ModItems.ETHERION_INGOT, 4));
        infuser.method_5447(5, new class_1799(ModItems.RESONITE_POWDER));
        GameTestSupport.tick(120);
        // Without the replication template nothing is made and no RE is spent, so the stored
        // energy stays at 100.
        assertTrue(infuser.method_5438(4).method_7960(), "duplication needs a replication upgrade");
        assertEquals(100, infuser.getStoredRE());

        assertTrue(infuser.getUpgradeInventory().tryInstall(0, new class_1799(ModItems.ARCANITE_REPLICATION_TEMPLATE)));
        // 50 ticks of progress are built up before the switch is placed, so the pause below can be
        // shown to keep them.
        GameTestSupport.tick(50);
        // a powered switch beside it pauses the infuser; its progress is kept
        class_2338 switchPos = POS.method_10078();
        Machines.world().method_8501(switchPos, ModBlocks.RESONITE_SWITCH.method_9564().method_11657(class_2741.field_12484, true));
        GameTestSupport.tick(60);
        // During the 60 powered ticks progress stays at 50 and LIT goes off.
        assertEquals(50, infuser.getProcessingProgress());
        assertFalse(Machines.world().method_8320(POS).method_11654(ElementalInfuserBlock.LIT));
        Machines.world().method_8650(switchPos, false);
        // Once the switch is off, 50 more ticks reach 100 and the craft finishes. Duplication
        // turns one ingot into two: the input drops from 4 to 3 and the output holds 2.
        GameTestSupport.tick(50);
        assertTrue(infuser.method_5438(4).method_31574(ModItems.ETHERION_INGOT));
        assertEquals(2, infuser.method_5438(4).method_7947());
        assertEquals(3, infuser.method_5438(0).method_7947());

        // an output slot holding another item blocks the craft
        infuser.method_5447(4, new class_1799(ModItems.ARCAN));
        GameTestSupport.tick(110);
        assertEquals(3, infuser.method_5438(0).method_7947());

        // a core with fewer than 25 ticks left cannot overcharge
        infuser.method_5448();
        class_1799 spent = new class_1799(ModItems.ULTRINIUM_PHOTONIC_CORE);
        // 24 ticks is one short of the 25 that a round costs, so no ammo is overcharged and the
        // input keeps all 3.
        PhotonicResonanceReactorBlockEntity.writeCoreTicksToStack(spent, 24);
        infuser.method_5447(0, new class_1799(ModItems.STOLI_AMMO_STANDARD, 3));
        infuser.method_5447(1, spent);
        GameTestSupport.tick(110);
        assertTrue(infuser.method_5438(4).method_7960());
        assertEquals(3, infuser.method_5438(0).method_7947());
    }
}
