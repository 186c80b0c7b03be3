// Stand-in for the game's start (Fabric Loader + Minecraft): the mods' entrypoints, the server, a client's local player.
package net.fabricmc.loader.impl.launch;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class StandInGame {
    public static final String LOCAL_PLAYER_NAME = "Player";

    private static MinecraftServer server;
    private static class_310 client;
    private static class_3222 player;
    private static int printedMessages;   // how many of the local player's messages are printed already
    private static String lastOverlay;    // the action bar text printed last

    private StandInGame() { }

    // Calls every mod's "main" entrypoint, then for a client every "client" entrypoint, as the loader does.
    static void initializeMods() {
        FabricLoaderImpl loader = FabricLoaderImpl.INSTANCE;
        loader.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        if (loader.isClient()) {
            loader.invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
        }
    }

    // A dedicated server, started.
    static void startDedicatedServer() {
        server = new MinecraftServer(true);
        server.start();
    }

    // A client: the integrated server started, and the local player joined it on both sides.
    static void startClient() {
        server = new MinecraftServer(false);
        server.start();
        client = new class_310();
        player = new class_3222(server, server.getOverworld(), LOCAL_PLAYER_NAME);
        ServerPlayNetworking.localClientPlayer = player;
        client.joinLocalPlayer(player);
        server.method_3760().joinPlayer(player);
    }

    // Test support: boots the mods, the server and (with the agent's client side) the client with its local player,
    // once per JVM, on the calling thread; the game then moves only through tick(). Needs -javaagent (see README).
    public static synchronized void boot() {
        if (server != null) return;
        initializeMods();
        if (FabricLoaderImpl.INSTANCE.isClient()) {
            startClient();
        } else {
            startDedicatedServer();
        }
    }

    // Test support: runs n game ticks (the server, then the client if there is one) on the calling thread.
    public static void tick(int n) {
        boot();
        for (int i = 0; i < n; i++) {
            server.tick();
            if (client != null) {
                respawnIfDead();
                client.tickClient();
            }
        }
    }

    // Runs one command line (without '/') as source on the server thread and prints what it answered.
    static void runCommand(class_2168 source, String command) {
        source.method_9211().runCommand(source, command);
        printFeedback(source);
    }

    // The local player's chat line: a command when it starts with '/', else a message to every player.
    static void chat(String text) {
        if (text.startsWith("/")) {
            runCommand(player.getCommandSource(), text.substring(1));
        } else {
            // The line is one literal text, while the game sends a translatable chat.type.text
            // whose arguments are the sender's name and the message, so code reading those
            // arguments finds none here.
            class_2561 message = class_2561.method_43470("<" + LOCAL_PLAYER_NAME + "> " + text);
            for (class_3222 each : server.method_3760().method_14571()) {
                each.method_7353(message, false);
            }
        }
    }

    // One client tick, then the chat the local player received since the last one, printed.
    static void tickClient() {
        printChat();
        if (respawnIfDead()) {
            System.out.println(LOCAL_PLAYER_NAME + " died and respawned");
        }
        client.tickClient();
        printChat();
    }

    // A dead local player respawns at once (there is no death screen to click).
    private static boolean respawnIfDead() {
        if (!player.method_29504()) return false;
        player = server.method_3760().respawnPlayer(player, false);
        printedMessages = 0;
        client.joinLocalPlayer(player);
        return true;
    }

    // What a command answered, one line each, errors marked.
    private static void printFeedback(class_2168 source) {
        if (player != null) printChat();
        for (class_2168.Output output : source.output) {
            System.out.println((output.error() ? "[ERROR] " : "") + output.text().getString());
        }
        source.output.clear();
    }

    // The local player's new chat lines; an action bar text only when it changed.
    private static void printChat() {
        while (printedMessages < player.messages.size()) {
            class_1657.SentMessage message = player.messages.get(printedMessages++);
            String text = message.text().getString();
            if (!message.overlay()) {
                System.out.println("[CHAT] " + text);
            } else if (!text.equals(lastOverlay)) {
                lastOverlay = text;
                System.out.println("[ACTION BAR] " + text);
            }
        }
    }

    public static MinecraftServer server() {
        boot();
        return server;
    }

    // The client, or null on a dedicated server.
    public static class_310 client() {
        boot();
        return client;
    }

    // The local player on the server side, or null on a dedicated server.
    public static class_3222 player() {
        boot();
        return player;
    }
}
