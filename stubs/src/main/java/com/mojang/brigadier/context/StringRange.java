// Stand-in of the game: Brigadier span of characters in the input.
package com.mojang.brigadier.context;

/**
 * No equals or toString here, unlike Brigadier, so ranges compare by identity.
 */
public class StringRange {
    private final int start;
    private final int end;

    public StringRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public static StringRange at(int position) {
        return new StringRange(position, position);
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public boolean isEmpty() {
        return start == end;
    }

    public String get(String input) {
        return input.substring(start, end);
    }
}
