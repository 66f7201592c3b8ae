/*
 * Drives the shared game through Game.run to check the mod's config commands, its config screen,
 * the saved TOML file, who may use the commands, and what they suggest. Each test joins a world
 * and runs chat commands or screen clicks. It then asserts on the printed chat, packet, screen and
 * draw lines, and rereads the config file through the config and saved helpers. Game boots only
 * once per run, so every test shares one world and one config file. Toggles made here therefore
 * carry over, and the range test reloads the game's own file when it finishes.
 */
package com.telraren.forgottenvisitors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.telraren.forgottenvisitors.command.FVCommands;
import com.telraren.forgottenvisitors.config.FVConfig;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class ConfigCommandsTest {
    /**
     * Resolves the file inside the single shared game directory; calling it boots the game first
     * if nothing has booted yet.
     */
    private static Path config() {
        return Game.gameDir().resolve("config/forgotten_visitors-common.toml");
    }

    /**
     * Reads the file fresh on each call, so assertions see whatever the last command wrote to
     * disk.
     */
    private static String saved() throws Exception {
        return Files.readString(config());
    }

    @Test
    void configCommandOpensAScreenWhoseButtonsChangeSaveAndShowTheConfig() throws Exception {
        // Setting gore to 4 first makes the later click on the label "Gore level: 4 / 10" find its
        // button, whatever earlier tests left.
        String out = Game.run("join", "/fv_config_toggle gore_4", "/the_forgotten_visitors_config");
        assertTrue(out.contains("[chat] Forgotten Visitors config {gray}\n[chat] Jumpscares: "), out);
        assertTrue(out.contains("[chat] Chase distance: 64 | Aggression: 1.0 | Block breaking: "), out);
        assertTrue(out.contains("[packet] OpenConfigScreenPacket[devMode=false]\n[screen] ForgottenVisitorsConfigScreen \"Forgotten Visitors Config\""), out);
        // The starting jumpscare value is not fixed, so the value after one click is the opposite
        // of what the summary printed: if the summary shows true, now is false.
        boolean now = !out.contains("[chat] Jumpscares: true");

        // Jumpscares and gore are clicked once each; every other label is clicked twice below, so
        // it shows both values and ends where it started.
        List<String> lines = new ArrayList<>(List.of("click Jumpscares", "render", "click Gore level: 4 / 10", "render"));
        for (String label : List.of("Sounds", "Animations", "Visuals", "Custom Body", "Block Breaking", "Climbing",
                "Day Screen", "Special Screen", "Special Nights", "Screen Shake")) {
            lines.addAll(List.of("click " + label, "click " + label));
        }
        lines.add("click Close");
        // All the clicks run in one call, so the captured text covers the whole screen session up
        // to Close.
        String clicked = Game.run(lines.toArray(String[]::new));
        assertTrue(clicked.contains("[chat] Forgotten Visitors config jumpscares = " + now + " {gray}"), clicked);
        assertTrue(clicked.contains("[draw] text \"Jumpscares: " + now + "\""), clicked);
        // One click on the gore button steps it from 4 to 5.
        assertTrue(clicked.contains("[chat] Forgotten Visitors gore level = 5 {gray}"), clicked);
        assertTrue(clicked.contains("[draw] text \"Gore level: 5\""), clicked);
        // The jumpscares click gives 1 message and each of the 10 labels gives 2, for 21 in all;
        // the gore message lacks the word config and is not counted. The -1 split limit keeps
        // trailing empty pieces, so the number of pieces minus one equals the number of matches.
        assertEquals(21, clicked.split("\\[chat\\] Forgotten Visitors config ", -1).length - 1, clicked);
        assertFalse(clicked.contains("{red}"), clicked);
        assertTrue(clicked.endsWith("[screen] none\n"), clicked);
        // Confirms the clicks reached the file on disk, not only the live values.
        assertTrue(saved().contains("jumpscaresEnabled = " + now) && saved().contains("goreLevel = 5"), saved());
    }

    @Test
    void typedTogglesFlipEachSuggestedKeyAndStepGoreWithinItsRange() throws Exception {
        // Reads the private suggestion array by reflection, so the loop covers every key the
        // command offers without keeping a copy of the list here.
        Field field = FVCommands.class.getDeclaredField("CONFIG_SUGGESTIONS");
        field.setAccessible(true);
        Game.run("join");
        for (String key : (String[]) field.get(null)) {
            // Each gore_N key sets the level straight to N; substring(5) drops the "gore_" prefix
            // to get N.
            if (key.matches("gore_\\d+")) {
                String out = Game.run("/fv_config_toggle " + key);
                assertTrue(out.contains("[chat] Forgotten Visitors gore level = " + key.substring(5) + " {gray}"), out);
                // The trailing newline stops "goreLevel = 1" from matching a saved 10.
                assertTrue(saved().contains("goreLevel = " + key.substring(5) + "\n"), saved());
            } else if (!key.startsWith("gore_")) {
                String out = Game.run("/fv_config_toggle " + key, "/fv_config_toggle " + key);
                assertTrue(out.contains("config " + key + " = true {gray}") && out.contains("config " + key + " = false {gray}"), out);
            }
        }
        // Starting from 10: up stays at 10, down gives 9, gore_0 gives 0, down stays at 0, and up
        // gives 1.
        String[][] steps = {{"gore_up", "10"}, {"gore_down", "9"}, {"gore_0", "0"}, {"gore_down", "0"}, {"gore_up", "1"}};
        Game.run("/fv_config_toggle gore_10");
        for (String[] step : steps) {
            Game.run("/fv_config_toggle " + step[0]);
            assertTrue(saved().contains("goreLevel = " + step[1] + "\n"), step[0] + "\n" + saved());
        }
        // Levels 11 and -1 each get the gore error and the unknown key gets the key error; none of
        // them changes the saved level of 1.
        String bad = Game.run("/fv_config_toggle gore_11", "/fv_config_toggle gore_-1", "/fv_config_toggle nothing");
        assertEquals(2, bad.split("\\[chat\\] Unknown Forgotten Visitors gore level\\. \\{red}", -1).length - 1, bad);
        assertTrue(bad.contains("[chat] Unknown Forgotten Visitors config key. {red}"), bad);
        assertTrue(saved().contains("goreLevel = 1\n"), saved());

        // The next boot loads the saved file: a toggled value is still set.
        boolean sounds = Game.run("/fv_config_toggle sounds").contains("sounds = true");
        // Reloads the live values from the file on disk, as the next boot would.
        FVConfig.SPEC.load(config());
        // The summary must show the value read back from the file; the final toggle returns sounds
        // to its value before this step.
        String reloaded = Game.run("/the_forgotten_visitors_config", "click Close", "/fv_config_toggle sounds");
        assertTrue(reloaded.contains("| Sounds: " + sounds + " |"), reloaded);
    }

    @Test
    void eventsCommandNeedsPermissionLevelTwoAndTheConfigToggleAnOperatorOrTheWorldsOwner() {
        // A plain join has no cheats, so the events command is not available and the parser
        // reports it as unknown.
        String refused = Game.run("join", "/fv_events next");
        assertTrue(refused.contains("[chat] Unknown or incomplete command at position 0: <--[HERE] {red}"), refused);
        assertFalse(refused.contains("Tonight's visitor"), refused);
        // Joining with cheats gives the permission level the events command needs.
        String allowed = Game.run("join cheats", "/fv_events next");
        assertTrue(allowed.contains("[chat] Tonight's visitor: "), allowed);

        // A second player on the server, neither an operator nor the world's owner, cannot change the config.
        MinecraftServer server = Minecraft.m_91087_().m_91092_();
        // A fresh profile with a random id, so this player is neither an operator nor the owner of
        // the world.
        ServerPlayer guest = new ServerPlayer(server, server.m_129783_(), new GameProfile(UUID.randomUUID(), "Guest"));
        boolean sounds = FVConfig.SOUNDS_ENABLED.get();
        // Runs the command on the server dispatcher with the guest's source; the refusal surfaces
        // as a CommandSyntaxException, and the sounds value read before must still hold
        // afterwards.
        assertThrows(CommandSyntaxException.class, () -> server.m_129892_().m_82094_().execute("fv_config_toggle sounds", server.sourceFor(guest)));
        assertEquals(sounds, FVConfig.SOUNDS_ENABLED.get());
    }

    @Test
    void commandSuggestionsOfferTheModsIdsThatMatchWhatIsTyped() {
        Game.run("join cheats");
        MinecraftServer server = Minecraft.m_91087_().m_91092_();
        CommandDispatcher<CommandSourceStack> dispatcher = server.m_129892_().m_82094_();
        CommandSourceStack source = server.sourceFor(Minecraft.m_91087_().f_91074_.serverPlayer());
        // Parses the partial text, waits for the suggestion future and keeps each suggestion's
        // text in the order given.
        Function<String, List<String>> suggest = typed -> dispatcher.getCompletionSuggestions(dispatcher.parse(typed, source))
                .join().getList().stream().map(Suggestion::getText).toList();
        assertEquals(List.of("acephalous", "disembodied", "oswald", "the_face"), suggest.apply("fv_dev_morph "));
        // Only keys that begin with the typed text are offered, so "gore_1" yields gore_1 and
        // gore_10.
        assertEquals(List.of("gore_1", "gore_10"), suggest.apply("fv_config_toggle gore_1"));
        assertEquals(List.of("2", "4", "all"), suggest.apply("fv_events special "));
        // A partial argument filters names too: "the" leaves only the_face.
        assertEquals(List.of("the_face"), suggest.apply("fv_events visit the"));
    }

    @Test
    void fileValuesOutsideTheirRangeFallBackToDefaultsAndTheBoundsAreKept() throws Exception {
        Path file = Files.createTempFile("fv-ranges", ".toml");
        // Day chance 101, gore 11, chase distance 7 and cooldown 0 fall outside the spec's bounds;
        // night chance 0, weight 200 and aggression 4.0 are edge values that must be kept.
        Files.writeString(file, "[spawning]\ntheFaceDayChance = 101\ntheFaceNightChance = 0\ndisembodiedSpawnWeight = 200\n"
                + "[gameplay]\ngoreLevel = 11\n[ai]\naggression = 4.0\nchaseDistance = 7\nattackCooldownTicks = 0\n");
        try {
            FVConfig.SPEC.load(file);
            // Each out-of-range entry takes its default (day chance 20, gore 4, chase 64, cooldown
            // 18), while each in-range entry keeps the number from the file.
            assertEquals(List.of(20, 0, 200, 4, 64, 18), List.of(FVConfig.THE_FACE_DAY_SPAWN_CHANCE.get(),
                    FVConfig.THE_FACE_NIGHT_SPAWN_CHANCE.get(), FVConfig.DISEMBODIED_SPAWN_WEIGHT.get(),
                    FVConfig.GORE_LEVEL.get(), FVConfig.CHASE_DISTANCE.get(), FVConfig.ATTACK_COOLDOWN_TICKS.get()));
            assertEquals(4.0D, FVConfig.AI_AGGRESSION.get());
            String rewritten = Files.readString(file);
            // Loading also rewrites the file with range comments and the corrected values.
            assertTrue(rewritten.contains("#Range: 0 ~ 10\n\tgoreLevel = 4") && rewritten.contains("#Range: 1 ~ 200\n\tattackCooldownTicks = 18"), rewritten);
        } finally {
            // Reloads the game's own file so later tests do not run with the temporary values.
            FVConfig.SPEC.load(config());
        }
    }
}
