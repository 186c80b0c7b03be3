/*
 * Tests the Etherion Photonic Resonance Reactor: daylight charging, the panel's standby mode, the
 * status codes for no core, blocked sky and full buffer, and what mining it drops. Play.daytime
 * runs before any charging is measured. reactorWithCore installs one core from the hand and
 * empties the hand so a later right-click opens the panel. Every scene uses the same POS, and each
 * test clears the area at the end.
 */
package net.zalreren.eb2.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.custom.PhotonicResonanceReactorBlock;
import net.zalreren.eb2.block.entity.custom.PhotonicResonanceReactorBlockEntity;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.screen.custom.PhotonicResonanceReactorScreen;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class PhotonicResonanceReactorTest {
    private static final class_2338 POS = new class_2338(6102, 65, 2);

    private static PhotonicResonanceReactorBlockEntity reactorWithCore(class_3222 player) {
        PhotonicResonanceReactorBlockEntity reactor = Play.place(ModBlocks.ETHERION_PHOTONIC_REACTOR.method_8389(), POS);
        class_1799 cores = new class_1799(ModItems.ETHERION_PHOTONIC_CORE, 2);
        player.method_6122(class_1268.field_5808, cores);
        Play.use(POS, class_2350.field_11043);
        assertTrue(reactor.hasCore());
        // The count is read on the very stack held in the hand, so the use must have taken exactly
        // one of the two.
        assertEquals(1, cores.method_7947(), "one core installed from the hand");
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        return reactor;
    }

    @Test
    void sunlightChargesTheReactorAndThePanelStopsIt() {
        class_3222 player = Play.start(6102, 0, 3);
        Play.daytime();
        PhotonicResonanceReactorBlockEntity reactor = reactorWithCore(player);

        GameTestSupport.tick(20);
        // Twenty ticks in daylight give 20 RE, and the same twenty ticks come off
        // MAX_CRYSTAL_TICKS two lines below.
        assertEquals(20, reactor.getStoredRE(), "1 RE a tick for Etherion");
        assertTrue(Play.world().method_8320(POS).method_11654(PhotonicResonanceReactorBlock.ACTIVE));
        assertEquals(PhotonicResonanceReactorBlockEntity.MAX_CRYSTAL_TICKS - 20, reactor.getCoreTicksRemaining());
        assertEquals(PhotonicResonanceReactorBlockEntity.MAX_CRYSTAL_TICKS - 20,
                PhotonicResonanceReactorBlockEntity.getCoreTicksFromStack(reactor.method_5438(0)), "mirrored on the core");

        Play.use(POS, class_2350.field_11043); // empty hand: the control panel
        assertInstanceOf(PhotonicResonanceReactorScreen.class, Play.client().field_1755);
        // Offsets are inside the screen box: 8 + 3 * 60 + 5 comes to 193 across, with 60 down.
        assertTrue(Play.clickInScreen(8 + 3 * 60 + 5, 60)); // Controls tab
        assertTrue(Play.clickInScreen(175, 90)); // STANDBY
        assertEquals(PhotonicResonanceReactorBlockEntity.MODE_STANDBY, reactor.getOperatingMode());
        GameTestSupport.tick(5);
        // Five ticks on standby add nothing to the 20 RE, and the ACTIVE state goes off.
        assertEquals(20, reactor.getStoredRE());
        assertFalse(Play.world().method_8320(POS).method_11654(PhotonicResonanceReactorBlock.ACTIVE));
        // Standby reports status 2, beside 1 for no core, 5 for blocked sky and 7 for a full
        // buffer in the next test.
        assertEquals(2, reactor.getReactorStatus());
        assertTrue(Play.frame().contains("Photonic Resonance Reactor"));
        GameTestSupport.player().closeHandledScreen();
        GameTestSupport.clear(6099, 65, -3, 6105, 67, 3);
    }

    @Test
    void coresSkyAndFullBufferRules() {
        class_3222 player = Play.start(6102, 0, 3);
        Play.daytime();
        PhotonicResonanceReactorBlockEntity reactor = Play.place(ModBlocks.ETHERION_PHOTONIC_REACTOR.method_8389(), POS);

        // A core of another tier is refused: the use opens the panel instead and the hand keeps it.
        class_1799 arcanite = new class_1799(ModItems.ARCANITE_PHOTONIC_CORE);
        player.method_6122(class_1268.field_5808, arcanite);
        Play.use(POS, class_2350.field_11043);
        assertEquals(1, arcanite.method_7947());
        assertFalse(reactor.hasCore());
        GameTestSupport.tick(2);
        assertEquals(0, reactor.getStoredRE());
        assertEquals(1, reactor.getReactorStatus(), "no core");
        // The panel this use opened is closed and the hand emptied before the next scene.
        GameTestSupport.player().closeHandledScreen();
        player.method_6122(class_1268.field_5808, class_1799.field_8037);

        // A roof stops generation.
        reactor = reactorWithCore(player);
        // Stone three blocks above POS covers the sky; it is set back to air afterwards so the
        // later scenes see sky again.
        Play.world().method_8501(POS.method_10086(3), class_2246.field_10340.method_9564());
        GameTestSupport.tick(3);
        // With a core and daylight, zero RE after three ticks can only come from the roof.
        assertEquals(0, reactor.getStoredRE());
        assertEquals(5, reactor.getReactorStatus(), "sky blocked");
        Play.world().method_8501(POS.method_10086(3), class_2246.field_10124.method_9564());

        // A full buffer burns no core ticks.
        reactor.insertRE(reactor.getMaxRE(), false);
        int ticks = reactor.getCoreTicksRemaining();
        GameTestSupport.tick(3);
        assertEquals(ticks, reactor.getCoreTicksRemaining());
        assertEquals(7, reactor.getReactorStatus(), "full");

        // Mined, it drops its core with the ticks left and an item carrying its energy; placed again, it has that energy.
        GameTestSupport.breakBlock(POS, ModItems.ETHERION_PICKAXE);
        List<class_1799> drops = GameTestSupport.pickUp(POS);
        class_1799 core = drops.stream().filter(s -> s.method_31574(ModItems.ETHERION_PHOTONIC_CORE)).findFirst().orElseThrow();
        assertEquals(ticks, PhotonicResonanceReactorBlockEntity.getCoreTicksFromStack(core));
        class_1799 item = drops.stream().filter(s -> s.method_31574(ModBlocks.ETHERION_PHOTONIC_REACTOR.method_8389())).findFirst().orElseThrow();
        // Placed again from the dropped item, yaw 0, into the spot the mined reactor left empty.
        PhotonicResonanceReactorBlockEntity again = Play.place(item, POS, 0);
        // 1000 is the buffer filled above, so the stored energy survived mining and placing.
        assertEquals(1000, again.getStoredRE());
        GameTestSupport.clear(6099, 65, -3, 6105, 68, 3);
    }
}
