/*
 * Plays a full-screen frame animation for one visitor and closes itself after 35 ticks. The tick
 * counter, advanced once per tick, drives both the closing and which frame is drawn, so the
 * animation loops for as long as the screen stays open.
 */
package com.telraren.forgottenvisitors.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class JumpscareScreen extends Screen {
    private final String visitorId;
    private int ticks;

    public JumpscareScreen(String id) {
        super(Component.m_237119_());
        // A null or blank id falls back to "the_face", which uses the default 14-frame count.
        this.visitorId = id == null || id.isBlank() ? "the_face" : id;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_86600_() {
        ticks++;
        if (ticks > 34) {
            Minecraft.m_91087_().m_91152_(null);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Number of animation frames available per visitor
        int frames = switch (visitorId) {
            case "acephalous", "impurity" -> 19;
            case "photo_negative_mickey" -> 5;
            case "willie" -> 21;
            case "undying" -> 20;
            case "oswald" -> 17;
            default -> 14;
        };
        // The frame index wraps per visitor. For example, "willie" at tick 23 shows 23 % 21 = 2
        // and loads "textures/gui/jumpscare/willie/frame_02.png". The partial tick is ignored, so
        // each frame holds for a whole tick.
        int frame = ticks % frames;
        graphics.m_280163_(new ResourceLocation("forgotten_visitors", "textures/gui/jumpscare/" + visitorId + "/frame_" + String.format("%02d", frame) + ".png"),
                0, 0, 0.0F, 0.0F, f_96543_, f_96544_, f_96543_, f_96544_);
    }
}
