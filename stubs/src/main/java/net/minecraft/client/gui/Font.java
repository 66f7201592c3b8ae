// Stand-in of the game: the text font (every character is 6 pixels wide).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    private static final int CHAR_WIDTH = 6;

    public Font() {
    }

    /** width of a string */
    public int m_92895_(String text) {
        // The game adds up each glyph's own width.
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    /** width of a text */
    public int m_92852_(Component text) {
        return text == null ? 0 : m_92895_(text.getString());
    }
}
