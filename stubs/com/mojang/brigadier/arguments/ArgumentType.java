// Host stand-in: how an argument's word becomes a value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Takes a whole word here, where Brigadier's parse reads from a StringReader.
     */
    T parse(String word) throws CommandSyntaxException;
}
