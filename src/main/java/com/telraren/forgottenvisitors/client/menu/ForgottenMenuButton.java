package com.telraren.forgottenvisitors.client.menu;

import com.telraren.forgottenvisitors.registry.ModSounds;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Button drawn from textures. The label id picks a per-button label image, the caller's Runnable
 * runs on press, and a click plays the mod's CLICK_BUTTON sound. While m_198029_ is true it uses
 * the hover background, shakes the label by a pixel and adds two translucent strips.
 */
public class ForgottenMenuButton extends AbstractButton {
    private final ResourceLocation labelTexture;
    private final Runnable action;

    public ForgottenMenuButton(int x, int y, int width, int height, String labelId, String narration, Runnable action) {
        // The narration string becomes the widget message, which the narration output reports as
        // the title; the visible text comes from the label texture.
        super(x, y, width, height, Component.m_237113_(narration));
        this.labelTexture = ForgottenMenuTextures.menuLabel(labelId);
        this.action = action;
    }

    @Override
    public void m_5691_() {
        this.action.run();
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        ResourceLocation button = m_198029_() ? ForgottenMenuTextures.BUTTON_HOVER : ForgottenMenuTextures.BUTTON_IDLE;
        graphics.m_280163_(button, m_252754_(), m_252907_(), 0.0f, 0.0f, m_5711_(), m_93694_(), m_5711_(), m_93694_());

        // Offset cycles through -1, 0 and +1, changing every 65 units of Util.m_137550_: for
        // example 130 / 65 = 2, 2 % 3 = 2, and minus 1 gives +1.
        int jitter = m_198029_() ? (int) ((Util.m_137550_() / 65L) % 3L) - 1 : 0;
        graphics.m_280163_(this.labelTexture, m_252754_() + jitter, m_252907_(), 0.0f, 0.0f, m_5711_(), m_93694_(), m_5711_(), m_93694_());

        if (m_198029_()) {
            // Both strips sit inside the button, inset from its edges: a translucent grey one near
            // the top and a reddish one near the bottom.
            graphics.m_280509_(m_252754_() + 4, m_252907_() + 3, m_252754_() + m_5711_() - 5, m_252907_() + 5, 0x55A8A8A8);
            graphics.m_280509_(m_252754_() + 9, m_252907_() + m_93694_() - 5, m_252754_() + m_5711_() - 14, m_252907_() + m_93694_() - 3, 0x44901010);
        }
    }

    @Override
    public void m_7435_(SoundManager soundManager) {
        // Replaces the press sound with the mod's click sound, passing 1.0 for both float
        // arguments.
        soundManager.m_120367_(SimpleSoundInstance.m_119755_(ModSounds.CLICK_BUTTON.get(), 1.0f, 1.0f));
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        output.m_169146_(NarratedElementType.TITLE, m_6035_());
    }
}
