/*
 * Follows the device from first join to an initialized EPDA, then checks three ways initialization
 * is refused or dropped. countDevices adds up device stacks across every inventory slot, so a
 * second handout would show wherever it landed. The first test joins a newcomer twice, then uses
 * the device and ticks until the EPDA screen takes over. It then requires both the server's memory
 * and the client flag to report initialized. The second test sends a completion with no start,
 * uses a non-device item, and closes the screen mid-initialization.
 */
package net.zalreren.eb2.epda;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.StandInGame;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.zalreren.eb2.GameTestSupport;
import net.zalreren.eb2.client.epda.EPDAScreen;
import net.zalreren.eb2.client.epda.initialization.ElythraInitializationClient;
import net.zalreren.eb2.client.epda.initialization.ElythraInitializationCompletePayload;
import net.zalreren.eb2.client.epda.initialization.ElythraInitializationMemory;
import net.zalreren.eb2.client.epda.initialization.ElythraInitializationScreen;
import net.zalreren.eb2.item.ModItems;
import org.junit.jupiter.api.Test;

/** The starter device on first join, right-click to open, first-time initialization. */
class EpdaDeviceTest {
    /**
     * Stack counts are summed rather than stacks counted, so two devices in one stack and one
     * device in each of two slots both give 2.
     */
    private static int countDevices(class_3222 player) {
        int count = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_31574(ModItems.ETHEREAL_PERSONAL_ASSISTANT_DEVICE)) count += stack.method_7947();
        }
        return count;
    }

    @Test
    void newPlayerGetsDeviceAndRightClickRunsInitializationIntoTheEpda() {
        class_3222 player = GameTestSupport.resetPlayer(7000.5, 64, 0.5);
        // Resetting first makes the later use of the device start initialization rather than open
        // the EPDA directly.
        GameTestSupport.command("elythradev initialization reset");
        class_310 client = StandInGame.client();

        // A first join hands out one device; a second join of the same player does not.
        class_3222 newcomer = new class_3222(StandInGame.server(), GameTestSupport.world(), "Newcomer");
        StandInGame.server().method_3760().joinPlayer(newcomer);
        GameTestSupport.tick(1);
        assertEquals(1, countDevices(newcomer));
        StandInGame.server().method_3760().disconnect(newcomer);
        // The same player object joins again and the count stays 1, so the handout depends on this
        // player, not on each join.
        StandInGame.server().method_3760().joinPlayer(newcomer);
        GameTestSupport.tick(1);
        assertEquals(1, countDevices(newcomer));
        StandInGame.server().method_3760().disconnect(newcomer);

        // Right click with the device in hand opens the initialization screen on the next tick.
        GameTestSupport.hold(ModItems.ETHEREAL_PERSONAL_ASSISTANT_DEVICE);
        GameTestSupport.tick(1);
        // useItem returns field_5812 at once, but the screen is only checked after the next tick.
        assertEquals(class_1269.field_5812, client.useItem());
        GameTestSupport.tick(1);
        assertInstanceOf(ElythraInitializationScreen.class, client.field_1755);
        GameTestSupport.tick(10);
        assertTrue(client.render(0).allText().contains("Initializing neural architecture..."));

        // The boot and the introduction play out; completion is confirmed and the EPDA takes over.
        for (int i = 0; i < 1000 && !(client.field_1755 instanceof EPDAScreen); i++) {
            GameTestSupport.tick(1);
        }
        assertInstanceOf(EPDAScreen.class, client.field_1755);
        // Initialization must be recorded on both sides: the server's memory for the player and
        // the client's own flag.
        assertTrue(ElythraInitializationMemory.isInitialized(player));
        assertTrue(ElythraInitializationClient.isInitialized());
        client.method_1507(null);
    }

    @Test
    void initializationIsRefusedWithoutDeviceOrStartAndCancelledByClosing() {
        GameTestSupport.resetPlayer(7010.5, 64, 0.5);
        GameTestSupport.command("elythradev initialization reset");
        class_310 client = StandInGame.client();
        GameTestSupport.tick(1);

        // A completion the server never saw start is refused.
        ClientPlayNetworking.send(new ElythraInitializationCompletePayload());
        GameTestSupport.tick(1);
        assertFalse(ElythraInitializationMemory.isInitialized(GameTestSupport.player()));

        // Without a device the use opens nothing.
        GameTestSupport.hold(ModItems.ETHERION_INGOT);
        GameTestSupport.tick(1);
        client.useItem();
        GameTestSupport.tick(2);
        assertNull(client.field_1755);

        // Closing the screen after the start cancels the client's attempt.
        GameTestSupport.hold(ModItems.ETHEREAL_PERSONAL_ASSISTANT_DEVICE);
        GameTestSupport.tick(1);
        client.useItem();
        // Three ticks after the use the client is mid-initialization. Closing the screen at that
        // point ends the attempt without marking it initialized.
        GameTestSupport.tick(3);
        assertTrue(ElythraInitializationClient.isInitializing());
        client.method_1507(null);
        assertFalse(ElythraInitializationClient.isInitializing());
        assertFalse(ElythraInitializationClient.isInitialized());
    }
}
