// Stand-in for Mojang brigadier's CommandDispatcher: registers, parses and runs commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The command tree with parsing and execution. */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** register: adds (or merges) a top-level literal. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses a line for a source. */
    public ParseResults<S> parse(String command, S source) { return parse(new StringReader(command), source); }

    /** Parses from a reader for a source. */
    public ParseResults<S> parse(StringReader reader, S source) {
        return parseNodes(root, reader, new CommandContextBuilder<>(source));
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContextBuilder<S> context) {
        S source = context.getSource();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<ParseResults<S>> potentials = new ArrayList<>();
        int cursor = original.getCursor();
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(source)) continue;
            CommandContextBuilder<S> ctx = context.copy();
            StringReader reader = new StringReader(original);
            try {
                // Only CommandSyntaxException is caught; brigadier also turns a RuntimeException
                // from a node's parse into a syntax error, but in this stub it propagates out of
                // parse.
                child.parse(reader, ctx);
                if (reader.canRead() && reader.peek() != ' ')
                    throw reader.error("Expected whitespace to end one argument, but found trailing data");
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                reader.setCursor(cursor);
                continue;
            }
            // Always recurses into the child itself and needs two more characters; brigadier
            // follows a node's redirect and then needs only one.
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseNodes(child, reader, ctx));
            } else {
                potentials.add(new ParseResults<>(ctx, reader, Map.of()));
            }
        }
        if (!potentials.isEmpty()) {
            // Ranks by exception count, where brigadier only ranks none above some.
            potentials.sort(Comparator.<ParseResults<S>>comparingInt(p -> p.getReader().canRead() ? 1 : 0)
                    .thenComparingInt(p -> p.getExceptions().size()));
            return potentials.get(0);
        }
        return new ParseResults<>(context, original, errors);
    }

    /** Runs a parsed line; throws the parse error, or "unknown command" when it did not reach a command. */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) throw parse.getExceptions().values().iterator().next();
            throw reader.error(parse.getContext().isEmpty()
                    ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command");
        }
        CommandContextBuilder<S> ctx = parse.getContext();
        if (ctx.getCommand() == null) throw reader.error("Unknown or incomplete command, see below for error");
        return ctx.getCommand().run(ctx.build(reader.getString()));
    }
}
