// Stand-in for Mojang brigadier's DoubleArgumentType: only what The Village Fights Back calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A decimal argument within [min, max]. */
public class DoubleArgumentType implements ArgumentType<Double> {
    private final double min, max;

    private DoubleArgumentType(double min, double max) { this.min = min; this.max = max; }

    /** A decimal in [min, max]. */
    public static DoubleArgumentType doubleArg(double min, double max) { return new DoubleArgumentType(min, max); }

    /** The parsed value of an argument. */
    public static double getDouble(CommandContext<?> context, String name) { return context.getArgument(name, Double.class); }

    @Override public Double parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double v = reader.readDouble();
        if (v < min) { reader.setCursor(start); throw reader.error("Double must not be less than " + min + ", found " + v); }
        if (v > max) { reader.setCursor(start); throw reader.error("Double must not be more than " + max + ", found " + v); }
        return v;
    }
}
