// Stand-in for the dedicated server's start: the mods' entrypoints, the server ticking, and a console on standard input.
package net.fabricmc.loader.impl.launch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.server.MinecraftServer;

public final class ServerMain {
    private static final Logger LOGGER = LoggerFactory.getLogger("Server");

    private ServerMain() { }

    public static void main(String[] args) {
        if (FabricLoaderImpl.INSTANCE.isClient()) {
            throw new IllegalStateException("A dedicated server needs the agent's server side: -javaagent:<eb2-stubs jar>=server");
        }
        StandInGame.initializeMods();
        StandInGame.startDedicatedServer();
        MinecraftServer server = StandInGame.server();
        LOGGER.info("Done! Type a command (without '/'), or stop to stop the server");
        Thread console = new Thread(() -> readConsole(server), "Server console");
        console.setDaemon(true);
        console.start();
        server.runLoop(() -> { });
        server.shutdown();
        LOGGER.info("Server stopped");
    }

    // Each line is a command run as the console on the server thread; "stop" ends the server.
    private static void readConsole(MinecraftServer server) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String command = line.trim();
                if (command.startsWith("/")) command = command.substring(1);
                if (command.isEmpty()) continue;
                if (command.equals("stop")) {
                    // On the console, stop is caught here and never reaches the command
                    // dispatcher, while the game runs it as its registered stop command.
                    server.execute(server::stop);
                    return;
                }
                String toRun = command;
                server.execute(() -> StandInGame.runCommand(server.getCommandSource(), toRun));
            }
        } catch (IOException e) {
            LOGGER.error("Console input failed", e);
        }
    }
}
