/*
 * Tests wireless energy links made with the ethereal wrench through client key presses. C selects
 * a source and binds a target, X switches an accumulator's mode, and Shift+C removes a link. press
 * drives the client keyboard while the player looks at a block and returns the last chat line with
 * formatting codes stripped, so assertions match plain text. The reactor, accumulator and infuser
 * stand at fixed positions. Each test calls EtherealWirelessConnectionHandler.clearPlayer at start
 * and end, so per-player link state from one test cannot change the replies in the next.
 */
package net.zalreren.eb2.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.entity.custom.PhotonicResonanceReactorBlockEntity;
import net.zalreren.eb2.block.entity.custom.ResoniteAccumulatorBlockEntity;
import net.zalreren.eb2.client.render.energy.ClientWirelessBeamManager;
import net.zalreren.eb2.energy.ResoniteEnergyStorage;
import net.zalreren.eb2.energy.WirelessEnergyMode;
import net.zalreren.eb2.item.ModItems;
import net.zalreren.eb2.network.EtherealWirelessConnectionHandler;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class WirelessEnergyTest {
    /**
     * REACTOR, ACCUMULATOR and MACHINE all lie inside the box 6297..6307, 65..67, -5..5 that both
     * tests clear at the end.
     */
    private static final class_2338 REACTOR = new class_2338(6300, 65, 0);
    private static final class_2338 ACCUMULATOR = new class_2338(6304, 65, 0);
    private static final class_2338 MACHINE = new class_2338(6302, 65, 3);

    /** Looks at pos and presses key (with Shift held when shift), as the player does; returns the action bar text. */
    private static String press(class_2338 pos, int key, boolean shift) {
        class_3222 player = GameTestSupport.player();
        GameTestSupport.lookAt(pos);
        // Shift goes down before the key and comes up after it, so the key is seen with the
        // modifier held.
        if (shift) Play.client().pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        Play.client().pressKey(key);
        // The key stays down for two ticks, and the message is read only after them.
        GameTestSupport.tick(2);
        Play.client().releaseKey(key);
        if (shift) Play.client().releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        // An empty string for no messages lets callers apply contains directly. replaceAll drops
        // each section sign together with the one character after it.
        return player.messages.isEmpty() ? "" : player.messages.get(player.messages.size() - 1).text().getString().replaceAll("§.", "");
    }

    private static PhotonicResonanceReactorBlockEntity reactor(class_3222 player) {
        // The reactor is placed, then used on its top face with a photonic core in hand; the
        // entity returned is the one from placement.
        PhotonicResonanceReactorBlockEntity reactor = Play.place(ModBlocks.ETHERION_PHOTONIC_REACTOR.method_8389(), REACTOR);
        player.method_6122(class_1268.field_5808, new class_1799(ModItems.ETHERION_PHOTONIC_CORE));
        Play.use(REACTOR, class_2350.field_11036);
        return reactor;
    }

    private static int stored(class_2338 pos) {
        class_2586 entity = Play.world().method_8321(pos);
        // The cast expects the block entity at pos to implement ResoniteEnergyStorage; any other
        // block entity there throws ClassCastException.
        return ((ResoniteEnergyStorage) entity).getStoredRE();
    }

    @Test
    void wrenchLinksCarryEnergyAndShowBeams() {
        class_3222 player = Play.start(6302, 0, 5);
        EtherealWirelessConnectionHandler.clearPlayer(player);
        // Daytime is set so the reactor produces the energy the 18 RE check below counts on.
        Play.daytime();
        PhotonicResonanceReactorBlockEntity reactor = reactor(player);
        ResoniteAccumulatorBlockEntity accumulator = Play.place(ModBlocks.ETHERION_RESONITE_ACCUMULATOR.method_8389(), ACCUMULATOR);
        Play.place(ModBlocks.ELEMENTAL_INFUSER.method_8389(), MACHINE);
        player.method_6122(class_1268.field_5808, new class_1799(ModItems.ETHEREAL_WRENCH));

        assertTrue(press(REACTOR, GLFW.GLFW_KEY_C, false).contains("Reactor selected as wireless source"));
        assertTrue(press(ACCUMULATOR, GLFW.GLFW_KEY_C, false).contains("Wireless connection established"));
        assertEquals(List.of(ACCUMULATOR), reactor.getWirelessTargets());
        int before = accumulator.getStoredRE();
        GameTestSupport.tick(20);
        // Twenty ticks at 1 RE a tick would give 20; requiring only 18 leaves two ticks of slack.
        assertTrue(accumulator.getStoredRE() >= before + 18, "the reactor's 1 RE a tick reaches the accumulator");
        // The client-side beam list must show this exact source and target with the beam marked
        // active, not merely present.
        assertTrue(ClientWirelessBeamManager.getVisibleConnections().stream()
                .anyMatch(beam -> beam.sourcePos().equals(REACTOR) && beam.targetPos().equals(ACCUMULATOR) && beam.active()));

        // X: the accumulator transmits; C twice: it feeds the infuser.
        assertTrue(press(ACCUMULATOR, GLFW.GLFW_KEY_X, false).contains("Accumulator Mode: TRANSMIT ONLY"));
        assertEquals(WirelessEnergyMode.TRANSMIT_ONLY, accumulator.getWirelessMode());
        // In TRANSMIT_ONLY mode C on the accumulator selects it as a source, and the reply
        // confirms the reactor's link into it stays.
        assertTrue(press(ACCUMULATOR, GLFW.GLFW_KEY_C, false).contains("Incoming reactor link preserved"));
        int stock = accumulator.getStoredRE();
        assertTrue(press(MACHINE, GLFW.GLFW_KEY_C, false).contains("Wireless connection established"));
        GameTestSupport.tick(3);
        assertTrue(stored(MACHINE) > 0);
        // Both ends are read after the same three ticks: what the accumulator lost since stock was
        // read must equal what the infuser now holds.
        assertEquals(stock, accumulator.getStoredRE() + stored(MACHINE), "what left the accumulator reached the infuser");

        // Shift+C: the link goes.
        assertTrue(press(MACHINE, GLFW.GLFW_KEY_C, true).contains("Wireless connection removed"));
        // Removing the link at the infuser empties the accumulator's target list, the source side
        // of that link.
        assertTrue(accumulator.getWirelessTargets().isEmpty());
        EtherealWirelessConnectionHandler.clearPlayer(player);
        GameTestSupport.clear(6297, 65, -5, 6307, 67, 5);
    }

    @Test
    void refusedLinks() {
        class_3222 player = Play.start(6302, 0, 5);
        EtherealWirelessConnectionHandler.clearPlayer(player);
        reactor(player);
        Play.place(ModBlocks.ETHERION_RESONITE_ACCUMULATOR.method_8389(), ACCUMULATOR);
        Play.place(ModBlocks.ELEMENTAL_INFUSER.method_8389(), MACHINE);
        // Messages from setup are cleared so the emptiness check below sees only the wrenchless
        // press.
        player.messages.clear();

        // Without the wrench the C key sends nothing.
        press(REACTOR, GLFW.GLFW_KEY_C, false);
        assertTrue(player.messages.isEmpty());

        player.method_6122(class_1268.field_5808, new class_1799(ModItems.ETHEREAL_WRENCH));
        // With nothing selected, Shift+C and plain C on a machine give different refusals, checked
        // here in turn.
        assertTrue(press(MACHINE, GLFW.GLFW_KEY_C, true).contains("No wireless source selected"));
        assertTrue(press(MACHINE, GLFW.GLFW_KEY_C, false).contains("Select a reactor or accumulator first"));

        // An accumulator in TRANSMIT_ONLY mode refuses the reactor's link.
        press(ACCUMULATOR, GLFW.GLFW_KEY_X, false);
        press(REACTOR, GLFW.GLFW_KEY_C, false);
        assertTrue(press(ACCUMULATOR, GLFW.GLFW_KEY_C, false).contains("Connection failed"));
        // Clicking the selected source again clears the selection.
        assertTrue(press(REACTOR, GLFW.GLFW_KEY_C, false).contains("Wireless source cleared"));
        EtherealWirelessConnectionHandler.clearPlayer(player);
        GameTestSupport.clear(6297, 65, -5, 6307, 67, 5);
    }
}
