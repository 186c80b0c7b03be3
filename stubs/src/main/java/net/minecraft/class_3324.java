// Stand-in for Minecraft's PlayerManager: the players on the server, their joining and leaving.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() { // getPlayerList
        return players;
    }

    public class_3222 method_14602(UUID uuid) { // getPlayer
        for (class_3222 player : players) {
            if (player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    // Stand-in hook: the player joins in its world, its advancement criteria listening; fires ServerPlayConnectionEvents.JOIN
    // with its connection.
    public void joinPlayer(class_3222 player) {
        class_3244 handler = new class_3244(player);
        player.field_13987 = handler;
        players.add(player);
        server.getAdvancementLoader().track(player);
        player.method_51469().method_8649(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler,
                payload -> ServerPlayNetworking.send(player, payload), server);
    }

    // Stand-in hook: a new player object takes the old one's place (after death: alive = false) in the overworld, with
    // its name, UUID, connection and advancement progress; fires ServerPlayerEvents.COPY_FROM, then AFTER_RESPAWN.
    public class_3222 respawnPlayer(class_3222 oldPlayer, boolean alive) {
        // Always the overworld here, whereas Minecraft respawns the player at its respawn point,
        // which may be in another dimension.
        class_3222 newPlayer = new class_3222(server, server.getOverworld(), oldPlayer.getPlayerName());
        newPlayer.method_5826(oldPlayer.method_5667());
        newPlayer.advancementCriteria.putAll(oldPlayer.advancementCriteria);
        server.getAdvancementLoader().stopTracking(oldPlayer);
        server.getAdvancementLoader().track(newPlayer);
        newPlayer.field_13987 = oldPlayer.field_13987;
        newPlayer.field_13987.field_14140 = newPlayer;
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(oldPlayer, newPlayer, alive);
        oldPlayer.method_31472();
        players.set(players.indexOf(oldPlayer), newPlayer);
        newPlayer.method_51469().method_8649(newPlayer);
        if (ServerPlayNetworking.localClientPlayer == oldPlayer) {
            ServerPlayNetworking.localClientPlayer = newPlayer;
        }
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, newPlayer, alive);
        return newPlayer;
    }

    // Stand-in hook: the player leaves; fires ServerPlayConnectionEvents.DISCONNECT, then removes it from its world.
    public void disconnect(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        players.remove(player);
        server.getAdvancementLoader().stopTracking(player);
        player.method_31472();
    }
}
