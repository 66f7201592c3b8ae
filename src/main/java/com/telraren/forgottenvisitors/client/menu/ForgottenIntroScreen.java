package com.telraren.forgottenvisitors.client.menu;

import com.telraren.forgottenvisitors.registry.ModSounds;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;

/**
 * Plays a timed intro before the custom title screen. Each tick advances one counter: it starts a
 * one-shot sound at tick 20, calls m_120186_ on m_91397_, and at tick 368 marks the intro finished
 * in ForgottenMenuClientEvents and swaps to ForgottenVisitorsTitleScreen. Rendering reads the same
 * counter, drawing only opaque black for the first 100 ticks and then each of INTRO_SLIDES for 89
 * ticks with a fade in and a fade out.
 */
public class ForgottenIntroScreen extends Screen {
    private static final int SOUND_START_TICKS = 20;
    private static final int BLACK_TICKS = 100; // 5 seconds
    private static final int SLIDE_TICKS = 89;
    /**
     * 368 = 100 black ticks + 3 slides × 89 (267) + 1, so the swap comes just after the last slide
     * has faded out.
     */
    private static final int TOTAL_TICKS = 368;
    /**
     * 0.356 × 60 = 21.36, rounded to 21 ticks for each fade in and each fade out.
     */
    private static final int FADE_TICKS = Math.round(0.356f * 60.0f);

    private int ticks = 0;
    private boolean soundStarted = false;

    public ForgottenIntroScreen() {
        super(Component.m_237113_("Forgotten Visitors Intro"));
    }

    @Override
    protected void m_7856_() {
        ForgottenMenuMusic.stop();
        if (this.f_96541_ != null) {
            this.f_96541_.m_91397_().m_120186_();
        }
    }

    @Override
    public void m_86600_() {
        this.ticks++;

        if (!this.soundStarted && this.ticks >= SOUND_START_TICKS && this.f_96541_ != null) {
            this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(ModSounds.STARTING_MINECRAFT_MOD.get(), 1.0f, 1.0f));
            this.soundStarted = true;
        }

        // Keep vanilla menu music silenced while the intro runs
        if (this.f_96541_ != null) {
            this.f_96541_.m_91397_().m_120186_();
        }

        if (this.ticks >= TOTAL_TICKS && this.f_96541_ != null) {
            // Marked before the swap so the opening handler sends any later TitleScreen straight
            // to the custom menu instead of replaying the intro.
            ForgottenMenuClientEvents.markIntroFinished();
            this.f_96541_.m_91152_(new ForgottenVisitorsTitleScreen());
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);

        int slideElapsed = this.ticks - BLACK_TICKS;
        if (slideElapsed >= 0) {
            // Clamped to the last slide: at tick 367, elapsed 267 / 89 = 3 becomes index 2, and
            // floorMod gives local 0, so alpha is 0.
            int slide = Math.min(ForgottenMenuTextures.INTRO_SLIDES.length - 1, slideElapsed / SLIDE_TICKS);
            int local = Math.floorMod(slideElapsed, SLIDE_TICKS);
            float alpha = slideAlpha(local);
            ForgottenMenuTextures.blitContain(
                    graphics,
                    ForgottenMenuTextures.INTRO_SLIDES[slide],
                    this.f_96543_,
                    this.f_96544_,
                    1920,
                    1080,
                    alpha
            );
        }
    }

    /**
     * Linear ramp: local 0..20 fades in (10 gives 10/21 ≈ 0.48), 21..68 is fully opaque, and
     * 69..88 fades out (80 gives 9/21 ≈ 0.43).
     */
    private static float slideAlpha(int localTicks) {
        if (localTicks < FADE_TICKS) {
            return (float) localTicks / FADE_TICKS;
        }
        if (localTicks > SLIDE_TICKS - FADE_TICKS) {
            return Math.max(0.0f, (float) (SLIDE_TICKS - localTicks) / FADE_TICKS);
        }
        return 1.0f;
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
