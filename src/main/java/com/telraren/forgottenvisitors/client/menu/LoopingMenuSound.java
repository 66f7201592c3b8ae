package com.telraren.forgottenvisitors.client.menu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Tickable sound on the MUSIC source that carries the menu theme. The constructor sets its
 * playback fields, including Attenuation.NONE. On each tick it calls m_119609_ once f_91073_ is
 * non-null, f_91080_ is null, or f_91080_ is the intro screen.
 */
public class LoopingMenuSound extends AbstractTickableSoundInstance {
    protected LoopingMenuSound(SoundEvent sound) {
        super(sound, SoundSource.MUSIC, RandomSource.m_216327_());
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = 0.82f;
        this.f_119574_ = 1.0f;
        this.f_119582_ = true;
        this.f_119580_ = SoundInstance.Attenuation.NONE;
    }

    @Override
    public void m_7788_() {
        Minecraft minecraft = Minecraft.m_91087_();
        // These are the same states in which the client tick listener stops the theme, so the
        // sound also ends itself from inside when any of them is reached.
        if (minecraft.f_91073_ != null || minecraft.f_91080_ == null || minecraft.f_91080_ instanceof ForgottenIntroScreen) {
            m_119609_();
        }
    }
}
