// Stand-in of the game: 2D GUI drawing, printed as [draw] lines instead of drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Locale;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose;

    public GuiGraphics() {
        this(new PoseStack());
    }

    public GuiGraphics(PoseStack pose) {
        this.pose = pose;
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** drawCenteredString (String) */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true);
    }

    /** drawCenteredString (Component) */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        drawText(font, text.getString(), styleColor(text), x - font.m_92852_(text) / 2, y, color, true);
    }

    /** drawString (Component, with shadow); returns the x where the text ends. */
    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return drawText(font, text.getString(), styleColor(text), x, y, color, true);
    }

    /** drawString (String); returns the x where the text ends. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return 0;
        }
        return drawText(font, text, null, x, y, color, dropShadow);
    }

    /** blit of a whole texture region scaled to w x h. */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        // The game copies the w x h region at u, v; this stub ignores u, v and the texture size.
        StringBuilder line = new StringBuilder("[draw] blit ").append(texture)
                .append(' ').append(Math.round(pose.transformX(x)))
                .append(' ').append(Math.round(pose.transformY(y)))
                .append(' ').append(Math.round(width * pose.scaleX()))
                .append(' ').append(Math.round(height * pose.scaleY()));
        float[] color = RenderSystem.getShaderColor();
        if (color[0] != 1.0f || color[1] != 1.0f || color[2] != 1.0f || color[3] != 1.0f) {
            line.append(" color ").append(decimal(color[0])).append(' ').append(decimal(color[1]))
                    .append(' ').append(decimal(color[2])).append(' ').append(decimal(color[3]));
        }
        System.out.println(line);
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        // The game orders the corners before filling; this stub prints them as passed.
        System.out.println("[draw] fill " + Math.round(pose.transformX(x1)) + " " + Math.round(pose.transformY(y1))
                + " " + Math.round(pose.transformX(x2)) + " " + Math.round(pose.transformY(y2)) + " " + hex(color));
    }

    private int drawText(Font font, String text, Integer styleRgb, int x, int y, int color, boolean shadow) {
        // As the game does: a colour whose alpha is (nearly) zero is drawn opaque, and a text's own
        // colour style replaces the red, green and blue of the given colour.
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        if (styleRgb != null) {
            argb = (argb & 0xFF000000) | (styleRgb & 0xFFFFFF);
        }
        if (text.isEmpty()) {
            return x;
        }
        StringBuilder line = new StringBuilder("[draw] text \"").append(text).append("\" ")
                .append(Math.round(pose.transformX(x))).append(' ')
                .append(Math.round(pose.transformY(y))).append(' ').append(hex(argb));
        if (pose.scaleX() != 1.0f) {
            line.append(" scale ").append(decimal(pose.scaleX()));
        }
        System.out.println(line);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    private static Integer styleColor(Component text) {
        ChatFormatting format = text.getColor();
        return format == null ? null : format.m_126665_();
    }

    private static String hex(int argb) {
        return String.format(Locale.ROOT, "#%08X", argb);
    }

    private static String decimal(float value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
