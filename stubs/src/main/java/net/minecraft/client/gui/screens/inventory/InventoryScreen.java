// Stand-in of the game: the player's inventory screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen extends Screen {
    private static final int KEY_INVENTORY = 69;
    private static final int IMAGE_WIDTH = 176;
    private static final int IMAGE_HEIGHT = 166;

    public InventoryScreen(Player player) {
        super(Component.m_237113_("Crafting"));
    }

    /** Darkens the world behind, then draws the crafting title where the game puts it. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        int left = (f_96543_ - IMAGE_WIDTH) / 2;
        int top = (f_96544_ - IMAGE_HEIGHT) / 2;
        graphics.m_280056_(f_96547_, f_96539_.getString(), left + 97, top + 8, 0xFF404040, false);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** The inventory key (E) closes it again, as escape does. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (super.m_7933_(keyCode, scanCode, modifiers)) {
            return true;
        }
        // Key 69 is fixed, unlike the game's rebindable inventory key.
        if (keyCode == KEY_INVENTORY) {
            m_7379_();
            return true;
        }
        return false;
    }
}
