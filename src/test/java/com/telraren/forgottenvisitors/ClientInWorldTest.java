/*
 * Runs the client through scripted sessions in the order set by @Order, because game state carries
 * over: the menu theme must still be playing in test 1, and later tests rejoin and arm visits in
 * the same game. Game.run output is checked by substring with ClientMenuTest.has.
 * VisitorWarningOverlay and InvertedTextureController are driven directly through the static start
 * method and reflected private fields and methods. until() ticks one at a time for markers whose
 * timing varies, and stonePixel() reads the live atlas to see the inversion.
 */
package com.telraren.forgottenvisitors;

import static com.telraren.forgottenvisitors.ClientMenuTest.call;
import static com.telraren.forgottenvisitors.ClientMenuTest.has;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.NativeImage;
import com.telraren.forgottenvisitors.client.ClientPacketHandlers;
import com.telraren.forgottenvisitors.client.InvertedTextureController;
import com.telraren.forgottenvisitors.client.VisitorWarningOverlay;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientInWorldTest {
    private static final Class<?> HUD = VisitorWarningOverlay.class;
    private static final String TEXTURES = "forgotten_visitors:textures/entity/";
    /**
     * A camera line with no rotation; finding it means the frame had no screen shake.
     */
    private static final String STILL = "[camera] pitch 0.00 yaw 0.00 roll 0.00";

    /** Ticks until the marker is printed: the ticks taken, then the output. */
    private static String until(String marker, int most) {
        StringBuilder out = new StringBuilder();
        // Ticks one at a time so the count is exact: a marker first seen on the 3rd tick returns
        // "3" and then the output, and the texture test parses that first line.
        for (int i = 1; i <= most; i++) {
            out.append(Game.run("tick"));
            if (out.indexOf(marker) >= 0) {
                return i + "\n" + out;
            }
        }
        throw new AssertionError(marker + " not within " + most + " ticks");
    }

    private static int stonePixel() {
        // Reads pixel (3,3) of the first image of the stone sprite in the block atlas, the live
        // texture that the inversion rewrites.
        return Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(new ResourceLocation("minecraft", "block/stone"))
                .m_245424_().f_243731_[0].m_84985_(3, 3);
    }

    /** The values of the overlay's fields named, joined by spaces. */
    private static String hud(String names) throws Exception {
        StringBuilder values = new StringBuilder();
        // Builds " v1 v2" from the static fields named, then cuts the leading space.
        for (String name : names.split(" ")) {
            values.append(' ').append(field(HUD, name, null));
        }
        return values.substring(1);
    }

    private static Object field(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // A null value makes this a pure read, so a field can never be set to null through it.
        if (value != null) {
            field.set(null, value);
        }
        return field.get(null);
    }

    @Test
    @Order(1)
    void menuThemeStopsOnceAWorldIsOpen() {
        // After 368 ticks the menu theme has played, and joining a world must print its stop.
        has(Game.run("tick 368"), "[sound] forgotten_visitors:main_menu_theme");
        has(Game.run("join cheats", "tick"), "[sound] stop forgotten_visitors:main_menu_theme");
    }

    @Test
    @Order(2)
    void buttonSkinOnOtherScreens() {
        has(Game.run("/the_forgotten_visitors_config", "render"), "[screen] ForgottenVisitorsConfigScreen",
                "button_idle.png 336 116 112 20\n[draw] text \"Screen Shake\" 356 122 #FFB21616");
        // One click plays the click sound and flips screen_shake to false, which is reported in
        // chat.
        assertEquals("[sound] forgotten_visitors:click_button_sound ui 0.95 1.00\n[chat] Forgotten Visitors config screen_shake = false {gray}",
                Game.run("click Screen Shake").strip());
        // The hover sound and hover skin appear on the first render after the click; the next
        // render prints no mouse_hover again.
        has(Game.run("render"), "mouse_hover ui 0.70 1.00\n[draw] blit forgotten_visitors:textures/gui/menu/buttons/button_hover.png 336 116 112 20", "#FFFF3333");
        assertFalse(Game.run("render").contains("mouse_hover"));
        // A second click sets screen_shake back to true before the screen closes, leaving the
        // config as it was.
        has(Game.run("click Screen Shake", "key 256"), "screen_shake = true", "[screen] none");
    }

    @Test
    @Order(3)
    void hudWarningsAndCameraShake() {
        // Day 4 first paints a black fill, then the time, the night ordinal and the special-night
        // title.
        has(Game.run("join cheats", "/fv_events day 4", "tick 20", "render", "tick 60"), "[draw] fill 0 0 640 360 #FF000000",
                "\"12:00 AM\"", "\"4th Night\"", "\"QUADRUPLE VISIT NIGHT\"");
        String countdown = Game.run("/fv_events visit willie", "tick 100", "render");
        has(countdown, "\"THEY ARE VISITING YOU IN:\"", "\"69s\"", " BLOCKS AWAY\"", STILL);
        assertFalse(Game.run("tick 1100", "render").contains(STILL), "shakes in the last 400 ticks");
        // With screen_shake toggled off the same render is still; the option is toggled back at
        // once.
        has(Game.run("/fv_config_toggle screen_shake", "render", "/fv_config_toggle screen_shake"), STILL);
        has(Game.run("tick 263", "render"), "[draw] text \"9.9\"", "9 BLOCKS AWAY\"");
        // A VisitorWarningPacket with 1200 countdown ticks has now been sent, and the RUN and HE'S
        // COMING text are drawn.
        has(Game.run("tick 201", "render"), "[packet] VisitorWarningPacket[countdownTicks=1200", "[draw] text \"RUN\"", "\"HE'S COMING\"");
        until("screens_sound", 460);
        has(Game.run("render"), "[draw] blit forgotten_visitors:textures/gui/visit_screens/");
        // Lets the visit finish before the next test.
        Game.run("tick 1300");
    }

    @Test
    @Order(4)
    void spritesInvertForTheSecondsAndVisitThenRestore() {
        int original = stonePixel();
        // No sprite changes in the first 1462 ticks; the inversion starts on the next tick.
        assertFalse(Game.run("join cheats", "/fv_events visit willie", "tick 1462").contains("[texture]"));
        String first = Game.run("tick");
        // That first changed tick uploads stone alone, and its pixel reads 0 while it is blank.
        has(first, "[texture] upload minecraft:block/stone");
        assertFalse(first.contains("glass"), "one sprite a tick");
        assertEquals(0, stonePixel(), "blank");
        has(Game.run("tick 2"), "upload minecraft:block/glass", "upload minecraft:block/oak_planks");
        // The visit reaches phase 2, with 1200 countdown and 1200 shake ticks.
        has(Game.run("tick 200"), "countdownTicks=1200, shakeTicks=1200, phase=2");
        String restore = until("[texture] upload", 1300);
        // The restore starts more than 1200 ticks later; then all three sprites return and the
        // stone pixel matches its first value.
        assertTrue(Integer.parseInt(restore.lines().findFirst().get()) > 1200);
        restore += Game.run("tick 2");
        has(restore, "upload minecraft:block/stone", "upload minecraft:block/glass", "upload minecraft:block/oak_planks");
        assertEquals(original, stonePixel());
    }

    @Test
    @Order(5)
    void jumpscareFramesThenCloseAfter35Ticks() {
        Game.run("join cheats", "/give forgotten_visitors:willie_spawn_egg", "key 50", "use");
        // The jumpscare screen opens within 40 ticks of the spawn, together with Willie's sound.
        has(until("[screen] JumpscareScreen", 40), "[sound] forgotten_visitors:willie_jumpscare");
        has(Game.run("render"), "[draw] blit forgotten_visitors:textures/gui/jumpscare/willie/frame_01.png 0 0 640 360");
        has(Game.run("tick 25", "render"), "willie/frame_05.png");
        // Eight more ticks keep the screen, and the tick after them closes it.
        assertFalse(Game.run("tick 8").contains("[screen]"));
        has(Game.run("tick"), "[screen] none");
    }

    @Test
    @Order(6)
    void renderersOfVisitorsMorphsLimbsAndMachete() {
        String morph = Game.run("join cheats", "tick 5", "render", "attack", "render");
        has(morph, "model minecraft:player forgotten_visitors:geo/mickey_morph.geo.json " + TEXTURES + "mickey_morph.png idle scale 2.00",
                "mickey_morph.png attack scale 2.00");
        // The morph is drawn as a scaled model, first idle and then in its attack animation, and
        // the vanilla player draw is absent.
        assertFalse(morph.contains("[draw] player"), "the vanilla render is cancelled");
        String willie = "model forgotten_visitors:willie forgotten_visitors:geo/willie.geo.json " + TEXTURES + "willie.png ";
        has(Game.run("/give forgotten_visitors:willie_spawn_egg", "/give forgotten_visitors:the_face_machete", "key 50", "use", "tick 2", "render"),
                willie + "slash scale 2.00");
        // With animations toggled off Willie falls back to idle; the option is toggled on again.
        has(Game.run("/fv_config_toggle animations", "render", "/fv_config_toggle animations"), willie + "idle scale 2.00");
        has(Game.run("key 256", "key 51", "render"), "model forgotten_visitors:the_face_machete forgotten_visitors:geo/the_face_machete.geo.json "
                + TEXTURES + "the_face.png none scale 1.00");
        int id = Minecraft.m_91087_().f_91074_.m_19879_();
        // Unmorphing brings back the vanilla player, whose parts the mask hides: 5 is bits 1 and
        // 4, the right leg and right arm with their pants and sleeve, and 0 hides nothing.
        Game.run("/fv_dev_unmorph");
        ClientPacketHandlers.syncSeveredLimbs(id, 5);
        has(Game.run("render"), "[draw] player Player hidden right_arm,right_leg,right_sleeve,right_pants");
        ClientPacketHandlers.syncSeveredLimbs(id, 0);
        has(Game.run("render"), "[draw] player Player hidden none");
    }

    @Test
    @Order(7)
    void overlayStartDispatchesByPhase() throws Exception {
        String countdown = "countdownTicks shakeWindowTicks countdownSpecial";
        VisitorWarningOverlay.start(0, 0, 11, 0);
        // start(0, 0, 11, 0) fills the day announcement fields with 1, 1, 1 and true.
        assertEquals("1 1 1 true", hud("dayAnnouncementTicks dayAnnouncementNight dayAnnouncementVisitors dayAnnouncementSpecial"));
        VisitorWarningOverlay.start(300, 100, 0, 30);
        // The second call, with 320 and 50, leaves the fields at 300 and 100 from the first.
        VisitorWarningOverlay.start(320, 50, 4, 30);
        assertEquals("300 100 false", hud(countdown));
        VisitorWarningOverlay.start(330, 500, 4, 30);
        // The 500 asked for is cut to the 330 countdown, and this call sets countdownSpecial,
        // which the render shows as glitch digits.
        assertEquals("330 330 true", hud(countdown));
        has(Game.run("render"), "\"THEY ARE VISITING YOU IN:\"", "glitch_digits/digit_1_", "glitch_digits/digit_7_");
        VisitorWarningOverlay.start(60, 500, 3, 30);
        // Again 500 is cut to the countdown, here 60, this time without the special flag.
        assertEquals("60 60 false", hud(countdown));
        VisitorWarningOverlay.start(40, 0, 5, -1);
        // This call sets the second-phase fields, zeroes countdownTicks and stores 25 as
        // realDistanceBlocks, while the render shows 180 blocks away.
        assertEquals("40 true 0 25", hud("secondTicks secondSpecial countdownTicks realDistanceBlocks"));
        has(Game.run("render"), "glitch_digits/digit_2_", "\"180 BLOCKS AWAY\"");
        VisitorWarningOverlay.start(1200, 0, 6, 30);
        // With 1200 here visitTicks takes the value and the second-phase fields are cleared.
        assertEquals("1200 0 false", hud("visitTicks secondTicks secondSpecial"));
    }

    @Test
    @Order(8)
    void nightOrdinalsAndSpecialNightTitles() throws Exception {
        String[] names = {"1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "22nd", "111th", "112th"};
        for (String name : names) {
            // The number is the name minus its two-letter suffix, so 11, 12, 13, 111 and 112 must
            // all take th.
            assertEquals(name, call(HUD, "ordinal", Integer.parseInt(name.substring(0, name.length() - 2))));
        }
        String[] titles = {"DOUBLE VISIT NIGHT", "SPECIAL VISIT: 3 VISITORS", "QUADRUPLE VISIT NIGHT", "ALL VISITORS NIGHT", "ALL VISITORS NIGHT"};
        int[] visitors = {2, 3, 4, 8, 9};
        for (int i = 0; i < titles.length; i++) {
            // Counts 2, 3 and 4 have their own titles; 8 and 9 both give ALL VISITORS NIGHT.
            assertEquals(titles[i], call(HUD, "specialNightTitle", visitors[i]));
        }
    }

    @Test
    @Order(9)
    void countdownAndDistanceText() throws Exception {
        VisitorWarningOverlay.start(201, 0, 3, 30);
        // At 201 ticks the text shows whole seconds rounded up, 11s; at 200 it switches to tenths.
        has(Game.run("render"), "[draw] text \"11s\"");
        VisitorWarningOverlay.start(200, 0, 3, 30);
        has(Game.run("render"), "[draw] text \"10.0s\"");
        // With f_92062_ set, no overlay text is drawn; the flag is cleared right after.
        Minecraft.m_91087_().f_91066_.f_92062_ = true;
        assertFalse(Game.run("render").contains("[draw] text"), "hidden GUI");
        Minecraft.m_91087_().f_91066_.f_92062_ = false;
        field(HUD, "fakeDistanceBlocks", 5000);
        // Each pair is {countdownTicks, shown distance} with a fake distance of 5000: 5000 holds
        // down to 164 ticks, 92 shows 651, and 20 down to 0 shows 30.
        int[][] countdown = {{200, 5000}, {164, 5000}, {92, 651}, {20, 30}, {0, 30}};
        for (int[] c : countdown) {
            field(HUD, "countdownTicks", c[0]);
            assertEquals(c[1], call(HUD, "countdownDisplayDistance"), "at " + c[0]);
        }
        // Each row is {secondTicks, realDistanceBlocks, shown} over 100 total ticks: at 100 ticks
        // 25 shows as 180 and 100 as 210, at 50 ticks 100 shows as 155, and at 0 the real 100
        // shows.
        int[][] seconds = {{100, 25, 180}, {100, 100, 210}, {50, 100, 155}, {0, 100, 100}};
        field(HUD, "secondTotalTicks", 100);
        for (int[] c : seconds) {
            field(HUD, "secondTicks", c[0]);
            field(HUD, "realDistanceBlocks", c[1]);
            assertEquals(c[2], call(HUD, "secondDisplayDistance"));
        }
    }

    @Test
    @Order(10)
    void textureTransitionBudgetAndBackupRestore() throws Exception {
        Class<?> c = InvertedTextureController.class;
        // Each row is {requestedEnabled, transitionTicksRemaining, budget argument, expected}:
        // true, 10, 100 gives 11; false, 5, 20 gives 5; false, 1, 20 gives the full 20.
        for (Object[] k : new Object[][]{{true, 10, 100, 11}, {false, 5, 20, 5}, {false, 1, 20, 20}}) {
            field(c, "requestedEnabled", k[0]);
            field(c, "transitionTicksRemaining", k[1]);
            assertEquals(k[3], call(c, "budget", k[2]));
        }
        Class<?> backups = Class.forName(c.getName() + "$SpriteBackup");
        NativeImage base = new NativeImage(2, 2, false);
        // Pixel (1,0) is 7 at capture and set to 1 after it, so only a real restore brings back
        // the 7.
        base.m_84988_(1, 0, 7);
        Object backup = call(backups, "capture", (Object) new NativeImage[]{base, null});
        base.m_84988_(1, 0, 1);
        Method restore = backups.getDeclaredMethod("restore", NativeImage[].class);
        restore.setAccessible(true);
        // The second level was null at capture and gets a 1x1 image here; the first level regains
        // 7, giving 0, 7, 0, 0.
        restore.invoke(backup, (Object) new NativeImage[]{base, new NativeImage(1, 1, false)});
        assertArrayEquals(new int[]{0, 7, 0, 0}, base.m_266370_());
        // A level of another size than its backup is skipped, not overrun.
        restore.invoke(backup, (Object) new NativeImage[]{new NativeImage(1, 1, false)});
    }
}
