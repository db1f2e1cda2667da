// Host stand-in: the command library's dispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");
    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    /** Walks the tree a word at a time; a word no visible child takes, or a line that stops early, is refused. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root;
        // Trimming and splitting on runs of spaces accepts extra spaces that Brigadier's
        // dispatcher refuses.
        for (String word : input.trim().split(" +")) { node = node.child(word, context); }
        if (node.getCommand() == null) throw new CommandSyntaxException("Incomplete command: " + input.trim());
        return node.getCommand().run(context);
    }
}
