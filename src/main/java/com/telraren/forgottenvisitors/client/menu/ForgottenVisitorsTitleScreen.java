package com.telraren.forgottenvisitors.client.menu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.AccessibilityOptionsScreen;
import net.minecraft.client.gui.screens.LanguageSelectScreen;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.ModListScreen;

/**
 * Custom title screen. On setup it lays out seven ForgottenMenuButton rows in a left-hand column,
 * each opening a vanilla or Forge screen with this screen as parent, or quitting. It also adds a
 * small standard button that switches back to the vanilla TitleScreen. Each tick it calls
 * m_120186_ on m_91397_ and ForgottenMenuMusic.ensurePlaying. Rendering layers the animated
 * background, then the logo, then the widgets through super, and puts the grey glitch on top.
 */
public class ForgottenVisitorsTitleScreen extends Screen {
    public ForgottenVisitorsTitleScreen() {
        super(Component.m_237113_("Forgotten Visitors"));
    }

    @Override
    protected void m_7856_() {
        // A fifth of the screen width, clamped to 178–250: 1280 / 5 = 256 gives 250, and 640 / 5 =
        // 128 gives 178.
        int buttonWidth = Math.min(250, Math.max(178, this.f_96543_ / 5));
        int buttonHeight = 31;
        int buttonX = Math.max(18, this.f_96543_ / 18);
        // The column starts 116 above the vertical middle but never higher than 48; seven 31-high
        // rows with 9 spacing span 7×31 + 6×9 = 271.
        int firstY = Math.max(48, this.f_96544_ / 2 - 116);
        int spacing = 9;

        m_142416_(new ForgottenMenuButton(buttonX, firstY, buttonWidth, buttonHeight, "new_game", "new game", () -> this.f_96541_.m_91152_(new SelectWorldScreen(this))));
        // Each row sits 40 below the previous one (31 + 9).
        int secondY = firstY + (buttonHeight + spacing);
        m_142416_(new ForgottenMenuButton(buttonX, secondY, buttonWidth, buttonHeight, "multiplayer", "multiplayer", () -> this.f_96541_.m_91152_(new JoinMultiplayerScreen(this))));
        int thirdY = secondY + (buttonHeight + spacing);
        m_142416_(new ForgottenMenuButton(buttonX, thirdY, buttonWidth, buttonHeight, "mods", "mods", () -> this.f_96541_.m_91152_(new ModListScreen(this))));
        int fourthY = thirdY + (buttonHeight + spacing);
        m_142416_(new ForgottenMenuButton(buttonX, fourthY, buttonWidth, buttonHeight, "options", "options", () -> this.f_96541_.m_91152_(new OptionsScreen(this, this.f_96541_.f_91066_))));
        int fifthY = fourthY + (buttonHeight + spacing);
        m_142416_(new ForgottenMenuButton(buttonX, fifthY, buttonWidth, buttonHeight, "language", "language", () -> this.f_96541_.m_91152_(new LanguageSelectScreen(this, this.f_96541_.f_91066_, this.f_96541_.m_91102_()))));
        int sixthY = fifthY + (buttonHeight + spacing);
        m_142416_(new ForgottenMenuButton(buttonX, sixthY, buttonWidth, buttonHeight, "accessibility", "accessibility", () -> this.f_96541_.m_91152_(new AccessibilityOptionsScreen(this, this.f_96541_.f_91066_))));
        // The last row's Y is computed inline as sixthY + 40.
        m_142416_(new ForgottenMenuButton(buttonX, sixthY + (buttonHeight + spacing), buttonWidth, buttonHeight, "quit", "quit", () -> this.f_96541_.m_91395_()));

        m_142416_(Button.m_253074_(Component.m_237113_("Vanilla Menu"), button -> {
            // The flag must be cleared before the switch; otherwise the opening handler would
            // replace this TitleScreen with the custom menu again.
            ForgottenMenuClientEvents.setCustomMenuEnabled(false);
            ForgottenMenuMusic.stop();
            this.f_96541_.m_91152_(new TitleScreen());
        }).m_252987_(Math.max(8, this.f_96543_ - 116), 8, 108, 20).m_253136_());
    }

    @Override
    public void m_86600_() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91397_().m_120186_();
            ForgottenMenuMusic.ensurePlaying();
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        ForgottenMenuTextures.drawAnimatedBackground(graphics, this.f_96543_, this.f_96544_);

        // The logo is square, a fifth of the width clamped to 150–260.
        int logoSize = Math.min(260, Math.max(150, this.f_96543_ / 5));
        // Right-aligned with a 38 margin but never left of width/2 + 90: at 854 wide the size is
        // 170, giving max(646, 517) = 646.
        int logoX = Math.max(this.f_96543_ - logoSize - 38, this.f_96543_ / 2 + 90);
        int logoY = Math.max(18, this.f_96544_ / 2 - logoSize / 2);
        graphics.m_280163_(ForgottenMenuTextures.LOGO, logoX, logoY, 0.0f, 0.0f, logoSize, logoSize, logoSize, logoSize);

        // super draws the registered widgets after the background and logo so they sit on top of
        // them, and the glitch is drawn last over everything.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        ForgottenMenuTextures.drawGreyGlitch(graphics, this.f_96543_, this.f_96544_);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
