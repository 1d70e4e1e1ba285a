// Stand-in for Mojang brigadier's CommandContext: what a running command sees.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import java.util.Map;

/** The source, input and parsed arguments of a command being run. */
public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, Object> arguments;
    private final Command<S> command;

    /** A context (made by CommandContextBuilder.build). */
    public CommandContext(S source, String input, Map<String, Object> arguments, Command<S> command) {
        this.source = source; this.input = input; this.arguments = arguments; this.command = command;
    }

    /** The source running the command. */
    public S getSource() { return source; }

    /** A parsed argument of the given type. */
    public <V> V getArgument(String name, Class<V> type) {
        Object v = arguments.get(name);
        if (v == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        if (!type.isInstance(v)) throw new IllegalArgumentException("Argument '" + name + "' is defined as " + v.getClass().getSimpleName() + ", not " + type);
        return type.cast(v);
    }
}
