// Stand-in for Mojang brigadier's ParseResults: the outcome of parsing a command line.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.Map;

/** The parsed context, the reader where parsing stopped, and the errors met on the way. */
public class ParseResults<S> {
    private final CommandContextBuilder<S> context;
    private final StringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    /** Results of a parse. */
    public ParseResults(CommandContextBuilder<S> context, StringReader reader, Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.context = context; this.reader = reader; this.exceptions = exceptions;
    }

    /** The parsed context. */
    public CommandContextBuilder<S> getContext() { return context; }

    /** The reader, positioned where parsing stopped (its string is the whole line). */
    public StringReader getReader() { return reader; }

    /** The errors by node. */
    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() { return exceptions; }
}
