// Stand-in of the game: a one-line text field.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private static final int KEY_BACKSPACE = 259;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private String suggestion;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setMaxLength: a longer value is cut to the new length. */
    public void m_94199_(int length) {
        maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
        }
    }

    /** setSuggestion */
    public void m_94167_(String suggestion) {
        this.suggestion = suggestion;
    }

    /** getValue */
    public String m_94155_() {
        return value;
    }

    private boolean canConsumeInput() {
        return f_93624_ && m_93696_();
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!canConsumeInput()) {
            return false;
        }
        // Control characters and the section sign are not typed into text, as in the game.
        if (codePoint >= ' ' && codePoint != '\u007f' && codePoint != '\u00a7' && value.length() < maxLength) {
            value = value + codePoint;
        }
        // Unlike the game, which refuses disallowed characters with false and inserts at the
        // cursor, this stub reports every character as handled and appends to the end.
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) {
            return false;
        }
        if (keyCode == KEY_BACKSPACE) {
            if (!value.isEmpty()) {
                // The game deletes before the cursor, or a whole word with Control held; here the
                // last character always goes.
                value = value.substring(0, value.length() - 1);
            }
            return true;
        }
        return false;
    }

    /** Draws the border, the box, the value and, while there is room, the grey suggestion after it. */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        graphics.m_280509_(x - 1, y - 1, x + m_5711_() + 1, y + m_93694_() + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280509_(x, y, x + m_5711_(), y + m_93694_(), 0xFF000000);
        int textX = x + 4;
        int textY = y + (m_93694_() - 8) / 2;
        if (!value.isEmpty()) {
            graphics.m_280056_(font, value, textX, textY, 0xFFE0E0E0, true);
        }
        if (suggestion != null && value.length() < maxLength) {
            graphics.m_280056_(font, suggestion, textX + font.m_92895_(value), textY, 0xFF808080, true);
        }
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        output.m_169146_(NarratedElementType.TITLE, m_6035_());
    }
}
