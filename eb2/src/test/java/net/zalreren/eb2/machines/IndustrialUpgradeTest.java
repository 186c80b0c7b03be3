/*
 * Tests the industrial upgrade system shared by several machines. It covers templates that are
 * installed, removed and counted against limits in an upgrade inventory, slot expansions that stay
 * on the machine item when it is broken, tooltips that list tier, effect and compatible machines,
 * and an industrialupgrade command aimed at the machine the player looks at. The screen test works
 * through the ElementalInfuserScreenHandler: a button switches to the upgrade view, cursor stacks
 * are set, and slots 6 and 7 are clicked. The machine's effective values are read back after each
 * change. The other tests call IndustrialUpgradeInventory directly.
 */
package net.zalreren.eb2.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.entity.custom.ElementalInfuserBlockEntity;
import net.zalreren.eb2.block.entity.custom.EtherealChargingStationBlockEntity;
import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeInventory;
import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeItemData;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.screen.custom.ElementalInfuserScreenHandler;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class IndustrialUpgradeTest {
    private static final class_2338 POS = new class_2338(5000, 65, 3);

    @AfterEach
    void cleanUp() {
        GameTestSupport.clear(4999, 64, 2, 5001, 66, 4);
        GameTestSupport.player().method_36456(0.0F);
        GameTestSupport.player().method_36457(0.0F);
        Machines.closeScreen();
    }

    /**
     * Returns the first stack of the given item from a drop list, or the empty stack, so a missing
     * drop fails the following count assertion rather than throwing.
     */
    private static class_1799 firstOf(List<class_1799> stacks, net.minecraft.class_1792 item) {
        return stacks.stream().filter(s -> s.method_31574(item)).findFirst().orElse(class_1799.field_8037);
    }

    @Test
    void templatesInstalledExpandedAndRemovedOnTheScreenChangeTheMachineAndExpansionsStayOnItsItem() {
        class_3222 player = GameTestSupport.resetPlayer(5000.5, 65, 0.5);
        ElementalInfuserBlockEntity infuser = Machines.place(ModBlocks.ELEMENTAL_INFUSER.method_8389(), POS);
        Machines.use(POS, class_2350.field_11036);
        assertSame(infuser, player.openedScreens.get(player.openedScreens.size() - 1));
        ElementalInfuserScreenHandler screen = (ElementalInfuserScreenHandler) player.field_7512;
        // The upgrades button must be pressed before slots 6 and 7 act as upgrade slots in the
        // following clicks.
        assertTrue(screen.method_7604(player, ElementalInfuserScreenHandler.BUTTON_UPGRADES));

        screen.method_34254(new class_1799(ModItems.ULTRINIUM_ACCELERATION_TEMPLATE, 2));
        // Clicking slot 6 with two acceleration templates on the cursor installs one and leaves 1
        // on the cursor.
        screen.method_7593(6, 0, class_1713.field_7790, player);
        assertEquals(1, screen.method_34255().method_7947());
        // One Ultrinium acceleration template halves the 100-tick processing time to 50.
        assertEquals(50, infuser.getEffectiveProcessingTicks());
        screen.method_34254(new class_1799(ModItems.ETHERION_CAPACITY_TEMPLATE));
        screen.method_7593(7, 0, class_1713.field_7790, player);
        // One Etherion capacity template raises the 1000 RE default to 1500, and its one-item
        // cursor stack is used up.
        assertEquals(1500, infuser.getMaxRE());
        assertTrue(screen.method_34255().method_7960());

        screen.method_34254(new class_1799(ModItems.INDUSTRIAL_SLOT_EXPANSION_TEMPLATE));
        // BUTTON_EXPAND consumes the expansion template on the cursor and raises the unlocked
        // slots from 4 to 5.
        assertTrue(screen.method_7604(player, ElementalInfuserScreenHandler.BUTTON_EXPAND));
        assertEquals(5, infuser.getUpgradeInventory().getUnlockedSlots());
        assertTrue(screen.method_34255().method_7960());

        // Clicking the occupied slot 6 with the cursor emptied by the expansion takes the
        // acceleration template back, restoring 100 ticks.
        screen.method_7593(6, 0, class_1713.field_7790, player);
        assertTrue(screen.method_34255().method_31574(ModItems.ULTRINIUM_ACCELERATION_TEMPLATE));
        assertEquals(100, infuser.getEffectiveProcessingTicks());

        // mined, the machine item keeps the expansion; installed templates drop beside it
        Machines.closeScreen();
        GameTestSupport.breakBlock(POS, ModItems.ETHERION_PICKAXE);
        List<class_1799> drops = GameTestSupport.pickUp(POS);
        class_1799 machineItem = firstOf(drops, ModBlocks.ELEMENTAL_INFUSER.method_8389());
        // The broken machine item carries the 5 unlocked slots. The installed capacity template
        // drops as a separate item, so the re-placed machine keeps the extra slot with an empty
        // inventory.
        assertEquals(5, IndustrialUpgradeItemData.getUnlockedSlots(machineItem));
        assertEquals(1, firstOf(drops, ModItems.ETHERION_CAPACITY_TEMPLATE).method_7947());
        ElementalInfuserBlockEntity again = Machines.place(machineItem, POS);
        assertEquals(5, again.getUpgradeInventory().getUnlockedSlots());
        assertTrue(again.getUpgradeInventory().isEmpty());
    }

    @Test
    void upgradesAreRefusedWhenIncompatibleOverTheLimitOrBelowStoredEnergyAndUnreadableDataLocksTheMachine() {
        GameTestSupport.resetPlayer(5000.5, 65, 0.5);
        EtherealChargingStationBlockEntity station = Machines.place(ModBlocks.ETHEREAL_CHARGING_STATION.method_8389(), POS);
        IndustrialUpgradeInventory upgrades = station.getUpgradeInventory();
        class_1799 parallel = new class_1799(ModItems.ARCANITE_PARALLEL_PROCESSING_TEMPLATE);
        // The charging station does not accept the parallel-processing template; the refusal
        // leaves the stack's count at 1.
        assertFalse(upgrades.tryInstall(0, parallel));
        assertEquals(1, parallel.method_7947());

        class_1799 acceleration = new class_1799(ModItems.ETHERION_ACCELERATION_TEMPLATE, 4);
        // Each successful install takes one template from the stack of 4. The fourth install is
        // refused by the per-machine limit of three.
        for (int slot = 0; slot < 3; slot++) assertTrue(upgrades.tryInstall(slot, acceleration));
        assertFalse(upgrades.tryInstall(3, acceleration), "three acceleration templates at most");
        // tryExpand accepts only the slot expansion template; a capacity template is refused.
        assertFalse(upgrades.tryExpand(new class_1799(ModItems.ETHERION_CAPACITY_TEMPLATE)));
        class_1799 expansions = new class_1799(ModItems.INDUSTRIAL_SLOT_EXPANSION_TEMPLATE, 5);
        // Four expansions succeed, the fifth is refused at the limit of four, and 5 − 4 = 1
        // template is left. Slot 3 is then the first free slot after the three accelerations.
        for (int i = 0; i < 4; i++) assertTrue(upgrades.tryExpand(expansions));
        assertFalse(upgrades.tryExpand(expansions));
        assertEquals(1, expansions.method_7947());

        assertTrue(upgrades.tryInstall(3, new class_1799(ModItems.ARCANITE_CAPACITY_TEMPLATE)));
        station.method_5447(EtherealChargingStationBlockEntity.FUEL_SLOT, new class_1799(ModItems.RESONITE_CRYSTAL, 3));
        GameTestSupport.tick(3);
        // Three resonite crystals fill 1500 RE, above the 1000 base, which is possible only
        // because the Arcanite capacity template raises the maximum to 2000.
        assertEquals(1500, station.getStoredRE());
        // tryRemove returns an empty stack to refuse removal when the stored energy would exceed
        // the capacity that remains, so the template and the 2000 maximum stay.
        assertTrue(upgrades.tryRemove(3).method_7960(), "removing the capacity would leave 1500 RE in a 1000 RE machine");
        assertEquals(2000, station.getMaxRE());

        // a machine item whose upgrade data this version cannot read: the placed machine is locked
        Machines.world().method_8650(POS, false);
        GameTestSupport.pickUp(POS);
        class_1799 item = new class_1799(ModBlocks.ETHEREAL_CHARGING_STATION.method_8389());
        class_2487 data = new class_2487();
        // Builds custom item data with an industrial_upgrades compound at version 2, which the
        // placed machine reports as unsupported.
        data.method_10569("version", 2);
        class_2487 root = new class_2487();
        root.method_10566("industrial_upgrades", data);
        item.method_57379(class_9334.field_49628, class_9279.method_57456(root));
        EtherealChargingStationBlockEntity locked = Machines.place(item, POS);
        // A machine with unreadable upgrade data refuses both new templates and incoming energy:
        // insertRE accepts 0 of 100.
        assertTrue(locked.getUpgradeInventory().hasUnsupportedData());
        assertFalse(locked.getUpgradeInventory().tryInstall(0, new class_1799(ModItems.ETHERION_EFFICIENCY_TEMPLATE)));
        assertEquals(0, locked.insertRE(100, false));
    }

    /**
     * Builds an item's tooltip with an anonymous context and a supplier that returns false, then
     * reduces each line to its plain string so whole tooltips can be compared as lists.
     */
    private static List<String> tooltip(net.minecraft.class_1792 item) {
        List<net.minecraft.class_2561> lines = new java.util.ArrayList<>();
        item.method_7851(new class_1799(item), new net.minecraft.class_1792.class_9635() { }, lines, () -> false);
        return lines.stream().map(net.minecraft.class_2561::getString).toList();
    }

    @Test
    void templateTooltipsShowTierEffectLimitsAndCompatibleMachines() {
        assertEquals(List.of("Tier: Ultrinium", "+200% processing speed", "+100% energy cost", "Up to 1 per machine",
                "Compatible machines:", "  Elemental Infuser", "  Ethereal Autohammer", "  Ethereal Charging Station"),
                tooltip(ModItems.ULTRINIUM_OVERDRIVE_TEMPLATE));
        assertEquals(List.of("Tier: Arcanite", "Processes up to 2 batches at once", "Up to 1 per machine",
                "Compatible machines:", "  Elemental Infuser", "  Ethereal Autohammer"),
                tooltip(ModItems.ARCANITE_PARALLEL_PROCESSING_TEMPLATE));
        assertEquals(List.of("Permanent upgrade", "+1 upgrade slot", "Up to 4 expansions per machine", "Consumed when installed",
                "Compatible machines:", "  Elemental Infuser", "  Ethereal Autohammer", "  Ethereal Charging Station"),
                tooltip(ModItems.INDUSTRIAL_SLOT_EXPANSION_TEMPLATE));
    }

    @Test
    void industrialUpgradeCommandInstallsTheHeldTemplateInTheMachineLookedAt() {
        class_3222 player = GameTestSupport.resetPlayer(5000.5, 65, 0.5);
        ElementalInfuserBlockEntity infuser = Machines.place(ModBlocks.ELEMENTAL_INFUSER.method_8389(), POS);
        // With yaw 0 and pitch 25 the player at z 0.5 looks down at the infuser at z 3, which both
        // commands need as their target.
        player.method_36456(0.0F);
        player.method_36457(25.0F);
        class_1799 held = GameTestSupport.hold(ModItems.ETHERION_EFFICIENCY_TEMPLATE);
        assertEquals(List.of("Upgrade installed"), GameTestSupport.command("industrialupgrade install"));
        assertTrue(held.method_7960());
        // Installing the efficiency template consumes the held stack and lowers the effective
        // energy cost to 23.
        assertEquals(23, infuser.getEffectiveEnergyCost());
        List<String> info = GameTestSupport.command("industrialupgrade info");
        assertEquals(1, info.size());
        // The info line lists the machine's 4 slots, with the installed template in the first slot
        // and - in each empty one, followed by the max energy.
        assertTrue(info.get(0).startsWith("elemental_infuser: 4 slots ["), info.get(0));
        assertTrue(info.get(0).contains("efficiency_template, -, -, -], max energy 1000"), info.get(0));

        GameTestSupport.hold(ModItems.ETHERION_INGOT);
        // An item that is not a template gives the install error. Tilting the view up to pitch −30
        // leaves no machine in sight, so info fails too.
        assertEquals(List.of("[ERROR] The held item cannot be installed in this machine"), GameTestSupport.command("industrialupgrade install"));
        player.method_36457(-30.0F);
        assertEquals(List.of("[ERROR] Not looking at an industrial machine"), GameTestSupport.command("industrialupgrade info"));
    }
}
