// Stand-in for the client's start: the mods' entrypoints, an integrated server with the local player, and its chat on standard input.
package net.fabricmc.loader.impl.launch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.server.MinecraftServer;

public final class ClientMain {
    private static final Logger LOGGER = LoggerFactory.getLogger("Client");

    private ClientMain() { }

    public static void main(String[] args) {
        if (!FabricLoaderImpl.INSTANCE.isClient()) {
            throw new IllegalStateException("A client needs the agent's client side: -javaagent:<eb2-stubs jar> (no =server)");
        }
        StandInGame.initializeMods();
        StandInGame.startClient();
        MinecraftServer server = StandInGame.server();
        LOGGER.info("{} joined the world. Type chat, /<command> to run a command, or /stop to quit", StandInGame.LOCAL_PLAYER_NAME);
        Thread chat = new Thread(() -> readChat(server), "Client chat");
        chat.setDaemon(true);
        chat.start();
        server.runLoop(StandInGame::tickClient);
        StandInGame.client().disconnect();
        server.shutdown();
        LOGGER.info("Stopped");
    }

    // Each line is the local player's chat; a line starting with '/' is a command run as the player; "/stop" quits.
    private static void readChat(MinecraftServer server) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String text = line.trim();
                if (text.isEmpty()) continue;
                if (text.equals("/stop")) {
                    server.execute(server::stop);
                    return;
                }
                server.execute(() -> StandInGame.chat(text));
            }
        } catch (IOException e) {
            LOGGER.error("Chat input failed", e);
        }
    }
}
