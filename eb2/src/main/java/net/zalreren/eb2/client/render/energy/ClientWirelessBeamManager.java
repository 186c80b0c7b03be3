/*
 * Client store of wireless beam links between block positions. updateConnection fills it from
 * packets, and renderers read it through getVisibleConnections. tick must run once per client
 * tick: it advances the shared clientTicks counter, drops links not refreshed within 60 ticks, and
 * empties the store when the world changes or disappears. Each link records when it was last
 * updated and last active, so a beam keeps looking active briefly after updates turn it off.
 */
package net.zalreren.eb2.client.render.energy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_638;

public final class ClientWirelessBeamManager {


    private static final int ACTIVE_GRACE_TICKS = 25;
    private static final int CONNECTION_TIMEOUT_TICKS = 60;
    private static final double VIEW_DISTANCE = 64.0D;
    private static final double VIEW_DISTANCE_SQUARED = VIEW_DISTANCE * VIEW_DISTANCE;

    private static long clientTicks = 0L;
    private static class_638 lastWorld;

    /**
     * Direction matters in this key, so A to B and B to A are separate links.
     */
    private record ConnectionKey(class_2338 sourcePos, class_2338 targetPos) {
    }

    public record BeamConnection(class_2338 sourcePos,
                                 class_2338 targetPos,
                                 int tierIndex,
                                 boolean active,
                                 long lastUpdateTick,
                                 long lastActiveTick) {
    }

    private static final Map<ConnectionKey, BeamConnection> CONNECTIONS = new HashMap<>();

    private ClientWirelessBeamManager() {
    }

    public static void updateConnection(class_2338 sourcePos, class_2338 targetPos, int tierIndex, boolean active) {
        if (sourcePos == null || targetPos == null || sourcePos.equals(targetPos)) {
            return;
        }

        class_2338 source = sourcePos.method_10062();
        class_2338 target = targetPos.method_10062();
        ConnectionKey key = new ConnectionKey(source, target);
        BeamConnection previous = CONNECTIONS.get(key);
        long lastActiveTick;
        // An active update stamps the current tick, and an inactive one keeps the previous stamp.
        // A first-ever inactive update uses Long.MIN_VALUE to mean the link was never active.
        if (active) {
            lastActiveTick = clientTicks;
        } else if (previous != null) {
            lastActiveTick = previous.lastActiveTick();
        } else {
            lastActiveTick = Long.MIN_VALUE;
        }

        // The tier is clamped to 0..2, so 5 is stored as 2 and -1 as 0. lastUpdateTick is
        // refreshed on every call, active or not, and that is what keeps the link alive in tick.
        CONNECTIONS.put(key, new BeamConnection(
                source,
                target,
                Math.max(0, Math.min(2, tierIndex)),
                active,
                clientTicks,
                lastActiveTick
        ));
    }

    public static void removeConnection(class_2338 sourcePos, class_2338 targetPos) {
        CONNECTIONS.remove(new ConnectionKey(sourcePos, targetPos));
    }

    public static void tick(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) {
            clear();
            lastWorld = null;
            return;
        }

        if (client.field_1687 != lastWorld) {
            clear();
            lastWorld = client.field_1687;
        }

        clientTicks++;

        // Removes a link once more than 60 ticks pass without an update. A link last updated at
        // tick 100 survives through 160 and is removed at 161.
        CONNECTIONS.entrySet().removeIf(entry -> clientTicks - entry.getValue().lastUpdateTick() > CONNECTION_TIMEOUT_TICKS);
    }

    public static List<BeamConnection> getVisibleConnections() {
        class_310 client = class_310.method_1551();
        List<BeamConnection> visible = new ArrayList<>();

        if (client.field_1687 == null || client.field_1724 == null) {
            return visible;
        }

        class_243 playerPos = client.field_1724.method_19538();

        for (BeamConnection connection : CONNECTIONS.values()) {
            class_2338 source = connection.sourcePos();
            class_2338 target = connection.targetPos();

            if (!client.field_1687.method_22340(source) || !client.field_1687.method_22340(target)) {
                continue;
            }

            class_243 start = class_243.method_24953(source);
            class_243 end = class_243.method_24953(target);

            // A link is culled only when both ends are beyond 64 blocks, so it stays listed while
            // the player is near either end.
            if (playerPos.method_1025(start) > VIEW_DISTANCE_SQUARED
                    && playerPos.method_1025(end) > VIEW_DISTANCE_SQUARED) {
                continue;
            }

            // A link is active for 25 ticks after its last active stamp: stamped at 200, it shows
            // active through 225 and inactive from 226. Without the sentinel check, clientTicks -
            // Long.MIN_VALUE would overflow to a negative number and pass the 25-tick test.
            boolean visuallyActive = connection.lastActiveTick() != Long.MIN_VALUE
                    && clientTicks >= connection.lastActiveTick()
                    && clientTicks - connection.lastActiveTick() <= ACTIVE_GRACE_TICKS;

            // Returns copies with active replaced by this visual state, while the stored entries
            // keep the raw flag.
            visible.add(new BeamConnection(
                    source,
                    target,
                    connection.tierIndex(),
                    visuallyActive,
                    connection.lastUpdateTick(),
                    connection.lastActiveTick()
            ));
        }

        return visible;
    }

    public static long getClientTicks() {
        return clientTicks;
    }

    /**
     * This also resets clientTicks to 0, which restarts the pulse timing that
     * WirelessBeamEndpointEffects reads through getClientTicks.
     */
    public static void clear() {
        CONNECTIONS.clear();
        clientTicks = 0L;
    }
}
