// Host stand-in: a node of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    @SuppressWarnings("unchecked")
    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    public Command<S> getCommand() { return command; }

    /** Takes the word, storing an argument's value in the context; false when a literal does not match. */
    protected abstract boolean accepts(String word, CommandContext<S> context) throws CommandSyntaxException;

    public ArgumentBuilder<S, ?> child(String word, CommandContext<S> context) throws CommandSyntaxException {
        // The first child, in adding order, that takes the word wins, so an earlier argument
        // swallows a literal's word; Brigadier tries a matching literal first.
        for (ArgumentBuilder<S, ?> child : children) { if (child.requirement.test(context.getSource()) && child.accepts(word, context)) return child; }
        throw new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
    }
}
