// Stand-in of the game: a chat or screen text.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** A translatable text; the stand-in has no language files, so the key is its text. */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key);
    }

    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }

    String getString();

    net.minecraft.ChatFormatting getColor();
}
