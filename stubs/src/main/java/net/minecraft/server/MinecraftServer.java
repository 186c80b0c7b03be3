// Stand-in for Minecraft's MinecraftServer: three worlds, the players, the commands, the advancements and the 20-ticks-a-second loop.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.StandInAdvancements;

public class MinecraftServer implements Executor {
    private static final Logger LOGGER = LoggerFactory.getLogger("MinecraftServer");
    private static final int TICKS_PER_SECOND = 20;

    private final boolean dedicated;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final StandInAdvancements advancementLoader = new StandInAdvancements(this);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private Thread serverThread;
    private volatile boolean running;
    private int ticks;

    // Stand-in hook: a dedicated server (console, no host player) or the integrated server of a client.
    public MinecraftServer(boolean dedicated) {
        this.dedicated = dedicated;
    }

    // Stand-in hook: loads the advancements, resolves the features added to biomes (an unknown one fails the start),
    // registers the commands and loads the worlds; the calling thread becomes the server thread.
    public void start() {
        // No SERVER_STARTING, SERVER_STARTED or world LOAD events fire here, though Fabric API
        // fires all three on a real start.
        serverThread = Thread.currentThread();
        advancementLoader.load();
        BiomeModifications.resolveAtServerStart();
        // The mod's commands read neither the registry access nor the environment, so none is made.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        method_3735();
        running = true;
    }

    public void method_3735() { // loadWorld
        // These three worlds are always made, unlike Minecraft, which makes one world per
        // dimension in the save's settings.
        for (class_5321<class_1937> key : List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181)) {
            worlds.put(key, new class_3218(this, key));
        }
    }

    public class_3324 method_3760() { // getPlayerManager
        return playerManager;
    }

    // Stand-in hook: the loaded advancements and each player's progress in them (ServerAdvancementLoader).
    public StandInAdvancements getAdvancementLoader() {
        return advancementLoader;
    }

    public int method_3780() { // getTicks
        return ticks;
    }

    // Stand-in hook: the world of a dimension key (null when the server has no such world).
    public class_3218 getWorld(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    // Stand-in hook: the overworld, where players join.
    public class_3218 getOverworld() {
        return worlds.get(class_1937.field_25179);
    }

    // Stand-in hook: every loaded world, overworld first.
    public Collection<class_3218> getWorlds() {
        return worlds.values();
    }

    // Runs the task now on the server thread; from any other thread it waits for the start of the next tick.
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    // Stand-in hook: one game tick on the calling thread (it becomes the server thread): queued tasks, every world
    // (then its END_WORLD_TICK), then END_SERVER_TICK.
    public void tick() {
        serverThread = Thread.currentThread();
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        // Only the END tick events fire; Fabric API also fires START_SERVER_TICK and
        // START_WORLD_TICK, which never happen here.
        ticks++;
        for (class_3218 world : worlds.values()) {
            world.tickWorld();
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    // Stand-in hook: ticks 20 times a second on the calling thread until stop(); the caller then calls shutdown().
    public void runLoop(Runnable afterTick) {
        long next = System.nanoTime();
        while (running) {
            tick();
            afterTick.run();
            next += 1_000_000_000L / TICKS_PER_SECOND;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    running = false;
                }
            } else {
                next = System.nanoTime();
            }
        }
    }

    // Stand-in hook: asks the loop to end after the current tick.
    public void stop() {
        running = false;
    }

    // Stand-in hook: disconnects every player, unloads the worlds, then fires SERVER_STOPPED.
    public void shutdown() {
        // Nothing is saved and SERVER_STOPPING never fires, whereas Minecraft with Fabric API
        // fires SERVER_STOPPING first and saves players and worlds before SERVER_STOPPED.
        running = false;
        for (class_3222 player : new ArrayList<>(playerManager.method_14571())) {
            playerManager.disconnect(player);
        }
        for (class_3218 world : worlds.values()) {
            ServerWorldEvents.UNLOAD.invoker().onWorldUnload(this, world);
        }
        worlds.clear();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    // Stand-in hook: the console's command source: at the overworld's origin, no entity, every permission.
    public class_2168 getCommandSource() {
        // The source sits at the origin, unlike Minecraft's console source, which sits at the
        // overworld's spawn point.
        return new class_2168(this, getOverworld(), class_243.field_1353, null, 4);
    }

    // Stand-in hook: the permission level of a player's commands: the host of an integrated server may use every
    // command (cheats on), a dedicated server has no operators.
    public int getPermissionLevel(class_3222 player) {
        // The player is ignored, so all players get one level, unlike Minecraft, which checks its
        // operator list.
        return dedicated ? 0 : 4;
    }

    // Stand-in hook: runs one command line (without the leading '/') as source; a syntax error, or an exception the
    // command throws (logged), goes to the source as an error, and the server goes on.
    public void runCommand(class_2168 source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            LOGGER.error("Command '{}' failed", command, e);
            source.method_9213(class_2561.method_43470("Command failed: " + e));
        }
    }
}
