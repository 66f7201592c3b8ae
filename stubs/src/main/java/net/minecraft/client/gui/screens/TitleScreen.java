// Stand-in of the game: the vanilla title screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.ModListScreen;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.m_237113_("Title Screen"));
    }

    @Override
    protected void m_7856_() {
        // Only five buttons are made here and the name is plain text; the game's title screen adds
        // language and accessibility buttons, a logo image and a panorama.
        int left = f_96543_ / 2 - 100;
        int top = f_96544_ / 4 + 48;
        m_142416_(Button.m_253074_(Component.m_237113_("Singleplayer"), button -> f_96541_.m_91152_(new SelectWorldScreen(this)))
                .m_252987_(left, top, 200, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Multiplayer"), button -> f_96541_.m_91152_(new JoinMultiplayerScreen(this)))
                .m_252987_(left, top + 24, 200, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Mods"), button -> f_96541_.m_91152_(new ModListScreen(this)))
                .m_252987_(left, top + 48, 200, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Options..."), button -> f_96541_.m_91152_(new OptionsScreen(this, f_96541_.f_91066_)))
                .m_252987_(left, top + 84, 98, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Quit Game"), button -> f_96541_.m_91395_())
                .m_252987_(left + 102, top + 84, 98, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280137_(f_96547_, "Minecraft", f_96543_ / 2, 30, 0xFFFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6913_() {
        return false;
    }
}
