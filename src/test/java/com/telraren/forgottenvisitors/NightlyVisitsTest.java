/*
 * Ticks one shared world through two days and checks the visitors each night arms, the warning
 * packets, the day-count screens and the timing of ambient sounds. It also checks the static
 * schedule helpers of MorphEvents. twoDays ticks only once and caches the output of each stretch,
 * so the first two tests read the same run in either order. The helpers below call private
 * MorphEvents methods and read its cooldown map by reflection; VisitEventsTest reuses them.
 */
package com.telraren.forgottenvisitors;

import static org.junit.jupiter.api.Assertions.*;

import com.telraren.forgottenvisitors.config.FVConfig;
import com.telraren.forgottenvisitors.morph.MorphEvents;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class NightlyVisitsTest {
    /**
     * Output of each ticked stretch, filled once by twoDays.
     */
    private static String[] days;
    /**
     * Copy of the cooldown map taken just after night 1's arming, so later ticks cannot change it.
     */
    private static Map<String, Integer> armed;

    /** One world ticked through two days in stretches; an Oswald armed at 27999 is still near the player when night 1 starts at 30000. */
    private static synchronized String[] twoDays() throws Exception {
        if (days == null) {
            // 27999 ticks, then the visit command, then 2001 more ticks reach 30000 exactly.
            String night0 = Game.run("join cheats", "tick 27999", "/fv_events visit oswald", "tick 2001");
            String night1 = Game.run("tick 1000");
            armed = Map.copyOf(cooldowns());
            // The stretches end at 33000, 36999, 37000 and 48000; the single tick isolates 37000,
            // which is 13000 into day 1, where the count screen appears.
            days = new String[]{night0, night1, Game.run("tick 2000"), Game.run("tick 3999"), Game.run("tick 1"), Game.run("tick 11000")};
        }
        return days;
    }

    static ServerPlayer player() {
        return Minecraft.m_91087_().f_91074_.serverPlayer();
    }

    /**
     * Matches by name alone, so the arguments must fit the one method of that name; primitive
     * parameters take boxed arguments.
     */
    static Object call(String name, Object... args) throws Exception {
        for (Method method : MorphEvents.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Integer> cooldowns() throws Exception {
        Field field = MorphEvents.class.getDeclaredField("SPAWN_WARNING_COOLDOWNS");
        field.setAccessible(true);
        return (Map<String, Integer>) field.get(null);
    }

    static void has(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), out);
        }
    }

    /**
     * Counts the non-overlapping matches of the regex in the text.
     */
    static int count(String text, String regex) {
        return (int) Pattern.compile(regex).matcher(text).results().count();
    }

    @Test
    void eachNightArmsItsVisitorsOnceAndEachDayShowsTheNightCount() throws Exception {
        String[] day = twoDays();
        // Night 0 brings nobody; night 1 starts at 30000 but waits until the Oswald is gone.
        has(day[0], "countdownTicks=1200, shakeTicks=1200, phase=2,");
        assertEquals(0, count(day[0], "phase=(4|10|11),"), day[0]);
        // Night 1 (special: the count of night 2) arms two visitors, once.
        assertEquals(2, count(day[1], "countdownTicks=1463, shakeTicks=400, phase=4,"), day[1]);
        // Each armed visitor plays the coming sound once.
        assertEquals(2, count(day[1], "coming_2 0.50 64.00 0.50 2.60"), day[1]);
        String uuid = player().m_20148_().toString();
        // The keys join the source, night, index, entity id and player UUID with bars.
        has(armed.keySet().toString(), "visit|1|0|forgotten_visitors:disembodied|" + uuid, "visit|1|1|forgotten_visitors:acephalous|" + uuid);
        has(day[2], "shakeTicks=200, phase=5,", "shakeTicks=180, phase=3,", "phase=6,", "acephalous_chase");
        // Day 1 shows the count screen for night 2 at 13000 of the day, and only once.
        assertEquals(0, count(day[1] + day[2] + day[3], "phase=1[01],"));
        has(day[4], "[packet] VisitorWarningPacket[countdownTicks=80, shakeTicks=2, phase=11, distanceBlocks=2]");
        // Nothing arms and no count screen appears again later that day or up to 48000.
        assertEquals(0, count(day[3] + day[5], "phase=(0|4|11),"), day[5]);
        // Both persistent markers record day 1.
        assertEquals(1L, player().getPersistentData().m_128454_("ForgottenVisitorsLastNightEventDay"));
        assertEquals(1L, player().getPersistentData().m_128454_("ForgottenVisitorsLastDayAnnouncement"));
    }

    @Test
    void ambientSoundsKeepTheirIntervals() throws Exception {
        String[] day = twoDays();
        String all = String.join("", day);
        String scream = "random_scream 0.50 64.00 0.50 1.35";
        // The pattern accepts both voiceline and voicelines, with or without a trailing number.
        String voiceline = "_voicelines?\\d+ 0.50 64.00 0.50 1.15";
        // Screams at 10000, 20000, 30000, 40000; voicelines every 7000; quality of life at 48000.
        assertEquals(3, count(day[0], scream), day[0]);
        assertEquals(4, count(all, scream));
        assertEquals(4, count(day[0], voiceline), day[0]);
        assertEquals(6, count(all, voiceline));
        assertEquals(1, count(all, "qualityoflife"));
        has(day[5], "[sound] forgotten_visitors:qualityoflife 0.50 64.00 0.50 1.00 1.00");
    }

    @Test
    void nightCountsAndVisitWindows() throws Exception {
        Game.bootOutput();
        // Expected visitor counts for nights 1 to 14; night 28 is checked separately and must give
        // 8, like night 14.
        int[] counts = {1, 2, 1, 4, 1, 2, 8, 4, 1, 2, 1, 4, 1, 8};
        for (int night = 1; night <= counts.length; night++) {
            assertEquals(counts[night - 1], MorphEvents.visitorCountForNight(night), "night " + night);
        }
        assertEquals(8, MorphEvents.visitorCountForNight(28));
        // The index is one less than the night: index 3 lists the 4 visitors of night 4, and index
        // 6 lists the 8 of night 7.
        assertEquals("the_face", MorphEvents.nightlyVisitorName(0));
        assertEquals("photo_negative_mickey, willie, undying, impurity", MorphEvents.nightlyVisitorName(3));
        assertEquals("impurity, oswald, the_face, disembodied, acephalous, photo_negative_mickey, willie, undying",
                MorphEvents.nightlyVisitorName(6));
        // Turning special nights off drops the count to 1 and the list to its first name; finally
        // restores the setting so later tests are unaffected.
        FVConfig.SPECIAL_NIGHTS_ENABLED.set(false);
        try {
            assertEquals(1, MorphEvents.visitorCountForNight(28));
            assertEquals("impurity", MorphEvents.nightlyVisitorName(6));
        } finally {
            FVConfig.SPECIAL_NIGHTS_ENABLED.set(true);
        }

        // Day 0 has no visit (-1); day 1 starts at 6000 and day 7 at 21000, and day 8 gives day
        // 1's 6000 again.
        assertEquals(-1, call("visitEventStartTick", 0L));
        assertEquals(6000, call("visitEventStartTick", 1L));
        assertEquals(21000, call("visitEventStartTick", 7L));
        assertEquals(6000, call("visitEventStartTick", 8L));
        // Each row holds a tick, a start and the expected result. The window opens at its start
        // and stays open through start + 2600, so 6000 to 8600 is inside and 8601 is not. A start
        // of -1 is never open.
        long[][] edges = {{5999, 6000, 0}, {6000, 6000, 1}, {8600, 6000, 1}, {8601, 6000, 0}, {23600, 21000, 1}, {23601, 21000, 0}, {20999, 21000, 0}, {0, -1, 0}};
        for (long[] edge : edges) {
            assertEquals(edge[2] == 1, call("isVisitEventWindow", edge[0], (int) edge[1]), edge[0] + " in " + edge[1]);
        }
    }
}
