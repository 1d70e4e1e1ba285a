// Stand-in for Mojang brigadier's CommandContextBuilder: the context collected while parsing.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Source, parsed arguments, matched nodes and command of a parse in progress. */
public class CommandContextBuilder<S> {
    private final S source;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private final List<CommandNode<S>> nodes = new ArrayList<>();
    private Command<S> command;
    private int start = -1, end = -1;

    /** An empty builder for a source. */
    public CommandContextBuilder(S source) { this.source = source; }

    /** The source. */
    public S getSource() { return source; }

    /** Records a parsed argument. */
    public CommandContextBuilder<S> withArgument(String name, Object value) { arguments.put(name, value); return this; }

    /** Records a matched node and the input range it covered. */
    public CommandContextBuilder<S> withNode(CommandNode<S> node, int from, int to) {
        nodes.add(node);
        if (start < 0) start = from;
        end = to;
        command = node.getCommand();
        return this;
    }

    /** The command of the last matched node, or null. */
    public Command<S> getCommand() { return command; }

    /** Whether no node was matched. */
    public boolean isEmpty() { return nodes.isEmpty(); }

    /** A copy for trying another branch. */
    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> c = new CommandContextBuilder<>(source);
        c.arguments.putAll(arguments);
        c.nodes.addAll(nodes);
        c.command = command;
        c.start = start;
        c.end = end;
        return c;
    }

    /** Builds the context for an input line. */
    public CommandContext<S> build(String input) { return new CommandContext<>(source, input, Map.copyOf(arguments), command); }
}
