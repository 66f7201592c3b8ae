/*
 * Collects a developer password in a text box, sends it to the server as a
 * SubmitDevPasswordPacket, then closes. The Unlock button and both Enter keys go through submit,
 * while Cancel closes without sending anything.
 */
package com.telraren.forgottenvisitors.client.gui;

import com.telraren.forgottenvisitors.network.NetworkHandler;
import com.telraren.forgottenvisitors.network.packet.SubmitDevPasswordPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ForgottenVisitorsPasswordScreen extends Screen {
    private EditBox password;

    public ForgottenVisitorsPasswordScreen() {
        super(Component.m_237113_("Forgotten Visitors Dev Access"));
    }

    @Override
    protected void m_7856_() {
        // The box is limited to 128 characters, shows a "Password" hint while empty, and gets
        // initial focus so typing goes straight into it.
        password = new EditBox(f_96547_, f_96543_ / 2 - 90, f_96544_ / 2 - 8, 180, 20, Component.m_237113_("Password"));
        password.m_94199_(128);
        password.m_94167_("Password");
        m_142416_(password);
        m_264313_(password);
        m_142416_(Button.m_253074_(Component.m_237113_("Unlock"), button -> submit())
                .m_252987_(f_96543_ / 2 - 90, f_96544_ / 2 + 20, 86, 20)
                .m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Cancel"), button -> m_7379_())
                .m_252987_(f_96543_ / 2 + 4, f_96544_ / 2 + 20, 86, 20)
                .m_253136_());
    }

    private void submit() {
        // Sends whatever the box holds, including an empty string, with no check on the client.
        // Closing right after means a repeated Enter press cannot send twice from this screen.
        NetworkHandler.CHANNEL.sendToServer(new SubmitDevPasswordPacket(password.m_94155_()));
        m_7379_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Enter or keypad Enter submits the password
        if (keyCode == 257 || keyCode == 335) {
            submit();
            return true;
        }
        // Every other key goes to the default handling, which covers typing into the focused box.
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, f_96544_ / 2 - 34, 0xAA2222);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
