/*
 * Keeps the client's copy of which archive entries are unlocked or partially unlocked, replacing
 * it wholesale each time the server sends an ElythraArchivePayload. register hooks the payload
 * receiver and a disconnect reset; incoming tag strings are applied on the client thread, where
 * newly unlocked discoverable materials trigger a discovery notice. unlocked and visible answer
 * queries from these sets combined with ElythraArchiveRules.
 */
package net.zalreren.eb2.client.epda.database;

import java.util.HashSet;
import java.util.Set;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.notifications.ElythraNotificationManager;
import net.zalreren.eb2.network.ElythraArchivePayload;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_634;

/**
 * Client-side mirror of the server's Elythra Archive progression.
 */
public final class ElythraArchiveClient {
    private static final String UNLOCKED_PREFIX = "eb2.archive.unlocked.";
    private static final String PARTIAL_PREFIX = "eb2.archive.partial.";

    private static final Set<String> unlocked = new HashSet<>();
    private static final Set<String> partial = new HashSet<>();
    /**
     * False until the first payload after a connect; that first payload only sets the baseline and
     * announces nothing.
     */
    private static boolean initialSyncReceived = false;
    private static boolean registered = false;

    private ElythraArchiveClient() {}

    public static void register() {
        // The guard makes repeated register calls harmless, so the receiver and disconnect
        // listener are added once.
        if (registered) return;
        registered = true;

        ClientPlayNetworking.registerGlobalReceiver(
                ElythraArchivePayload.ID,
                (payload, context) -> {
                    final class_310 client = context.client();

                    // Capture the current handler to verify it hasn't been replaced.
                    final class_634 sourceHandler = context.player().field_3944;

                    // Applying on the client thread, checked against the handler captured on
                    // receipt, drops a payload whose connection was replaced, or whose player or
                    // world is gone, before it runs.
                    client.execute(() -> {
                        if (client.method_1562() == sourceHandler && client.field_1724 != null && client.field_1687 != null) {
                            applyArchiveData(client, payload.tags());
                        }
                    });
                }
        );

        // Clearing on disconnect also resets initialSyncReceived, so joining another server
        // doesn't announce everything it reports as newly found.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> reset());
    }

    private static void applyArchiveData(class_310 client, String tags) {
        final Set<String> updatedUnlocked = new HashSet<>();
        final Set<String> updatedPartial = new HashSet<>();

        // Tags without either prefix are ignored; for example
        // eb2.archive.unlocked.etherion;eb2.archive.partial.lysophage yields unlocked {etherion}
        // and partial {lysophage}.
        for (String tag : tags.split(";")) {
            if (tag.startsWith(UNLOCKED_PREFIX)) {
                updatedUnlocked.add(tag.substring(UNLOCKED_PREFIX.length()));
            } else if (tag.startsWith(PARTIAL_PREFIX)) {
                updatedPartial.add(tag.substring(PARTIAL_PREFIX.length()));
            }
        }

        // This only alerts if the device is initialized and if this isn't the first sync received.
        if (initialSyncReceived && ElythraDeviceAccess.canOperate(client)) {
            // This comparison must run before unlocked is replaced below, since it detects ids
            // present in the new set but absent from the old one.
            for (ElythraKnowledgeRegistry.Entry entry : ElythraKnowledgeRegistry.getEntries()) {
                final String id = entry.id();
                if (!ElythraArchiveRules.isDiscoverableMaterial(id)) continue;

                if (updatedUnlocked.contains(id) && !unlocked.contains(id)) {
                    ElythraNotificationManager.announceMaterialDiscovery(entry.title());
                }
            }
        }

        // Sets are replaced, not merged, so an id missing from a payload is no longer unlocked or
        // partial.
        unlocked.clear();
        unlocked.addAll(updatedUnlocked);
        partial.clear();
        partial.addAll(updatedPartial);
        initialSyncReceived = true;
    }

    public static boolean unlocked(String id) {
        // Public ids count as unlocked even before any sync.
        return ElythraArchiveRules.isPublic(id) || unlocked.contains(id);
    }

    public static boolean visible(String id) {
        // Only secret ids can be hidden; a secret such as etheriomancer shows once it is unlocked
        // or partial.
        return unlocked(id) || partial.contains(id) || !ElythraArchiveRules.isSecret(id);
    }

    public static void reset() {
        unlocked.clear();
        partial.clear();
        initialSyncReceived = false;
    }
}
