// Stand-in of the game: the vanilla accessibility options screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.network.chat.Component;

public class AccessibilityOptionsScreen extends Screen {
    private final Screen lastScreen;

    /**
     * Options ignored; adds no settings.
     */
    public AccessibilityOptionsScreen(Screen lastScreen, Options options) {
        super(Component.m_237113_("Accessibility Settings..."));
        this.lastScreen = lastScreen;
    }

    /** onClose: back to the screen it was opened from. */
    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(lastScreen);
    }
}
