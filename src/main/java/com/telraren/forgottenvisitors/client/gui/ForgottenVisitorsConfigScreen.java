/*
 * Builds an options screen whose buttons ask the server, through chat commands, to flip feature
 * settings, next to a text readout of the current config values. The toggles, the gore slider and
 * the optional developer morph buttons all go through sendCommand, which drops the command when
 * there is no player or connection. The slider also writes the gore level locally before sending.
 * The readout re-reads every config value on each frame, so it shows whatever FVConfig holds at
 * draw time.
 */
package com.telraren.forgottenvisitors.client.gui;

import com.telraren.forgottenvisitors.config.FVConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class ForgottenVisitorsConfigScreen extends Screen {
    /**
     * When true, the title turns red, morph and unmorph buttons are added and an extra notice line
     * is drawn. It is fixed for the screen's lifetime.
     */
    private final boolean developer;

    public ForgottenVisitorsConfigScreen(boolean developer) {
        super(Component.m_237113_(developer ? "Forgotten Visitors Dev Config" : "Forgotten Visitors Config"));
        this.developer = developer;
    }

    @Override
    protected void m_7856_() {
        // The left column has seven toggles 24 pixels apart starting at y 44, so the last sits at
        // 188. The extra 4-pixel gap after it puts the gore slider at 216.
        int leftX = f_96543_ / 2 - 180;
        int rightX = f_96543_ / 2 + 16;
        int leftY = 44;
        addToggle(leftX, leftY, "Jumpscares", "jumpscares"); leftY += 24;
        addToggle(leftX, leftY, "Sounds", "sounds"); leftY += 24;
        addToggle(leftX, leftY, "Animations", "animations"); leftY += 24;
        addToggle(leftX, leftY, "Visuals", "visuals"); leftY += 24;
        addToggle(leftX, leftY, "Custom Body", "custom_body"); leftY += 24;
        addToggle(leftX, leftY, "Block Breaking", "block_breaking"); leftY += 24;
        addToggle(leftX, leftY, "Climbing", "climbing"); leftY += 28;
        m_142416_(new GoreSlider(leftX, leftY, 236, 20));

        int rightY = 44;
        addToggle(rightX, rightY, "Day Screen", "day_announcements"); rightY += 24;
        addToggle(rightX, rightY, "Special Screen", "special_announcements"); rightY += 24;
        addToggle(rightX, rightY, "Special Nights", "special_nights"); rightY += 24;
        addToggle(rightX, rightY, "Screen Shake", "screen_shake"); leftY += 28;

        // Morph buttons sit in a row 64 pixels above the bottom, with Unmorph above them at 86,
        // clear of the Close button at 38.
        if (developer) {
            addDevButton(f_96543_ / 2 - 118, f_96544_ - 64, "The Face", "the_face");
            addDevButton(f_96543_ / 2 - 36, f_96544_ - 64, "Disembodied", "disembodied");
            addDevButton(f_96543_ / 2 + 58, f_96544_ - 64, "Acephalous", "acephalous");
            m_142416_(Button.m_253074_(Component.m_237113_("Unmorph"), button -> sendCommand("fv_dev_unmorph"))
                    .m_252987_(f_96543_ / 2 - 36, f_96544_ - 86, 76, 20)
                    .m_253136_());
        }

        m_142416_(Button.m_253074_(Component.m_237113_("Close"), button -> m_7379_())
                .m_252987_(f_96543_ / 2 - 60, f_96544_ - 38, 120, 20)
                .m_253136_());
    }

    /**
     * Each toggle sends "fv_config_toggle" plus its key, for example "fv_config_toggle sounds".
     * The screen does not change the value itself, so the readout changes only once FVConfig does.
     */
    private void addToggle(int x, int y, String label, String command) {
        m_142416_(Button.m_253074_(Component.m_237113_(label), button -> sendCommand("fv_config_toggle " + command))
                .m_252987_(x, y, 112, 20)
                .m_253136_());
    }

    private void addDevButton(int x, int y, String label, String morph) {
        m_142416_(Button.m_253074_(Component.m_237113_(label), button -> sendCommand("fv_dev_morph " + morph))
                .m_252987_(x, y, 78, 20)
                .m_253136_());
    }

    /**
     * Both the player and the connection must exist; otherwise the click is ignored with no
     * feedback.
     */
    private void sendCommand(String command) {
        if (Minecraft.m_91087_().f_91074_ != null && Minecraft.m_91087_().m_91403_() != null) {
            Minecraft.m_91087_().m_91403_().m_246623_(command);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 24, developer ? 0xAA2222 : 0xDDDDDD);
        int textX = f_96543_ / 2 + 8;
        // Readout lines are 14 pixels apart starting at y 52, so the thirteenth (gore) lands at
        // 220 and the developer notice, 18 lower, at 238.
        int textY = 52;
        drawLine(graphics, textX, textY, "Jumpscares: " + FVConfig.JUMPSCARES_ENABLED.get()); textY += 14;
        drawLine(graphics, textX, textY, "Sounds: " + FVConfig.SOUNDS_ENABLED.get()); textY += 14;
        drawLine(graphics, textX, textY, "Animations: " + FVConfig.ANIMATIONS_ENABLED.get()); textY += 14;
        drawLine(graphics, textX, textY, "Custom player body: " + FVConfig.CUSTOM_PLAYER_BODY.get()); textY += 14;
        drawLine(graphics, textX, textY, "Chase distance: " + FVConfig.CHASE_DISTANCE.get()); textY += 14;
        drawLine(graphics, textX, textY, "Aggression: " + FVConfig.AI_AGGRESSION.get()); textY += 14;
        drawLine(graphics, textX, textY, "Block breaking: " + FVConfig.BLOCK_BREAKING_ENABLED.get()); textY += 14;
        drawLine(graphics, textX, textY, "Climbing: " + FVConfig.CLIMBING_ENABLED.get()); textY += 14;
        drawLine(graphics, textX, textY, "Day screen: " + FVConfig.DAY_ANNOUNCEMENTS_ENABLED.get()); textY += 14;
        drawLine(graphics, textX, textY, "Special screen: " + FVConfig.SPECIAL_NIGHT_ANNOUNCEMENTS_ENABLED.get()); textY += 14;
        drawLine(graphics, textX, textY, "Special nights: " + FVConfig.SPECIAL_NIGHTS_ENABLED.get()); textY += 14;
        drawLine(graphics, textX, textY, "Screen shake: " + FVConfig.SCREEN_SHAKE_ENABLED.get()); textY += 14;
        drawLine(graphics, textX, textY, "Gore level: " + FVConfig.GORE_LEVEL.get());
        textY += 18;
        if (developer) {
            graphics.m_280430_(f_96547_, Component.m_237113_("Developer morph tools unlocked").m_130940_(ChatFormatting.DARK_RED), textX, textY, 0xDD7777);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void drawLine(GuiGraphics graphics, int x, int y, String text) {
        graphics.m_280430_(f_96547_, Component.m_237113_(text), x, y, 0xDCDCDC);
    }

    /**
     * Maps the slider's 0 to 1 value onto whole gore levels from 0 to FVConfig.MAX_GORE_LEVEL and
     * acts only when the level changes.
     */
    private final class GoreSlider extends AbstractSliderButton {
        /**
         * The level last written and sent. The apply callback compares against it, so dragging
         * within one level sends nothing.
         */
        private int lastSentLevel;

        private GoreSlider(int x, int y, int width, int height) {
            // Starts at the stored level as a fraction of the maximum. It sets the label at once,
            // since the superclass is given an empty message.
            super(x, y, width, height, Component.m_237119_(), FVConfig.GORE_LEVEL.get() / (double) FVConfig.MAX_GORE_LEVEL);
            lastSentLevel = currentLevel();
            m_5695_();
        }

        @Override
        protected void m_5695_() {
            m_93666_(Component.m_237113_("Gore level: " + currentLevel() + " / " + FVConfig.MAX_GORE_LEVEL));
        }

        @Override
        protected void m_5697_() {
            // On a new level it updates the local config value, sends a command such as
            // "fv_config_toggle gore_2", and refreshes the label.
            int currentLevel = currentLevel();
            if (currentLevel != lastSentLevel) {
                lastSentLevel = currentLevel;
                FVConfig.GORE_LEVEL.set(currentLevel);
                ForgottenVisitorsConfigScreen.this.sendCommand("fv_config_toggle gore_" + currentLevel);
                m_5695_();
            }
        }

        private int currentLevel() {
            // Rounds to the nearest level and clamps it. If the maximum were 4, a value of 0.6
            // would give round(2.4) = 2.
            return Mth.m_14045_((int) Math.round(f_93577_ * FVConfig.MAX_GORE_LEVEL), 0, FVConfig.MAX_GORE_LEVEL);
        }
    }
}
