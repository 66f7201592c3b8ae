// Stand-in of the game: Forge's mod list screen.
package net.minecraftforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModListScreen extends Screen {
    private final Screen lastScreen;

    public ModListScreen(Screen lastScreen) {
        super(Component.m_237113_("Mods"));
        this.lastScreen = lastScreen;
    }

    /** onClose: back to the screen it was opened from. */
    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(lastScreen);
    }
}
