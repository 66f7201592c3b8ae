// Stand-in of the game: Brigadier one completion and the text it replaces.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

public class Suggestion {
    public Suggestion(StringRange range, String text) {
    }
}
