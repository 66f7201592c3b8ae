// Stand-in of the game: a slider holding a value from 0 to 1.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    /** value */
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    /** updateMessage */
    protected abstract void m_5695_();

    /** applyValue */
    protected abstract void m_5697_();

    /** A click moves the handle under the mouse. */
    @Override
    public void m_5716_(double mouseX, double mouseY) {
        // Unlike the game, this stub has no drag or arrow-key handling, so only a click changes
        // the value.
        setValue((mouseX - (m_252754_() + 4)) / (m_5711_() - 8));
    }

    private void setValue(double value) {
        double old = f_93577_;
        f_93577_ = Math.max(0.0, Math.min(1.0, value));
        if (old != f_93577_) {
            m_5697_();
        }
        m_5695_();
    }

    /** Draws the track, the handle at the value, and the label centred on it. */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Drawn as plain fills rather than the game's textured track and handle.
        int x = m_252754_();
        int y = m_252907_();
        graphics.m_280509_(x, y, x + m_5711_(), y + m_93694_(), 0xFF3F3F3F);
        int handleX = x + (int) (f_93577_ * (m_5711_() - 8));
        graphics.m_280509_(handleX, y, handleX + 8, y + m_93694_(), m_198029_() ? 0xFFBFBFBF : 0xFF8F8F8F);
        int label = f_93623_ ? 0xFFFFFFFF : 0xFFA0A0A0;
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), x + m_5711_() / 2, y + (m_93694_() - 8) / 2, label);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        output.m_169146_(NarratedElementType.TITLE, m_6035_());
    }
}
