// Stand-in for Mojang brigadier's CommandSyntaxException: a checked parse/usage error with a message.
package com.mojang.brigadier.exceptions;

/** A command could not be parsed or run; carries the message and where in the input it happened. */
public class CommandSyntaxException extends Exception {
    private final String rawMessage;
    private final String input;
    private final int cursor;

    /** An error with a message but no input position. */
    public CommandSyntaxException(String message) { this(message, null, -1); }

    /** An error at a position of the input. */
    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.rawMessage = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message alone. */
    public String getRawMessage() { return rawMessage; }

    /** The message followed by its position, e.g. {@code ... at position 4: abc <--[HERE]}. */
    @Override public String getMessage() {
        String ctx = getContext();
        return ctx == null ? rawMessage : rawMessage + " at position " + cursor + ": " + ctx;
    }

    /** The input up to the error (at most 10 characters, "..." before) and {@code <--[HERE]}, or null. */
    public String getContext() {
        if (input == null || cursor < 0) return null;
        int c = Math.min(input.length(), cursor);
        return (c > 10 ? "..." : "") + input.substring(Math.max(0, c - 10), c) + "<--[HERE]";
    }

    /** The input, or null. */
    public String getInput() { return input; }

    /** The position in the input, or -1. */
    public int getCursor() { return cursor; }
}
