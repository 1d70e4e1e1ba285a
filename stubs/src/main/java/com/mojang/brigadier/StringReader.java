// Stand-in for Mojang brigadier's StringReader: reads a command line token by token.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A cursor over a command string. */
public class StringReader {
    private final String string;
    private int cursor;

    /** A reader at the start of a string. */
    public StringReader(String string) { this.string = string; }

    /** A copy of another reader, at its position. */
    public StringReader(StringReader other) { this.string = other.string; this.cursor = other.cursor; }

    /** The whole input. */
    public String getString() { return string; }
    /** The position. */
    public int getCursor() { return cursor; }
    /** Moves the position. */
    public void setCursor(int cursor) { this.cursor = cursor; }
    /** Whether n more characters remain. */
    public boolean canRead(int n) { return cursor + n <= string.length(); }
    /** Whether a character remains. */
    public boolean canRead() { return canRead(1); }
    /** The next character. */
    public char peek() { return string.charAt(cursor); }
    /** Skips one character. */
    public void skip() { cursor++; }

    /** An error at the current position. */
    public CommandSyntaxException error(String message) { return new CommandSyntaxException(message, string, cursor); }

    /** Reads up to the next space. */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && peek() != ' ') skip();
        return string.substring(start, cursor);
    }

    /** Reads an integer. */
    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '-')) skip();
        String n = string.substring(start, cursor);
        if (n.isEmpty()) throw error("Expected integer");
        try {
            return Integer.parseInt(n);
        } catch (NumberFormatException e) {
            cursor = start;
            throw error("Invalid integer '" + n + "'");
        }
    }

    /** Reads a decimal number. */
    public double readDouble() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '-' || peek() == '.')) skip();
        String n = string.substring(start, cursor);
        if (n.isEmpty()) throw error("Expected double");
        try {
            return Double.parseDouble(n);
        } catch (NumberFormatException e) {
            cursor = start;
            throw error("Invalid double '" + n + "'");
        }
    }

    /** Reads {@code true} or {@code false}. */
    public boolean readBoolean() throws CommandSyntaxException {
        int start = cursor;
        String v = readUnquotedString();
        if (v.isEmpty()) throw error("Expected boolean");
        if (v.equals("true")) return true;
        if (v.equals("false")) return false;
        cursor = start;
        throw error("Invalid boolean, expected 'true' or 'false' but found '" + v + "'");
    }
}
