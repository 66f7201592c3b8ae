package com.telraren.forgottenvisitors.client.menu;

import com.telraren.forgottenvisitors.registry.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;

/**
 * Keeps a single LoopingMenuSound for the menu theme in a static field. ensurePlaying submits a
 * new one whenever the field is empty or m_120403_ returns false for it, and stop passes it to
 * m_120399_ and clears the field.
 */
public final class ForgottenMenuMusic {
    private static LoopingMenuSound menuTheme;

    private ForgottenMenuMusic() {
    }

    public static void ensurePlaying() {
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.m_91397_().m_120186_();
        // Checking m_120403_ as well as the field means an instance the manager rejects is
        // replaced by a fresh one rather than reused.
        if (menuTheme == null || !minecraft.m_91106_().m_120403_(menuTheme)) {
            menuTheme = new LoopingMenuSound(ModSounds.MAIN_MENU_THEME.get());
            minecraft.m_91106_().m_120367_(menuTheme);
        }
    }

    public static void stop() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (menuTheme != null) {
            minecraft.m_91106_().m_120399_(menuTheme);
            // Clearing the field makes repeated stop calls do nothing.
            menuTheme = null;
        }
    }

    public static void playUiSound(SoundEvent sound, float volume, float pitch) {
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(sound, pitch, volume));
    }
}
