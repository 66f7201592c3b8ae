/*
 * Draws a parchment-coloured panel beside the player inventory screen after it renders, showing a
 * figure whose ears, arms and legs are marked when the matching bit is set in the severed-limb
 * mask that ClientPacketHandlers holds for the local player's m_19879_. onInventoryRender lays out
 * the panel and the figure, drawPart draws each piece, and a footer counts the marked bits.
 */
package com.telraren.forgottenvisitors.client;

import com.telraren.forgottenvisitors.gore.GoreEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "forgotten_visitors", value = Dist.CLIENT)
public final class MickeyConditionOverlay {
    private MickeyConditionOverlay() {
    }

    @SubscribeEvent
    public static void onInventoryRender(ScreenEvent.Render.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (!(event.getScreen() instanceof InventoryScreen) || mc.f_91074_ == null) {
            return;
        }

        int width = 116;
        int height = 156;
        // The panel sits right of centre but no closer than 6 px to the right edge, and never left
        // of x = 4: on a 480-wide screen, min(480 - 116 - 6, 240 + 92) gives 332.
        int left = Math.min(event.getScreen().f_96543_ - width - 6, event.getScreen().f_96543_ / 2 + 92);
        int top = Math.max(8, event.getScreen().f_96544_ / 2 - height / 2);
        if (left < 4) {
            left = 4;
        }
        int limbs = ClientPacketHandlers.getSeveredLimbs(mc.f_91074_.m_19879_());

        event.getGuiGraphics().m_280509_(left, top, left + width, top + height, 0xE8C9B27C);
        event.getGuiGraphics().m_280509_(left + 3, top + 3, left + width - 3, top + height - 3, 0xE8E2D1A1);
        event.getGuiGraphics().m_280509_(left + 7, top + 25, left + width - 7, top + height - 8, 0x44FFF7D5);
        event.getGuiGraphics().m_280137_(mc.f_91062_, "MICKEY CONDITION", left + width / 2, top + 10, 0xFF351A12);

        int cx = left + width / 2;
        int cy = top + 39;

        drawPart(event, "ear1", cx - 30, cy + 2, 16, 19, (limbs & GoreEffects.EAR1) != 0);
        drawPart(event, "ear2", cx + 14, cy + 2, 16, 19, (limbs & GoreEffects.EAR2) != 0);
        // Head and body are always drawn intact; only the six flagged parts can show as lost.
        drawPart(event, "head", cx - 17, cy + 16, 34, 27, false);
        drawPart(event, "body", cx - 14, cy + 45, 28, 38, false);
        drawPart(event, "left arm", cx - 36, cy + 50, 17, 34, (limbs & GoreEffects.LEFT_ARM) != 0);
        drawPart(event, "right arm", cx + 19, cy + 50, 17, 34, (limbs & GoreEffects.RIGHT_ARM) != 0);
        drawPart(event, "left leg", cx - 20, cy + 85, 16, 33, (limbs & GoreEffects.LEFT_LEG) != 0);
        drawPart(event, "right leg", cx + 4, cy + 85, 16, 33, (limbs & GoreEffects.RIGHT_LEG) != 0);

        // Counts set bits among the low six bits of the mask: a mask of 0b000101 gives 2 and the
        // text "2 PARTS LOST".
        int missing = Integer.bitCount(limbs & 0x3F);
        String status = missing == 0 ? "WHOLE" : missing + " PARTS LOST";
        event.getGuiGraphics().m_280137_(mc.f_91062_, status, cx, top + height - 18, missing == 0 ? 0xFF28421C : 0xFF7A0D0D);
    }

    private static void drawPart(ScreenEvent.Render.Post event, String name, int x, int y, int w, int h, boolean lost) {
        // Every part gets a 2 px outline around an inset fill; a lost part also gets a red bar
        // across its vertical middle and its name printed just below it.
        int outline = lost ? 0xFF4B0505 : 0xFF20150F;
        int fill = lost ? 0xFF220606 : 0xFF1A1815;
        event.getGuiGraphics().m_280509_(x, y, x + w, y + h, outline);
        event.getGuiGraphics().m_280509_(x + 2, y + 2, x + w - 2, y + h - 2, fill);
        if (lost) {
            event.getGuiGraphics().m_280509_(x + 3, y + h / 2, x + w - 3, y + h / 2 + 2, 0xFFE03131);
            event.getGuiGraphics().m_280056_(Minecraft.m_91087_().f_91062_, name, x, y + h + 1, 0xFF6A100D, false);
        }
    }
}
