/*
 * Turns server discovery notifications into paced calls to
 * ElythraEnvironmentMonitor.onExplorationDiscovery. The receiver validates each payload inside
 * client.execute and queues each distinct event once. An end-of-tick handler then delivers at most
 * one queued event per 8.5 seconds, and only after ElythraExplorationClient reports its initial
 * sync. The queue, the seen set and the delivery time are reset whenever client.field_1724 or
 * client.field_1687 is null, ElythraDeviceAccess.canOperate is false, or the connection closes.
 */
package net.zalreren.eb2.client.epda.exploration;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import net.zalreren.eb2.client.epda.ElythraDeviceAccess;
import net.zalreren.eb2.client.epda.environment.ElythraEnvironmentMonitor;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ElythraExplorationDiscoveryClient {

    private static final Queue<DiscoveryEvent> PENDING = new ArrayDeque<>();
    /**
     * Holds every event accepted since the last reset, including ones already delivered or
     * evicted, so a repeated discovery is not announced again until a reset.
     */
    private static final Set<DiscoveryEvent> SEEN = new HashSet<>();

    private static final int MAX_PENDING = 16;
    /**
     * Minimum gap between deliveries. Because lastDeliveryTime starts at 0 and resets to 0, the
     * first queued event after a reset is delivered on the next eligible tick.
     */
    private static final long DELIVERY_COOLDOWN_MS = 8500L;

    private static boolean registered = false;
    private static long lastDeliveryTime = 0L;

    private ElythraExplorationDiscoveryClient() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        registered = true;

        ClientPlayNetworking.registerGlobalReceiver(
                ElythraExplorationDiscoveryPayload.ID,
                (payload, context) -> {
                    class_310 client = context.client();
                    class_634 sourceHandler = context.player().field_3944;

                    client.execute(() -> {
                        // Ignore data that arrives after the connection it came from was replaced.
                        if (client.method_1562() != sourceHandler) {
                            return;
                        }

                        if (client.field_1724 == null || client.field_1687 == null) {
                            return;
                        }

                        // Discoveries that arrive while the device cannot operate are dropped
                        // rather than queued, and the tick handler clears the queue in the same
                        // state.
                        if (!ElythraDeviceAccess.canOperate(client)) {
                            return;
                        }

                        queueDiscovery(payload.discoveryType(), payload.discoveryId());
                    });
                }
        );

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null || client.field_1687 == null) {
                resetDiscoveryState();
                return;
            }

            if (!ElythraDeviceAccess.canOperate(client)) {
                resetDiscoveryState();
                return;
            }

            // Before the initial exploration sync, queued events are kept but none are delivered.
            if (!ElythraExplorationClient.hasReceivedInitialSync()) {
                return;
            }

            long now = System.currentTimeMillis();

            if (now - lastDeliveryTime < DELIVERY_COOLDOWN_MS) {
                return;
            }

            DiscoveryEvent event = PENDING.poll();

            if (event == null) {
                return;
            }

            ElythraEnvironmentMonitor.onExplorationDiscovery(
                    event.type(),
                    event.id()
            );

            // The time is recorded only after a delivery, so ticks with an empty queue never start
            // a cooldown.
            lastDeliveryTime = now;
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            resetDiscoveryState();
        });
    }

    private static void queueDiscovery(String type, String id) {
        if (type == null || id == null || id.isBlank()) {
            return;
        }

        // Types here are the full words "BIOME" and "DIMENSION", not the single letters that
        // ElythraExplorationClient parses.
        if (!type.equals("BIOME") && !type.equals("DIMENSION")) {
            return;
        }

        class_2960 identifier = class_2960.method_12829(id);

        if (identifier == null) {
            return;
        }

        if (!identifier.toString().equals(id)) {
            return;
        }

        DiscoveryEvent event = new DiscoveryEvent(type, id);

        // Record equality covers both fields. ("BIOME", "minecraft:plains") arriving twice is
        // queued once, while "minecraft:the_end" as a BIOME and as a DIMENSION are two separate
        // events.
        if (!SEEN.add(event)) {
            return;
        }

        // Drop the oldest pending discovery when the queue is full.
        if (PENDING.size() >= MAX_PENDING) {
            // The evicted event stays in SEEN, so it cannot be queued again until the next reset.
            PENDING.poll();
        }

        PENDING.add(event);
    }

    private static void resetDiscoveryState() {
        PENDING.clear();
        SEEN.clear();

        lastDeliveryTime = 0L;
    }

    private record DiscoveryEvent(String type, String id) {
    }
}
