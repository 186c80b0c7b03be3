// Stand-in for Brigadier's CommandSyntaxException: a failed command with a user-facing message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    private static final CommandExceptionType PARSING = new CommandExceptionType() { };

    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.type = type;
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** Stand-in helper: a parse error at the reader's cursor. */
    public static CommandSyntaxException at(StringReader reader, String message) {
        return new CommandSyntaxException(PARSING, new LiteralMessage(message), reader.getString(), reader.getCursor());
    }

    public CommandExceptionType getType() {
        return type;
    }

    public int getCursor() {
        return cursor;
    }

    /** The message, followed by the command line up to the error position when known. */
    @Override
    public String getMessage() {
        String text = message.getString();
        if (input == null || cursor < 0) return text;
        int start = Math.max(0, cursor - 10);
        return text + " at position " + cursor + ": " + (start > 0 ? "..." : "") + input.substring(start, Math.min(input.length(), cursor)) + "<--[HERE]";
    }
}
