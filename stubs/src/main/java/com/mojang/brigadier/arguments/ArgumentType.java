// Stand-in for Mojang brigadier's ArgumentType: parses one typed argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A typed command argument. */
public interface ArgumentType<T> {
    /** Reads the argument at the reader's position. */
    T parse(StringReader reader) throws CommandSyntaxException;
}
