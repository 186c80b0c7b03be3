/*
 * Registers one command tree, elythradev, whose branches each change one part of the executing
 * player's Elythra state. Every branch follows the same order: get the player from the source,
 * change the memory or manager, call the matching server sync so the client gets the new value,
 * then report back. The research and profile branches first check the given name. An unknown name
 * returns 0 with an error message, and nothing is changed or synced.
 */
package net.zalreren.eb2.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Locale;

import net.zalreren.eb2.client.epda.database.ElythraMaterialResearchManager;
import net.zalreren.eb2.client.epda.database.ElythraMaterialResearchRegistry;
import net.zalreren.eb2.client.epda.database.ElythraResearchServer;
import net.zalreren.eb2.client.epda.exploration.ElythraExplorationMemory;
import net.zalreren.eb2.client.epda.exploration.ElythraExplorationServer;
import net.zalreren.eb2.client.epda.initialization.ElythraInitializationMemory;
import net.zalreren.eb2.client.epda.initialization.ElythraInitializationServer;
import net.zalreren.eb2.client.epda.intelligence.ElythraOperatorProfile;
import net.zalreren.eb2.client.epda.intelligence.ElythraOperatorProfileMemory;
import net.zalreren.eb2.client.epda.intelligence.ElythraOperatorProfileServer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Operator commands for the Elythra server state: material research levels, the initialization
 * flag, exploration memory and operator profile scores. Each change is synced to the player.
 */
public final class ElythraDevCommands {
    private ElythraDevCommands() {
    }

    public static void register() {
        // The requires predicate guards every branch at once. The set branch's parser accepts
        // levels 0 to 3 only, so other numbers never reach research. The advance branch passes -1
        // and clear passes 0, which research turns into the manager's other calls. Scores are
        // parsed as integers of at least 0.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("elythradev")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("research")
                                .then(class_2170.method_9247("set")
                                        .then(class_2170.method_9244("material", StringArgumentType.word())
                                                .then(class_2170.method_9244("level", IntegerArgumentType.integer(0, 3))
                                                        .executes(ctx -> research(ctx.getSource(), StringArgumentType.getString(ctx, "material"),
                                                                IntegerArgumentType.getInteger(ctx, "level"))))))
                                .then(class_2170.method_9247("advance")
                                        .then(class_2170.method_9244("material", StringArgumentType.word())
                                                .executes(ctx -> research(ctx.getSource(), StringArgumentType.getString(ctx, "material"), -1))))
                                .then(class_2170.method_9247("clear")
                                        .then(class_2170.method_9244("material", StringArgumentType.word())
                                                .executes(ctx -> research(ctx.getSource(), StringArgumentType.getString(ctx, "material"), 0)))))
                        .then(class_2170.method_9247("initialization")
                                .then(class_2170.method_9247("reset")
                                        .executes(ctx -> {
                                            class_3222 player = ctx.getSource().method_9207();
                                            // The memory is reset before the sync so the client
                                            // receives the reset state. Returning 1 reports one
                                            // success to Brigadier.
                                            ElythraInitializationMemory.reset(player);
                                            ElythraInitializationServer.sync(player);
                                            ctx.getSource().method_9226(() -> class_2561.method_43470("Elythra initialization reset"), false);
                                            return 1;
                                        })))
                        .then(class_2170.method_9247("exploration")
                                .then(class_2170.method_9247("clear")
                                        .executes(ctx -> {
                                            class_3222 player = ctx.getSource().method_9207();
                                            // As with the initialization reset, memory is cleared
                                            // first and synced second, so the client ends with an
                                            // empty exploration memory.
                                            ElythraExplorationMemory.clearExplorationMemory(player);
                                            ElythraExplorationServer.sync(player);
                                            ctx.getSource().method_9226(() -> class_2561.method_43470("Elythra exploration memory cleared"), false);
                                            return 1;
                                        })))
                        .then(class_2170.method_9247("profile")
                                .then(class_2170.method_9247("setscore")
                                        .then(class_2170.method_9244("activity", StringArgumentType.word())
                                                .then(class_2170.method_9244("score", IntegerArgumentType.integer(0))
                                                        .executes(ctx -> setScore(ctx.getSource(), StringArgumentType.getString(ctx, "activity"),
                                                                IntegerArgumentType.getInteger(ctx, "score"))))))))
        );
    }

    /**
     * A level of -1 advances the material by one level; 0 clears it.
     */
    private static int research(class_2168 source, String material, int level) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        class_3222 player = source.method_9207();
        // An unknown material stops here with result 0, before any manager call or sync.
        if (!ElythraMaterialResearchRegistry.contains(material)) {
            source.method_9213(class_2561.method_43470("Unknown Elythra material: " + material));
            return 0;
        }
        // Worked cases: advance passes -1 and takes the first branch. Clear, and set with level 0,
        // both pass 0 and take the second. Set with 1, 2 or 3 takes the third.
        if (level < 0) {
            ElythraMaterialResearchManager.advanceResearch(player, material);
        } else if (level == 0) {
            ElythraMaterialResearchManager.clearResearch(player, material);
        } else {
            ElythraMaterialResearchManager.setResearchLevel(player, material, level);
        }
        ElythraResearchServer.sync(player);
        // The level is read back after the change instead of echoing the argument, so the message
        // shows what the manager holds. This matters after advance, where no level was given.
        int current = ElythraMaterialResearchManager.getResearchLevel(player, material);
        source.method_9226(() -> class_2561.method_43470("Elythra research " + material + ": level " + current), false);
        return 1;
    }

    private static int setScore(class_2168 source, String activityName, int score) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        class_3222 player = source.method_9207();
        ElythraOperatorProfile.Activity activity;
        try {
            // The word is upper-cased with Locale.ROOT before the enum lookup, so a lower-case
            // name finds its constant whatever the JVM's default locale. valueOf throws for any
            // other name, which the catch turns into an error reply.
            activity = ElythraOperatorProfile.Activity.valueOf(activityName.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            source.method_9213(class_2561.method_43470("Unknown Elythra activity: " + activityName));
            return 0;
        }
        ElythraOperatorProfileMemory.setScore(player, activity, score);
        ElythraOperatorProfileServer.sync(player);
        // The score is read back from the memory, so the reply shows the stored value, not the
        // argument.
        int current = ElythraOperatorProfileMemory.getScore(player, activity);
        source.method_9226(() -> class_2561.method_43470("Elythra " + activity.name().toLowerCase(Locale.ROOT) + " score: " + current), false);
        return 1;
    }
}
