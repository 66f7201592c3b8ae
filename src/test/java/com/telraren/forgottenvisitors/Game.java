/*
 * Boots the game once, lazily, in a new temporary directory and keeps it in static fields shared
 * by every test class. It then runs action lines against the game and returns what was printed.
 * Each entry point is synchronized and calls boot first, so the first caller does the boot and
 * later ones reuse the same world, config and state.
 */
package com.telraren.forgottenvisitors;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/**
 * Boots the stand-in game with the mod once per test run, through the launcher, and feeds it action
 * lines, returning what it printed.
 */
final class Game {
    /**
     * Stays null until a boot succeeds; boot returns early once it is set.
     */
    private static Main main;
    private static Path gameDir;
    /**
     * Text printed while booting, kept for tests that check registration.
     */
    private static String bootOutput;

    private Game() {
    }

    static synchronized Path gameDir() {
        boot();
        return gameDir;
    }

    static synchronized String bootOutput() {
        boot();
        return bootOutput;
    }

    /** Runs the lines in order and returns everything printed meanwhile. */
    static synchronized String run(String... lines) {
        boot();
        return capture(() -> {
            for (String line : lines) {
                main.run(line);
            }
        });
    }

    private static void boot() {
        if (main != null) {
            return;
        }
        try {
            gameDir = Files.createTempDirectory("forgotten-visitors-game");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // main is assigned inside the capture, so if booting throws it stays null and the next
        // call retries in another new directory.
        bootOutput = capture(() -> main = Main.boot(gameDir));
    }

    /**
     * Swaps System.out for a buffer and restores it in finally even if the action throws; on
     * success the text is echoed to the real stream so it still shows in the test log.
     */
    private static String capture(Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(original);
        }
        String output = buffer.toString(StandardCharsets.UTF_8);
        original.print(output);
        return output;
    }
}
