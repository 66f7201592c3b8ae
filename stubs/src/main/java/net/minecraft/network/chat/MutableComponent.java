// Stand-in of the game: a text with its colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private ChatFormatting color;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        if (format.m_126664_()) {
            color = format;
        }
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public ChatFormatting getColor() {
        return color;
    }

    /** The text as the launcher prints it: the text, then its colour in braces when it has one. */
    public static String describe(Component component) {
        return component.getColor() == null ? component.getString()
                : component.getString() + " {" + component.getColor().getSerializedName() + "}";
    }
}
