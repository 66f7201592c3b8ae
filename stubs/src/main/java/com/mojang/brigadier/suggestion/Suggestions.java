// Stand-in of the game: Brigadier list of completions.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

import java.util.List;

public class Suggestions {
    public Suggestions(StringRange range, List<Suggestion> suggestions) {
    }
}
