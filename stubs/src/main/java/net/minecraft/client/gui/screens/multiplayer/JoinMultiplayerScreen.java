// Stand-in of the game: the vanilla multiplayer screen.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends Screen {
    private final Screen lastScreen;

    /**
     * Shows no servers, unlike vanilla.
     */
    public JoinMultiplayerScreen(Screen lastScreen) {
        super(Component.m_237113_("Play Multiplayer"));
        this.lastScreen = lastScreen;
    }

    /** onClose: back to the screen it was opened from. */
    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(lastScreen);
    }
}
