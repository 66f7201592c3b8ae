// Stand-in of the game: the vanilla world selection screen.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SelectWorldScreen extends Screen {
    private final Screen lastScreen;

    /**
     * Shows no worlds, unlike vanilla.
     */
    public SelectWorldScreen(Screen lastScreen) {
        super(Component.m_237113_("Select World"));
        this.lastScreen = lastScreen;
    }

    /** onClose: back to the screen it was opened from. */
    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(lastScreen);
    }
}
