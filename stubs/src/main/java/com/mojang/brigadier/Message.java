// Stand-in of the game: Brigadier text of an error message.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
