// Stand-in for Mojang brigadier's ArgumentBuilder: the common part of node builders.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.function.Predicate;

/** Collects children, a command and a requirement for a node. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final RootCommandNode<S> arguments = new RootCommandNode<>();
    private Command<S> command;
    private Predicate<S> requirement = s -> true;

    /** This builder, typed. */
    protected abstract T getThis();

    /** then: adds a child built from a builder. */
    public T then(ArgumentBuilder<S, ?> child) { arguments.addChild(child.build()); return getThis(); }

    /** executes: the command run when input ends at this node. */
    public T executes(Command<S> command) { this.command = command; return getThis(); }

    /** requires: who may use (and see) this node. */
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return getThis(); }

    /** The command. */
    public Command<S> getCommand() { return command; }

    /** The requirement. */
    public Predicate<S> getRequirement() { return requirement; }

    /** Adds the collected children to a built node. */
    protected <N extends CommandNode<S>> N withChildren(N node) {
        for (CommandNode<S> c : arguments.getChildren()) node.addChild(c);
        return node;
    }

    /** Builds the node. */
    public abstract CommandNode<S> build();
}
