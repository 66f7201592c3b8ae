/*
 * Drives armed visits through the shared game: one visit ticked from warning to despawn, the event
 * commands and the cooldown keys they add, the surface search for a spawn point, and remote window
 * breaking. Orders 1 to 4 fix the run sequence on the same world; only the first test ticks, so
 * visits armed later never spawn. The helpers imported from NightlyVisitsTest call private
 * MorphEvents methods and read its cooldown map.
 */
package com.telraren.forgottenvisitors;

import static com.telraren.forgottenvisitors.NightlyVisitsTest.call;
import static com.telraren.forgottenvisitors.NightlyVisitsTest.cooldowns;
import static com.telraren.forgottenvisitors.NightlyVisitsTest.count;
import static com.telraren.forgottenvisitors.NightlyVisitsTest.has;
import static com.telraren.forgottenvisitors.NightlyVisitsTest.player;
import static org.junit.jupiter.api.Assertions.*;

import com.telraren.forgottenvisitors.entity.AbstractForgottenVisitorEntity;
import com.telraren.forgottenvisitors.morph.MorphEvents;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// The first test ticks visits to their end; the later ones do not tick, so what they arm never fires.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class VisitEventsTest {
    /**
     * Shared prefix of a warning packet line; the assertions append the countdown and the other
     * fields.
     */
    private static final String P = "[packet] VisitorWarningPacket[countdownTicks=";

    @Test
    @Order(1)
    void anArmedVisitRunsToItsEnd() throws Exception {
        // The visit arms a 1463-tick countdown; 1462 ticks stop one short, so no phase-1 warning
        // has been sent yet.
        String coming = Game.run("join cheats", "/fv_events visit oswald", "tick 1462");
        has(coming, "[sound] forgotten_visitors:coming 0.50 64.00 0.50 2.60 1.00\n[sound] forgotten_visitors:hereweare 0.50 64.00 0.50 2.40 0.82",
                P + "1463, shakeTicks=400, phase=0, distanceBlocks=25]");
        assertFalse(coming.contains("phase=1"), coming);
        // The final tick of the countdown starts phase 1 with 200 ticks left.
        has(Game.run("tick 1"), P + "200, shakeTicks=200, phase=1, distanceBlocks=25]");
        // After 100 more ticks, respawning resends the warning with the remaining 100.
        has(Game.run("tick 100", "respawn"), P + "100, shakeTicks=100, phase=1, distanceBlocks=25]");
        // The last 100 ticks end phase 1 and spawn the Oswald 25 blocks away, where its sounds now
        // play.
        has(Game.run("tick 100"), P + "1200, shakeTicks=1200, phase=2, distanceBlocks=25]",
                "[sound] forgotten_visitors:hereweare 0.50 64.50 25.50 2.40 0.82\n[sound] forgotten_visitors:oswald_voiceline1 0.50 64.50 25.50 2.20 0.85");
        // Searches a box grown by 64 around the player; exactly one visitor must exist, and its
        // m_5448_ must return this same player object.
        List<AbstractForgottenVisitorEntity> visitors = player().m_284548_().m_45976_(AbstractForgottenVisitorEntity.class, player().m_20191_().m_82400_(64.0D));
        assertEquals(1, visitors.size());
        assertSame(player(), visitors.get(0).m_5448_());
        // The despawn tag holds 1200, matching the phase-2 countdown.
        assertEquals(1200, visitors.get(0).getPersistentData().m_128451_(MorphEvents.VISITOR_DESPAWN_TICK_TAG));
        // No cooldown entries remain once this visit has spawned.
        assertTrue(cooldowns().isEmpty(), cooldowns().toString());
        // The model is still drawn 1199 ticks after the spawn and is gone after the 1200th.
        has(Game.run("tick 1199", "render"), "[draw] model forgotten_visitors:oswald");
        assertFalse(Game.run("tick 1", "render").contains("[draw] model forgotten_visitors:oswald"));

        // The full 1463-tick countdown brings Acephalous to phase 3; the output must hold one
        // warning with shake 180 and one with shake 200, with the respawn between them.
        has(Game.run("/fv_events visit acephalous", "tick 1463", "respawn"), "[sound] forgotten_visitors:player_spotted 0.50 64.00 25.50 1.55 0.96",
                P + "600, shakeTicks=180, phase=3, distanceBlocks=25]", P + "600, shakeTicks=200, phase=3, distanceBlocks=25]");
    }

    @Test
    @Order(2)
    void eventCommandsAnswerAndArm() throws Exception {
        // Taken before the commands, so the later diff finds only the keys they add.
        Map<String, Integer> before = Map.copyOf(cooldowns());
        // All the commands run in one call, within the same tick.
        String out = Game.run("join cheats", "/fv_events next", "/fv_events visit willie", "/fv_events select all", "/fv_events select bogus",
                "/fv_events day 6", "/fv_events day 3", "/fv_events special 4", "/fv_events special all");
        has(out, "[chat] Tonight's visitor: the_face {dark_red}", "[chat] Unknown event: bogus {red}",
                "[chat] Forgotten Visitors event armed: willie. {dark_red}\n" + P + "1463, shakeTicks=400, phase=0, distanceBlocks=25]",
                "[chat] All Forgotten Visitors events armed.", "event armed: 4 visitors.", "event armed: 8 visitors.",
                P + "80, shakeTicks=2, phase=11, distanceBlocks=6]", P + "80, shakeTicks=1, phase=10, distanceBlocks=3]");
        // Phase-0 warnings come from willie plus select all, 9 in all; phase-4 ones come from
        // special 4 plus special all's 8, making 12.
        assertEquals(9, count(out, "shakeTicks=400, phase=0,"));
        assertEquals(12, count(out, "shakeTicks=400, phase=4,"));
        // The cooldown keys: each visitor armed in this one tick has its own, kept until 40 ticks after its spawn.
        Map<String, Integer> added = new HashMap<>(cooldowns());
        // Keeps only new keys from the command source on night 0 for this player.
        added.keySet().removeIf(key -> before.containsKey(key) || !key.startsWith("command_player|0|" + player().m_20148_() + "|"));
        // Eight keys expire at 1463 + 200 + 40 = 1703 and one at 1463 + 600 + 40 = 2103.
        assertEquals(8, added.values().stream().filter(tick -> tick == 1463 + 200 + 40).count(), added.toString());
        assertEquals(1, added.values().stream().filter(tick -> tick == 1463 + 600 + 40).count(), added.toString());
    }

    @Test
    @Order(3)
    void surfaceSearchLeavesUnsafeGround() throws Exception {
        // Gives and uses a water bucket, so one candidate spot near the player holds water.
        Game.run("join cheats", "/give minecraft:water_bucket", "key 50", "use");
        ServerLevel level = player().m_284548_();
        // The point at 10.5, 3.5 keeps its column; the one at 0.5, 3.5 moves to -2, 1, away from
        // what was placed.
        assertEquals(new BlockPos(10, 64, 3), call("findSurfaceSpawn", level, 10.5D, 3.5D));
        assertEquals(new BlockPos(-2, 64, 1), call("findSurfaceSpawn", level, 0.5D, 3.5D));
        // Past the world border nothing is safe, and the unchecked point is kept.
        assertEquals(new BlockPos(30000000, 64, 0), call("findSurfaceSpawn", level, 30000000.5D, 0.5D));
    }

    @Test
    @Order(4)
    void remoteWindowsBreakAwayFromHazards() throws Exception {
        // Places a glass block at 0, 64, 3 for the checks below.
        Game.run("join cheats", "/give minecraft:glass", "key 50", "use");
        ServerLevel level = player().m_284548_();
        BlockPos glass = new BlockPos(0, 64, 3);
        assertTrue((boolean) call("isBreakableWindow", level.m_8055_(glass)));
        assertTrue((boolean) call("isBreakableWindow", Blocks.f_50185_.m_49966_()));
        // The block under the pane does not count as a window.
        assertFalse((boolean) call("isBreakableWindow", level.m_8055_(glass.m_7495_())));
        assertFalse((boolean) call("isHazardousWindowSite", level, glass));
        // A block 3 along x leaves the site as it was, while one at offset -2, 2, 2 makes it
        // hazardous.
        level.m_46597_(glass.m_7918_(3, 0, 0), Blocks.f_49991_.m_49966_(), 3);
        assertFalse((boolean) call("isHazardousWindowSite", level, glass));
        level.m_46597_(glass.m_7918_(-2, 2, 2), Blocks.f_50083_.m_49966_(), 3);
        assertTrue((boolean) call("isHazardousWindowSite", level, glass));

        // A ring of glass 12 to 36 blocks out: one pane of it breaks with a scream.
        PrintStream original = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // Every block placed prints a line, so that output is discarded while the ring is
            // built.
            System.setOut(new PrintStream(OutputStream.nullOutputStream()));
            for (int x = -36; x <= 36; x++) {
                for (int z = -36; z <= 36; z++) {
                    // x * x + z * z >= 144 keeps only blocks at least 12 out, filling the square
                    // out to 36.
                    if (x * x + z * z >= 144) {
                        level.m_46597_(new BlockPos(x, 64, z), Blocks.f_50058_.m_49966_(), 3);
                    }
                }
            }
            // Only the break call's output is recorded.
            System.setOut(new PrintStream(printed, true));
            call("breakRemoteWindow", level, player());
        } finally {
            System.setOut(original);
        }
        // Exactly one glass block turns to air; a second find must fail.
        Matcher broken = Pattern.compile("\\[block] (-?\\d+) 64 (-?\\d+) minecraft:air \\(was minecraft:glass\\)").matcher(printed.toString());
        assertTrue(broken.find(), printed.toString());
        int x = Integer.parseInt(broken.group(1));
        int z = Integer.parseInt(broken.group(2));
        assertFalse(broken.find(), printed.toString());
        // The broken pane lies on the ring, at least 12 blocks from the centre.
        assertTrue(x * x + z * z >= 144, printed.toString());
        // The scream plays at the broken block's centre, x + 0.5 and z + 0.5, at y 64.50; the ROOT
        // locale keeps a dot as the decimal mark.
        String scream = String.format(Locale.ROOT, "[sound] forgotten_visitors:random_scream %.2f 64.50 %.2f 1.70", x + 0.5D, z + 0.5D);
        has(printed.toString(), scream);
        // The next tick emits smoke particles.
        has(Game.run("tick"), "[particles] minecraft:large_smoke 22");
    }
}
