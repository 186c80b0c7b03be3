/*
 * Tests the resonite comparator, which reads the stored RE of the machine behind it, outputs a
 * redstone signal in proportion and answers a right-click with an action-bar readout. A client HUD
 * shows the same data when the player looks at it. placeComparator sets the yaw so the comparator
 * faces MACHINE, readout right-clicks it and returns the last overlay message, and hudText renders
 * one client frame. The last test shows the autohammer's upper half passing the reading through to
 * the lower half's energy.
 */
package net.zalreren.eb2.machines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.loader.impl.launch.StandInGame;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.custom.ResoniteComparatorBlock;
import net.zalreren.eb2.block.entity.custom.ElementalInfuserBlockEntity;
import net.zalreren.eb2.block.entity.custom.EtherealAutoHammerBlockEntity;
import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ResoniteComparatorTest {
    private static final class_2338 MACHINE = new class_2338(5300, 65, 3);
    /**
     * One block south along z from MACHINE, so the comparator placed by a player with yaw 0 faces
     * the machine.
     */
    private static final class_2338 COMPARATOR = new class_2338(5300, 65, 4);

    @AfterEach
    void cleanUp() {
        GameTestSupport.clear(5299, 64, 2, 5301, 67, 5);
        GameTestSupport.player().method_36456(0.0F);
        GameTestSupport.player().method_36457(0.0F);
        GameTestSupport.tick(10);
    }

    /** Right-clicks the comparator with an empty hand; returns the action bar line it answered. */
    private static String readout() {
        class_3222 player = GameTestSupport.player();
        // An empty hand keeps the click from being used by a held item. Reading the last message
        // fails with an exception if no message was sent.
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        Machines.use(COMPARATOR, class_2350.field_11036);
        class_1657.SentMessage message = player.messages.get(player.messages.size() - 1);
        assertTrue(message.overlay());
        return message.text().getString();
    }

    /** A comparator placed by a player looking south: it reads the block north of it. */
    private static void placeComparator() {
        GameTestSupport.player().method_36456(0.0F);
        Machines.place(ModBlocks.RESONITE_COMPARATOR.method_8389(), COMPARATOR);
    }

    private static String hudText() {
        // Renders one client frame and joins every drawn text with newlines so the assertions can
        // search it as a single string.
        List<String> lines = StandInGame.client().render(1.0F).texts.stream().map(t -> t.text()).toList();
        return String.join("\n", lines);
    }

    @Test
    void comparatorSignalsStoredEnergyAndShowsItOnClickAndOnTheHud() {
        GameTestSupport.resetPlayer(5300.5, 65, 0.5);
        ElementalInfuserBlockEntity infuser = Machines.place(ModBlocks.ELEMENTAL_INFUSER.method_8389(), MACHINE);
        placeComparator();
        infuser.method_5447(infuser.getResoniteFuelSlot(), new class_1799(ModItems.RESONITE_POWDER, 5));
        GameTestSupport.tick(6);
        class_2680 state = Machines.world().method_8320(COMPARATOR);
        // Five powder at 100 RE each half-fill the 1000 RE infuser: 500 of 1000 gives a signal of
        // 8 out of 15.
        assertEquals(8, state.method_11654(ResoniteComparatorBlock.POWER));
        assertTrue(state.method_11654(ResoniteComparatorBlock.POWERED));
        assertEquals(8, state.method_26213());
        // Only the position at method_10072 receives power; the one at method_10078 does not.
        assertTrue(Machines.world().method_49803(COMPARATOR.method_10072()));
        assertFalse(Machines.world().method_49803(COMPARATOR.method_10078()));

        infuser.method_5447(infuser.getResoniteFuelSlot(), new class_1799(ModItems.RESONITE_POWDER, 7));
        GameTestSupport.tick(6);
        // Seven more powder: five top it up to 1000 RE and give signal 15, and the two left over
        // count as a 200 RE reserve.
        assertEquals("Infuser | RE: 1000/1000 | Fuel: 2 Powder | Reserve: 200 | Signal: 15/15", readout());
        assertEquals(15, Machines.world().method_8320(COMPARATOR).method_11654(ResoniteComparatorBlock.POWER));

        // the HUD: looking at the comparator from its east side, the client asks the server and shows the answer
        Machines.closeScreen();
        class_3222 player = GameTestSupport.player();
        // Standing east of the comparator at yaw 90 and pitch 35 puts it in view. The 8 ticks give
        // the client time to request the data and receive the reply.
        player.method_5814(5302.5, 65, 4.5);
        player.method_36456(90.0F);
        player.method_36457(35.0F);
        GameTestSupport.tick(8);
        String hud = hudText();
        assertTrue(hud.contains("RESONITE MONITOR"), hud);
        assertTrue(hud.contains("Elemental Infuser"), hud);
        assertTrue(hud.contains("1000 / 1000 RE"), hud);
        assertTrue(hud.contains("2x Resonite Powder"), hud);

        // Looking up takes the comparator out of view, and after 10 ticks the monitor text is gone
        // from the HUD.
        player.method_36457(-30.0F);
        GameTestSupport.tick(10);
        assertFalse(hudText().contains("RESONITE MONITOR"));
    }

    @Test
    void comparatorWithoutMachineSaysSoAndReadsTheAutohammerThroughItsUpperHalf() {
        GameTestSupport.resetPlayer(5300.5, 65, 0.5);
        placeComparator();
        GameTestSupport.tick(2);
        assertEquals("No Resonite Machine Detected", readout());
        // With nothing in front, the readout says so and the power level is 0.
        assertEquals(0, Machines.world().method_8320(COMPARATOR).method_11654(ResoniteComparatorBlock.POWER));
        // Removes the first comparator and its floor so the next one can sit directly above.
        GameTestSupport.clear(5300, 64, 4, 5300, 65, 4);

        // a comparator behind the autohammer's upper half reads the lower half's energy
        EtherealAutoHammerBlockEntity hammer = Machines.place(ModBlocks.ETHEREAL_AUTOHAMMER_ITEM, MACHINE);
        // Set directly, so it needs no floor, one block up beside the autohammer's upper half and
        // facing field_11035.
        Machines.world().method_8501(COMPARATOR.method_10084(), ModBlocks.RESONITE_COMPARATOR.method_9564()
                .method_11657(ResoniteComparatorBlock.field_11177, class_2350.field_11035));
        hammer.method_5447(hammer.getResoniteFuelSlot(), new class_1799(ModItems.RESONITE_CRYSTAL));
        GameTestSupport.tick(3);
        // One crystal's energy in the lower half reads as signal 8 through the upper half.
        assertEquals(8, Machines.world().method_8320(COMPARATOR.method_10084()).method_11654(ResoniteComparatorBlock.POWER));
    }
}
