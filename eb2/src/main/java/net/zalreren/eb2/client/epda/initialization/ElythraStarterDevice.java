/*
 * Gives a server player one EPDA on their first join and records the grant as a player tag so that
 * later joins skip it. Copying a player carries the tag to the new object. The grant runs in a
 * server task, and only if the player list still maps the UUID to that same player.
 */
package net.zalreren.eb2.client.epda.initialization;

import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class ElythraStarterDevice {
    private static final String STARTER_GRANTED_TAG = "eb2.elythra.starter_granted";

    private static boolean registered = false;

    private ElythraStarterDevice() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        registered = true;

        (ServerPlayConnectionEvents.JOIN).register(
                (handler, sender, server) -> {
                    class_3222 player = handler.field_14140;

                    server.execute(() -> {
                        if (server.method_3760().method_14602(player.method_5667()) != player) {
                            return;
                        }

                        grantStarterDevice(player);
                    });
                }
        );

        ServerPlayerEvents.COPY_FROM.register(
                (oldPlayer, newPlayer, alive) -> {
                    // Copies the tag so that the grant check on later joins sees it on the new
                    // player object.
                    if (oldPlayer.method_5752().contains(STARTER_GRANTED_TAG)) {
                        newPlayer.method_5780(STARTER_GRANTED_TAG);
                    }
                }
        );
    }

    private static void grantStarterDevice(class_3222 player) {
        if (player == null) {
            return;
        }

        // Already-granted players are skipped before the inventory is looked at.
        if (player.method_5752().contains(STARTER_GRANTED_TAG)) {
            return;
        }

        // Players who already own or initialized a device only get marked as granted
        if (
                ElythraInitializationServer.hasEPDA(player)
                        || ElythraInitializationMemory.isInitialized(player)
        ) {
            player.method_5780(STARTER_GRANTED_TAG);
            return;
        }

        class_1799 starterDevice = new class_1799(ModItems.ETHEREAL_PERSONAL_ASSISTANT_DEVICE);

        // The tag is added before the item is handed out. If method_5780 returns false, the player
        // receives nothing and the method ends.
        if (!player.method_5780(STARTER_GRANTED_TAG)) {
            return;
        }

        player.method_31548().method_7394(starterDevice);

        // Drop whatever did not fit into the inventory
        if (!starterDevice.method_7960()) {
            player.method_7328(starterDevice, false);
        }

        player.method_31548().method_5431();
    }
}
