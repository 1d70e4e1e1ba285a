// Stand-in for Mojang brigadier's RootCommandNode: the root of a command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;

/** The nameless root node. */
public class RootCommandNode<S> extends CommandNode<S> {
    /** An empty root. */
    public RootCommandNode() { super(null, s -> true); }

    @Override public String getName() { return ""; }
    @Override public void parse(StringReader reader, CommandContextBuilder<S> context) {}
}
