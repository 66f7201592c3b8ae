package com.telraren.forgottenvisitors.client.menu;

import com.telraren.forgottenvisitors.client.gui.JumpscareScreen;
import com.telraren.forgottenvisitors.registry.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gives other screens the mod's button look and sounds through Forge screen events. After each
 * screen's init it records, in a map keyed by screen, its visible widgets that are not edit boxes,
 * sliders or string widgets. After each render it plays a hover sound when the cursor enters a
 * recorded widget and, except on the custom title screen, draws the textured button over it. A
 * left click on a recorded widget plays a click sound, and for buttons it cancels the event and
 * presses the button directly. Both maps are WeakHashMaps, so their entries go away with their
 * keys.
 */
@Mod.EventBusSubscriber(modid = "forgotten_visitors", value = Dist.CLIENT)
public final class GlobalButtonSkin {
    /**
     * Filled on each init; a later init of the same screen replaces its list.
     */
    private static final Map<Screen, List<AbstractWidget>> SCREEN_WIDGETS = new WeakHashMap<>();
    /**
     * Last known hover state of each widget, so the hover sound plays only on the change from not
     * hovered to hovered.
     */
    private static final Map<AbstractWidget, Boolean> HOVERED = new WeakHashMap<>();

    private GlobalButtonSkin() {
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        List<AbstractWidget> widgets = new ArrayList<>();
        for (GuiEventListener listener : event.getListenersList()) {
            if (listener instanceof AbstractWidget widget && shouldHandle(widget)) {
                widgets.add(widget);
                // Resetting the stored state means a widget already under the cursor after init
                // plays the sound again on the next render.
                HOVERED.remove(widget);
            }
        }
        SCREEN_WIDGETS.put(event.getScreen(), widgets);
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        Screen screen = event.getScreen();
        List<AbstractWidget> widgets = SCREEN_WIDGETS.get(screen);
        // Intro and jumpscare screens get neither sounds nor skin, and screens with no recorded
        // widgets are skipped.
        if (widgets == null || widgets.isEmpty() || screen instanceof ForgottenIntroScreen || screen instanceof JumpscareScreen) {
            return;
        }

        // On ForgottenVisitorsTitleScreen only the hover sound is handled, because its own buttons
        // draw themselves.
        boolean drawOverlay = !(screen instanceof ForgottenVisitorsTitleScreen);
        for (AbstractWidget widget : widgets) {
            // Rechecked every frame, so a widget whose f_93624_ has turned false since init is
            // skipped.
            if (!shouldHandle(widget)) {
                continue;
            }

            boolean hovered = contains(widget, event.getMouseX(), event.getMouseY());
            // A null or false entry counts as not hovered, so the first frame with the cursor
            // inside plays the sound.
            if (hovered && !Boolean.TRUE.equals(HOVERED.get(widget))) {
                ForgottenMenuMusic.playUiSound(ModSounds.MOUSE_HOVER.get(), 0.7f, 1.0f);
            }
            HOVERED.put(widget, hovered);

            if (!drawOverlay) {
                continue;
            }
            drawSkinnedButton(event.getGuiGraphics(), widget, hovered);
        }
    }

    @SubscribeEvent
    public static void onMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
        // Handles only mouse button 0, and skips the intro and the custom title screen, whose
        // ForgottenMenuButton plays CLICK_BUTTON itself.
        if (event.getButton() != 0 || event.getScreen() instanceof ForgottenIntroScreen || event.getScreen() instanceof ForgottenVisitorsTitleScreen) {
            return;
        }
        List<AbstractWidget> widgets = SCREEN_WIDGETS.get(event.getScreen());
        if (widgets == null) {
            return;
        }
        for (AbstractWidget widget : widgets) {
            // The first recorded widget under the cursor takes the click, and the method returns
            // after it, so overlapping widgets produce one click.
            if (!shouldHandle(widget) || !contains(widget, event.getMouseX(), event.getMouseY())) {
                continue;
            }
            ForgottenMenuMusic.playUiSound(ModSounds.CLICK_BUTTON.get(), 0.95f, 1.0f);
            // For buttons the event is cancelled and m_5691_ is called directly; other widgets get
            // only the sound and keep their normal handling, and no press happens if the event
            // cannot be cancelled.
            if (widget instanceof AbstractButton button && event.isCancelable()) {
                event.setCanceled(true);
                button.m_5691_();
            }
            return;
        }
    }

    private static void drawSkinnedButton(GuiGraphics graphics, AbstractWidget widget, boolean hovered) {
        int x = widget.m_252754_();
        int y = widget.m_252907_();
        int width = widget.m_5711_();
        int height = widget.m_93694_();

        // Widgets smaller than 18×12 are left unskinned.
        if (width < 18 || height < 12) {
            return;
        }

        graphics.m_280163_(
                hovered ? ForgottenMenuTextures.BUTTON_HOVER : ForgottenMenuTextures.BUTTON_IDLE,
                x, y, 0.0f, 0.0f, width, height, width, height
        );

        // The label is bright red when hovered, darker red when f_93623_ is true, and grey
        // otherwise.
        int color = widget.f_93623_ ? (hovered ? 0xFFFF3333 : 0xFFB21616) : 0xFF696969;
        // The same -1/0/+1 shake as the menu button, changing every 70 clock units.
        int jitter = hovered ? (int) ((Util.m_137550_() / 70L) % 3L) - 1 : 0;
        // The text is centred at width/2 and placed at (height − 8)/2 down, which is 6 for a
        // 20-high button.
        graphics.m_280653_(
                Minecraft.m_91087_().f_91062_,
                widget.m_6035_(),
                x + width / 2 + jitter,
                y + (height - 8) / 2,
                color
        );

        if (hovered) {
            long phase = Util.m_137550_() / 95L;
            // A one-pixel strip walks down the button every 95 units and wraps: on a 20-high
            // button it cycles through 15 rows, from y + 2 to y + 16.
            int stripY = y + 2 + (int) (phase % Math.max(1, height - 5));
            graphics.m_280509_(x + 4, stripY, x + width - 5, Math.min(y + height - 2, stripY + 1), 0x77A0A0A0);
            graphics.m_280509_(x + 7, y + height - 4, x + width - 10, y + height - 2, 0x55701818);
        }
    }

    /**
     * Edit boxes, sliders and string widgets keep their own rendering and input.
     */
    private static boolean shouldHandle(AbstractWidget widget) {
        return widget.f_93624_
                && !(widget instanceof EditBox)
                && !(widget instanceof AbstractSliderButton)
                && !(widget instanceof StringWidget);
    }

    /**
     * The bounds are half-open, so a point on the right or bottom edge is outside. Both f_93624_
     * and f_93623_ are required, so a widget with either false never counts as hovered or clicked.
     */
    private static boolean contains(AbstractWidget widget, double mouseX, double mouseY) {
        return widget.f_93624_
                && widget.f_93623_
                && mouseX >= widget.m_252754_()
                && mouseY >= widget.m_252907_()
                && mouseX < widget.m_252754_() + widget.m_5711_()
                && mouseY < widget.m_252907_() + widget.m_93694_();
    }
}
