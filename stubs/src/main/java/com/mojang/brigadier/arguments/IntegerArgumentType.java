// Stand-in for Mojang brigadier's IntegerArgumentType: only what The Village Fights Back calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** An integer argument within [min, max]. */
public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min, max;

    private IntegerArgumentType(int min, int max) { this.min = min; this.max = max; }

    /** Any integer. */
    public static IntegerArgumentType integer() { return integer(Integer.MIN_VALUE, Integer.MAX_VALUE); }
    /** An integer at least min. */
    public static IntegerArgumentType integer(int min) { return integer(min, Integer.MAX_VALUE); }
    /** An integer in [min, max]. */
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    /** The parsed value of an argument. */
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    @Override public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int v = reader.readInt();
        if (v < min) { reader.setCursor(start); throw reader.error("Integer must not be less than " + min + ", found " + v); }
        if (v > max) { reader.setCursor(start); throw reader.error("Integer must not be more than " + max + ", found " + v); }
        return v;
    }
}
