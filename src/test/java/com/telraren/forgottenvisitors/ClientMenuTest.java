/*
 * Checks the boot intro and the title menu through the printed trace, and provides has() and
 * call(), which ClientInWorldTest reuses. The intro is followed tick by tick until the title
 * screen opens, and each menu button is clicked and escaped back from. The slide fade curve is
 * checked by calling the private slideAlpha directly.
 */
package com.telraren.forgottenvisitors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telraren.forgottenvisitors.client.menu.ForgottenIntroScreen;

import java.lang.reflect.Method;
import java.util.Map;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class ClientMenuTest {
    private static final String BUTTONS = "[draw] blit forgotten_visitors:textures/gui/menu/buttons/";

    static void has(String out, String... parts) {
        // Fails on the first missing part, naming that part and printing the whole output.
        for (String part : parts) {
            assertTrue(out.contains(part), part + " in:\n" + out);
        }
    }

    /** Calls a static method by name, private or not. */
    static Object call(Class<?> owner, String name, Object... args) throws Exception {
        for (Method method : owner.getDeclaredMethods()) {
            // Matches on the name only, so the first method found with that name is used whatever
            // its arity; invoking with null needs a static method.
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    void introThenTitleMenuAndItsButtons() {
        has(Game.bootOutput(), "[screen] ForgottenIntroScreen \"Forgotten Visitors Intro\"");
        // Render plus 19 ticks prints only the black fill; the start sound comes on the next tick.
        assertEquals("[draw] fill 0 0 640 360 #FF000000", Game.run("render", "tick 19").strip());
        has(Game.run("tick"), "[sound] forgotten_visitors:starting_minecraft_mod ui 1.00 1.00");
        has(Game.run("tick 90", "render"), "slide_01.png 0 0 640 360 color 1.00 1.00 1.00 0.48");
        has(Game.run("tick 256", "render"), "slide_03.png 0 0 640 360 color 1.00 1.00 1.00 0.05");
        // The tick before the title screen opens prints no screen change.
        assertFalse(Game.run("tick").contains("[screen]"));
        has(Game.run("tick"), "[screen] ForgottenVisitorsTitleScreen", "[sound] forgotten_visitors:main_menu_theme ui 0.82 1.00");

        String menu = Game.run("tick 40", "render");
        has(menu, "menu/background/frame_", "forgottenvisitors_logo_menu.png 452 105 150 150", "text \"Vanilla Menu\"");
        for (String label : "new_game multiplayer mods options language accessibility quit".split(" ")) {
            has(menu, BUTTONS + label + ".png");
        }
        assertFalse(menu.contains("[sound]"), "the theme keeps looping");
        Map<String, String> screens = Map.of("new game", "SelectWorldScreen", "multiplayer", "JoinMultiplayerScreen",
                "mods", "ModListScreen", "options", "OptionsScreen", "language", "LanguageSelectScreen",
                "accessibility", "AccessibilityOptionsScreen");
        // Map.of has no fixed order, which does not matter here since each click ends with escape
        // back to the title screen.
        screens.forEach((label, screen) -> {
            String out = Game.run("click " + label, "key 256");
            has(out, "[sound] forgotten_visitors:click_button_sound ui 1.00 1.00", "[screen] " + screen,
                    "[screen] ForgottenVisitorsTitleScreen");
        });
        // After coming back from accessibility, that button draws its hover skin at its own place
        // and size.
        has(Game.run("click accessibility", "key 256", "render"), BUTTONS + "button_hover.png 35 264 178 31");

        Game.run("click quit");
        // Quit stops the client from running, but the script still clicks on to check the vanilla
        // menu path.
        assertFalse(Minecraft.m_91087_().isRunning());
        has(Game.run("click Vanilla Menu"), "[sound] stop forgotten_visitors:main_menu_theme", "[screen] TitleScreen");
        String back = Game.run("click Options...", "key 256");
        has(back, "[screen] OptionsScreen", "[screen] TitleScreen");
        // The vanilla options screen goes back to the vanilla TitleScreen, and nothing printed
        // mentions Forgotten.
        assertFalse(back.contains("Forgotten"), back);
    }

    @Test
    void slidesFadeInAndOutOver21Ticks() throws Exception {
        // Each pair is {tick, alpha}: alpha fades in over 21 ticks, holds at 1 through tick 68,
        // fades out from tick 69 to 1/21 at tick 88, and is 0 at tick 89.
        float[][] cases = {{0, 0}, {10, 10f / 21}, {21, 1}, {68, 1}, {69, 20f / 21}, {88, 1f / 21}, {89, 0}};
        for (float[] c : cases) {
            assertEquals(c[1], (float) call(ForgottenIntroScreen.class, "slideAlpha", (int) c[0]), 1e-6, "tick " + c[0]);
        }
    }
}
