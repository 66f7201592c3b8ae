/*
 * Shows a five-page lore book as full-size images, one texture per page, with buttons to step
 * back, step forward and close. The page index is the only state: the button callbacks change it,
 * and each frame draws the texture at that index, centred on the screen.
 */
package com.telraren.forgottenvisitors.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ForgottenLoreBookScreen extends Screen {
    /**
     * Page textures in reading order. The forward button's upper bound comes from this array's
     * length, so adding an entry here also adds a reachable page.
     */
    private static final ResourceLocation[] PAGES = new ResourceLocation[]{
            new ResourceLocation("forgotten_visitors", "textures/gui/lore/page_0.png"),
            new ResourceLocation("forgotten_visitors", "textures/gui/lore/page_1.png"),
            new ResourceLocation("forgotten_visitors", "textures/gui/lore/page_2.png"),
            new ResourceLocation("forgotten_visitors", "textures/gui/lore/page_3.png"),
            new ResourceLocation("forgotten_visitors", "textures/gui/lore/page_4.png")
    };

    private int page;

    public ForgottenLoreBookScreen() {
        super(Component.m_237113_("Forgotten Visitors Lore"));
    }

    @Override
    protected void m_7856_() {
        // The callbacks clamp the index. On page 0 the back button leaves it at 0, and on the last
        // page (index 4) forward leaves it at 4, so the PAGES lookup stays in range.
        m_142416_(Button.m_253074_(Component.m_237113_("<"), button -> page = Math.max(0, page - 1))
                .m_252987_(f_96543_ / 2 - 122, f_96544_ / 2 + 76, 38, 20)
                .m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_(">"), button -> page = Math.min(PAGES.length - 1, page + 1))
                .m_252987_(f_96543_ / 2 + 84, f_96544_ / 2 + 76, 38, 20)
                .m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Close"), button -> m_7379_())
                .m_252987_(f_96543_ / 2 - 35, f_96544_ / 2 + 76, 70, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        int bookWidth = 292;
        int bookHeight = 188;
        int x = f_96543_ / 2 - bookWidth / 2;
        int y = f_96544_ / 2 - bookHeight / 2 - 8;
        // Region and texture size are both 292x188, so the whole image maps onto the book
        // rectangle. The rectangle is raised 8 pixels so the buttons at +76 sit near its lower
        // edge.
        graphics.m_280163_(PAGES[page], x, y, 0.0F, 0.0F, bookWidth, bookHeight, bookWidth, bookHeight);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
