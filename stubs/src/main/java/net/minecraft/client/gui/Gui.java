// Stand-in of the game: the in-game HUD; of it only the health bar is drawn.
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

public class Gui {
    private static final ResourceLocation ICONS = new ResourceLocation("textures/gui/icons.png");

    private Gui() {
    }

    /**
     * The hearts over the hotbar, ten a row and rows stacked upwards: each heart's container, and a full or
     * half heart over it while health covers it. Players in creative or spectator mode have none.
     */
    public static void renderHealth(GuiGraphics graphics, Player player, int width, int height) {
        if (player.m_7500_() || player.m_5833_()) {
            return;
        }
        int health = Mth.m_14167_(player.m_21223_());
        int hearts = Mth.m_14167_(Math.max(player.m_21233_(), health) / 2.0F);
        int rowHeight = Math.max(10 - ((hearts + 9) / 10 - 2), 3);
        // Unlike the game, no absorption, blinking, poisoned or withered hearts are drawn here.
        for (int i = hearts - 1; i >= 0; i--) {
            int x = width / 2 - 91 + i % 10 * 8;
            int y = height - 39 - i / 10 * rowHeight;
            graphics.m_280163_(ICONS, x, y, 16, 0, 9, 9, 256, 256);
            if (i * 2 < health) {
                graphics.m_280163_(ICONS, x, y, i * 2 + 1 == health ? 61 : 52, 0, 9, 9, 256, 256);
            }
        }
    }
}
