// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses a command line along it and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /**
     * Parses input (words separated by single spaces) from the root and runs the command of the node
     * it ends on. Throws with the deepest parse error, or "Unknown or incomplete command".
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        List<CommandSyntaxException> errors = new ArrayList<>();
        Parsed<S> parsed = reader.canRead() ? parse(root, reader, source, new LinkedHashMap<>(), errors) : null;
        if (parsed == null || parsed.node().getCommand() == null) {
            CommandSyntaxException deepest = null;
            // The error with the greatest cursor is thrown here, whereas Brigadier throws a lone
            // parse error as it is and otherwise a generic unknown-command or incorrect-argument
            // error.
            for (CommandSyntaxException e : errors) {
                if (deepest == null || e.getCursor() > deepest.getCursor()) deepest = e;
            }
            throw deepest != null ? deepest : UNKNOWN_COMMAND.create();
        }
        // Only the end node's command runs, and its value is returned; Brigadier's dispatcher also
        // follows redirects and forks and can add up several results, which this stub does not.
        return parsed.node().getCommand().run(new CommandContext<>(source, input, parsed.arguments()));
    }

    private record Parsed<S>(CommandNode<S> node, Map<String, Object> arguments) {
    }

    /** Depth first: literals before arguments; a child that does not lead to the end of the input is backed out. */
    private Parsed<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments,
                            List<CommandSyntaxException> errors) {
        if (!reader.canRead()) return new Parsed<>(node, arguments);
        int start = reader.getCursor();
        List<CommandNode<S>> children = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) if (child instanceof LiteralCommandNode) children.add(child);
        for (CommandNode<S> child : node.getChildren()) if (!(child instanceof LiteralCommandNode)) children.add(child);
        for (CommandNode<S> child : children) {
            if (!child.canUse(source)) continue;
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                if (child.parse(reader, childArguments)) {
                    if (reader.canRead()) {
                        reader.skip(); // the space after the token
                        if (!reader.canRead()) {
                            errors.add(CommandSyntaxException.at(reader, "Expected an argument after the space"));
                            reader.setCursor(start);
                            continue;
                        }
                    }
                    Parsed<S> parsed = parse(child, reader, source, childArguments, errors);
                    if (parsed != null && parsed.node().getCommand() != null) return parsed;
                    if (parsed != null) errors.add(CommandSyntaxException.at(reader, "Unknown or incomplete command"));
                }
            } catch (CommandSyntaxException e) {
                errors.add(e);
            }
            reader.setCursor(start);
        }
        errors.add(CommandSyntaxException.at(reader, node == root ? "Unknown command" : "Incorrect argument for command"));
        return null;
    }
}
