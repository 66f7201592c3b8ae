package com.telraren.forgottenvisitors.client.menu;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/**
 * Holds the mod's GUI texture locations and the drawing helpers used by the intro and the menu
 * screens. Every path goes through texture(), which prefixes textures/ under the
 * forgotten_visitors namespace. drawAnimatedBackground and drawGreyGlitch choose what to draw from
 * the Util.m_137550_ clock, and blitContain scales an image to fit the screen and draws it at a
 * given alpha.
 */
public final class ForgottenMenuTextures {
    /**
     * The background frames must exist as frame_000 through frame_149, because the modulo below
     * can pick any of them.
     */
    public static final int BACKGROUND_FRAMES = 150;

    public static final ResourceLocation LOGO = texture("gui/menu/forgottenvisitors_logo_menu.png");
    public static final ResourceLocation BUTTON_IDLE = texture("gui/menu/buttons/button_idle.png");
    public static final ResourceLocation BUTTON_HOVER = texture("gui/menu/buttons/button_hover.png");
    public static final ResourceLocation BUTTON_PRESSED = texture("gui/menu/buttons/button_pressed.png");
    public static final ResourceLocation[] INTRO_SLIDES = {
            texture("gui/intro/slide_01.png"),
            texture("gui/intro/slide_02.png"),
            texture("gui/intro/slide_03.png")
    };

    private ForgottenMenuTextures() {
    }

    public static ResourceLocation menuLabel(String id) {
        return texture("gui/menu/buttons/" + id + ".png");
    }

    public static void drawAnimatedBackground(GuiGraphics graphics, int width, int height) {
        // Advances one frame every 67 clock units and wraps after 150: 10050 / 67 = 150, and 150 %
        // 150 = 0 gives frame_000.
        int frame = (int) ((Util.m_137550_() / 67L) % BACKGROUND_FRAMES);
        // %03d zero-pads the number, so frame 7 becomes frame_007.png.
        ResourceLocation texture = texture("gui/menu/background/frame_" + String.format("%03d", frame) + ".png");
        graphics.m_280163_(texture, 0, 0, 0.0f, 0.0f, width, height, width, height);
        graphics.m_280509_(0, 0, width, height, 0x62000000);
    }

    public static void drawGreyGlitch(GuiGraphics graphics, int width, int height) {
        // The glitch shows only in the first 541 units (0 to 540) of each 4000-unit cycle.
        long cycle = Util.m_137550_() % 4000L;
        if (cycle > 540L) {
            return;
        }

        // The seed depends only on the cycle number, so every frame of one burst draws the same
        // bands and the next cycle gets a new layout.
        RandomSource random = RandomSource.m_216335_((Util.m_137550_() / 4000L) * 9157L + 421L);
        int bands = 7 + random.m_188503_(8);
        for (int i = 0; i < bands; i++) {
            // Math.max(1, …) keeps each bound at least 1 when the width or height is zero or
            // small.
            int y = random.m_188503_(Math.max(1, height));
            int h = 1 + random.m_188503_(9);
            int x = random.m_188503_(Math.max(1, width / 4));
            int w = width - random.m_188503_(Math.max(1, width / 3));
            int alpha = 35 + random.m_188503_(80);
            int shade = 55 + random.m_188503_(105);
            // Packs ARGB with equal RGB channels, so the bands are grey, with alpha 35–114 and
            // shade 55–159.
            int color = (alpha << 24) | (shade << 16) | (shade << 8) | shade;
            graphics.m_280509_(x, y, Math.min(width, x + w), Math.min(height, y + h), color);
        }
    }

    public static void blitContain(GuiGraphics graphics, ResourceLocation texture, int screenWidth, int screenHeight, int textureWidth, int textureHeight, float alpha) {
        // Scales uniformly by the tighter axis: 1920×1080 on an 854×480 screen gives min(0.4448,
        // 0.4444) = 0.4444, drawn as 853×480 at x = 0.
        float scale = Math.min((float) screenWidth / textureWidth, (float) screenHeight / textureHeight);
        int drawWidth = Math.max(1, Math.round(textureWidth * scale));
        int drawHeight = Math.max(1, Math.round(textureHeight * scale));
        int x = (screenWidth - drawWidth) / 2;
        int y = (screenHeight - drawHeight) / 2;
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
        graphics.m_280163_(texture, x, y, 0.0f, 0.0f, drawWidth, drawHeight, drawWidth, drawHeight);
        // Resets the shader colour so later draws are not tinted by this alpha.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    private static ResourceLocation texture(String path) {
        return new ResourceLocation("forgotten_visitors", "textures/" + path);
    }
}
