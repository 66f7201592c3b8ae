// Stand-in of the game: Brigadier parsed argument value and where it was.
package com.mojang.brigadier.context;

public class ParsedArgument<S, T> {
    private final T result;

    /**
     * start and end are dropped; Brigadier keeps them as getRange().
     */
    public ParsedArgument(int start, int end, T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
