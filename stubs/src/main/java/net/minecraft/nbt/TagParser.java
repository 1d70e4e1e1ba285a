// Stand-in for Minecraft's TagParser: reads the SNBT text of an item tag, as the game's /give takes it.
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Reads SNBT: compounds {@code {key:value,...}}, lists {@code [value,...]}, strings quoted ({@code "..."} or
 * {@code '...'}, with backslash escapes) or plain, numbers with their suffixes ({@code b s L f d}; none: an int, or a
 * double with a point) and {@code true}/{@code false} as bytes.
 */
public final class TagParser {
    private TagParser() {}

    /** Reads a compound at the reader's position (host: the tag after /give's item id). */
    public static CompoundTag readCompound(StringReader r) throws CommandSyntaxException {
        if (!(value(r) instanceof CompoundTag tag)) throw r.error("Expected '{'");
        return tag;
    }

    private static Tag value(StringReader r) throws CommandSyntaxException {
        skipSpaces(r);
        if (r.canRead() && r.peek() == '{') {
            r.skip();
            CompoundTag tag = new CompoundTag();
            while (!closes(r, '}')) {
                String key = text(r);
                skipSpaces(r);
                if (!r.canRead() || r.peek() != ':') throw r.error("Expected ':'");
                r.skip();
                tag.m_128365_(key, value(r));
                next(r, '}');
            }
            return tag;
        }
        if (r.canRead() && r.peek() == '[') {
            r.skip();
            ListTag list = new ListTag();
            while (!closes(r, ']')) {
                Tag element = value(r);
                if (!list.isEmpty() && element.getId() != list.getElementType()) throw r.error("Can't insert a different type into a list");
                list.add(element);
                next(r, ']');
            }
            return list;
        }
        boolean quoted = r.canRead() && (r.peek() == '"' || r.peek() == '\'');
        String word = text(r);
        return quoted ? new StringTag(word) : scalar(word);
    }

    /** A quoted string, or the plain characters {@code 0-9 A-Z a-z _ - . +}. */
    private static String text(StringReader r) throws CommandSyntaxException {
        skipSpaces(r);
        StringBuilder sb = new StringBuilder();
        if (r.canRead() && (r.peek() == '"' || r.peek() == '\'')) {
            char quote = r.peek();
            for (r.skip(); r.canRead(); r.skip()) {
                if (r.peek() == quote) { r.skip(); return sb.toString(); }
                if (r.peek() == '\\') r.skip();
                if (r.canRead()) sb.append(r.peek());
            }
            throw r.error("Unclosed quoted string");
        }
        while (r.canRead() && (Character.isLetterOrDigit(r.peek()) || "_-.+".indexOf(r.peek()) >= 0)) {
            sb.append(r.peek());
            r.skip();
        }
        if (sb.length() == 0) throw r.error("Expected value");
        return sb.toString();
    }

    /** A plain word: a number by its form and suffix, a boolean as a byte, else a string. */
    private static Tag scalar(String w) {
        String n = w.substring(0, w.length() - 1);
        char suffix = Character.toLowerCase(w.charAt(w.length() - 1));
        try {
            if (w.matches("[-+]?\\d+[bBsSlL]")) {
                return suffix == 'b' ? new ByteTag(Byte.parseByte(n)) : suffix == 's' ? new ShortTag(Short.parseShort(n)) : new LongTag(Long.parseLong(n));
            }
            if (w.matches("[-+]?(\\d+\\.?|\\d*\\.\\d+)([eE][-+]?\\d+)?[fFdD]")) {
                return suffix == 'f' ? new FloatTag(Float.parseFloat(n)) : new DoubleTag(Double.parseDouble(n));
            }
            if (w.matches("[-+]?\\d+")) return new IntTag(Integer.parseInt(w));
            if (w.matches("[-+]?(\\d+\\.|\\d*\\.\\d+)([eE][-+]?\\d+)?")) return new DoubleTag(Double.parseDouble(w));
        } catch (NumberFormatException e) {
            return new StringTag(w); // out of range: a string, as the game reads it
        }
        if (w.equals("true") || w.equals("false")) return new ByteTag((byte) (w.equals("true") ? 1 : 0));
        return new StringTag(w);
    }

    private static void skipSpaces(StringReader r) {
        while (r.canRead() && Character.isWhitespace(r.peek())) r.skip();
    }

    /** Skips the closing character when it comes next. */
    private static boolean closes(StringReader r, char close) {
        skipSpaces(r);
        if (!r.canRead() || r.peek() != close) return false;
        r.skip();
        return true;
    }

    /** After an element: a comma, or the closing character (left for {@link #closes}). */
    private static void next(StringReader r, char close) throws CommandSyntaxException {
        skipSpaces(r);
        if (r.canRead() && r.peek() == ',') r.skip();
        else if (!r.canRead() || r.peek() != close) throw r.error("Expected ',' or '" + close + "'");
    }
}
