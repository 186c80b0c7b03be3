// Stand-in for Minecraft's ServerCommandSource: who runs a command (entity or console), where, with which permission level; feedback and errors are kept in a list.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    /** Stand-in record of one feedback (error = false) or error line sent to the source. */
    public record Output(class_2561 text, boolean error) {
    }

    private static final SimpleCommandExceptionType REQUIRES_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));

    private final MinecraftServer server;
    private final class_3218 world;
    private final class_243 position;
    private final class_1297 entity;
    private final int level;
    /** Stand-in record: what the command said back, oldest first. */
    public final List<Output> output = new ArrayList<>();

    public class_2168(MinecraftServer server, class_3218 world, class_243 position, class_1297 entity, int level) {
        this.server = server;
        this.world = world;
        this.position = position;
        this.entity = entity;
        this.level = level;
    }

    public MinecraftServer method_9211() { // getServer
        return server;
    }

    public class_1297 method_9228() { // getEntity
        return entity;
    }

    public class_3222 method_9207() throws CommandSyntaxException { // getPlayerOrThrow
        if (entity instanceof class_3222 player) {
            return player;
        }
        throw REQUIRES_PLAYER.create();
    }

    public boolean method_9259(int level) { // hasPermissionLevel
        return this.level >= level;
    }

    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) { // sendFeedback
        // broadcastToOps is ignored here; Minecraft also sends the line to operators when it is
        // set.
        output.add(new Output(feedbackSupplier.get(), false));
    }

    public void method_9213(class_2561 message) { // sendError
        output.add(new Output(message, true));
    }
}
