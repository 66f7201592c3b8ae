// Stand-in of the game: the client singleton; its screen, world, player, sound and texture managers, task queue, tick and frame.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Locale;
import java.util.function.Function;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft extends BlockableEventLoop {
    private static Minecraft instance;

    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    private final Window window = new Window(640, 360);
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager();
    private final net.minecraft.client.renderer.texture.TextureManager textureManager = new net.minecraft.client.renderer.texture.TextureManager();
    private final LanguageManager languageManager = new LanguageManager();
    private ClientPacketListener connection;
    private MinecraftServer singleplayerServer;
    private boolean running = true;
    private double mouseX;
    private double mouseY;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public MusicManager m_91397_() {
        return musicManager;
    }

    public net.minecraft.client.renderer.texture.TextureManager m_91097_() {
        return textureManager;
    }

    public LanguageManager m_91102_() {
        return languageManager;
    }

    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) {
        return ((TextureAtlas) textureManager.m_118506_(atlas))::m_118316_;
    }

    public ClientPacketListener m_91403_() {
        return connection;
    }

    public MinecraftServer m_91092_() {
        return singleplayerServer;
    }

    public boolean isRunning() {
        return running;
    }

    public void m_91395_() {
        running = false;
    }

    /** The world the client shows, or none (null level) when it leaves. */
    public void setWorld(ClientLevel level, LocalPlayer player, ClientPacketListener connection, MinecraftServer server) {
        this.f_91073_ = level;
        this.f_91074_ = player;
        this.connection = connection;
        this.singleplayerServer = server;
    }

    public void setMouse(double x, double y) {
        mouseX = x;
        mouseY = y;
    }

    /** Opens a screen through ScreenEvent.Opening, which may replace it; with no world, closing opens the title screen. */
    public void m_91152_(Screen screen) {
        // Unlike the game, a null screen while the local player is dead opens no death screen and
        // triggers no respawn here.
        if (screen == null && f_91073_ == null) {
            screen = new TitleScreen();
        }
        Screen old = f_91080_;
        if (screen != null) {
            ScreenEvent.Opening event = new ScreenEvent.Opening(old, screen);
            if (MinecraftForge.EVENT_BUS.post(event)) {
                return;
            }
            screen = event.getNewScreen();
        }
        // Forge also posts ScreenEvent.Closing for the old screen here; this stub does not.
        if (old != null && old != screen) {
            old.m_7861_();
        }
        f_91080_ = screen;
        if (screen == null) {
            System.out.println("[screen] none");
            return;
        }
        System.out.println("[screen] " + screen.getClass().getSimpleName() + " \"" + screen.m_96636_().getString() + "\"");
        screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    /** One client tick: the tick events around the screen's tick, the local player's age and the tickable sounds. */
    public void tick() {
        // The game's tick also advances the HUD, renderers and level, which this stub does not.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) {
            f_91080_.m_86600_();
        }
        if (f_91074_ != null) {
            f_91074_.m_8119_();
        }
        soundManager.tick();
        musicManager.m_120184_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame; the renderers, HUD and camera in a world, then the open screen. */
    public void render(Runnable renderWorld) {
        // Always zero here, whereas the game passes the fraction of a tick elapsed since the last
        // one.
        float partialTick = 0.0F;
        if (f_91073_ != null) {
            renderWorld.run();
            GuiGraphics hud = new GuiGraphics();
            // Unlike the game, the health bar is drawn even while the options hide the GUI.
            if (f_91074_ != null) {
                net.minecraft.client.gui.Gui.renderHealth(hud, f_91074_, window.m_85445_(), window.m_85446_());
            }
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, hud, partialTick));
            if (f_91074_ != null) {
                ViewportEvent.ComputeCameraAngles camera = new ViewportEvent.ComputeCameraAngles(partialTick, f_91074_.m_146908_(), f_91074_.m_146909_(), 0.0F);
                MinecraftForge.EVENT_BUS.post(camera);
                System.out.println(String.format(Locale.ROOT, "[camera] pitch %.2f yaw %.2f roll %.2f", camera.getPitch(), camera.getYaw(), camera.getRoll()));
            }
        }
        if (f_91080_ != null) {
            GuiGraphics graphics = new GuiGraphics(new PoseStack());
            // The game first posts a cancellable ScreenEvent.Render.Pre and skips drawing if it is
            // cancelled; here the screen is always drawn.
            f_91080_.m_88315_(graphics, (int) mouseX, (int) mouseY, partialTick);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(f_91080_, graphics, (int) mouseX, (int) mouseY, partialTick));
        }
    }
}
