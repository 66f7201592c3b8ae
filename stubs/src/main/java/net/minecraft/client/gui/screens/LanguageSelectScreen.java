// Stand-in of the game: the vanilla language selection screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.network.chat.Component;

public class LanguageSelectScreen extends Screen {
    private final Screen lastScreen;

    /**
     * Arguments ignored; lists no languages.
     */
    public LanguageSelectScreen(Screen lastScreen, Options options, LanguageManager languageManager) {
        super(Component.m_237113_("Language..."));
        this.lastScreen = lastScreen;
    }

    /** onClose: back to the screen it was opened from. */
    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(lastScreen);
    }
}
