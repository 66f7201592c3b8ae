package com.telraren.forgottenvisitors.client.menu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge client listeners that route the TitleScreen to the intro or the custom title screen and
 * keep the menu theme in step with what is shown. The two static flags are shared with the
 * screens: the intro calls markIntroFinished so later openings skip it. The title screen's Vanilla
 * Menu button clears customMenuEnabled, after which TitleScreen opens unchanged.
 */
@Mod.EventBusSubscriber(modid = "forgotten_visitors", value = Dist.CLIENT)
public final class ForgottenMenuClientEvents {
    private static boolean introFinished = false;
    private static boolean customMenuEnabled = true;

    private ForgottenMenuClientEvents() {
    }

    public static void markIntroFinished() {
        introFinished = true;
    }

    public static boolean isCustomMenuEnabled() {
        return customMenuEnabled;
    }

    public static void setCustomMenuEnabled(boolean customMenuEnabled) {
        ForgottenMenuClientEvents.customMenuEnabled = customMenuEnabled;
    }

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        Screen newScreen = event.getNewScreen();
        // A null new screen stops the custom music.
        if (newScreen == null) {
            ForgottenMenuMusic.stop();
            return;
        }
        // The mod's own screens are left as they are.
        if (newScreen instanceof ForgottenIntroScreen || newScreen instanceof ForgottenVisitorsTitleScreen) {
            return;
        }
        if (newScreen instanceof TitleScreen && customMenuEnabled) {
            Minecraft.m_91087_().m_91397_().m_120186_();
            // introFinished decides the target: the first TitleScreen gets the intro, and later
            // ones go straight to ForgottenVisitorsTitleScreen.
            event.setNewScreen(introFinished ? new ForgottenVisitorsTitleScreen() : new ForgottenIntroScreen());
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acts once per client tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91080_ instanceof ForgottenIntroScreen) {
            ForgottenMenuMusic.stop();
            minecraft.m_91397_().m_120186_();
            return;
        }
        // With the custom menu off, only ForgottenVisitorsTitleScreen still gets music; after
        // Vanilla Menu clears the flag and TitleScreen is shown, the music stays stopped.
        if (!customMenuEnabled && !(minecraft.f_91080_ instanceof ForgottenVisitorsTitleScreen)) {
            ForgottenMenuMusic.stop();
            return;
        }
        // The theme plays only while f_91073_ is null and a screen is open; any other state stops
        // it.
        if (minecraft.f_91073_ == null && minecraft.f_91080_ != null) {
            minecraft.m_91397_().m_120186_();
            ForgottenMenuMusic.ensurePlaying();
        } else {
            ForgottenMenuMusic.stop();
        }
    }
}
