/*
 * Drives the shared game with newline-separated command scripts, then checks the printed trace for
 * packets, draws, sounds and screens by substring or regex. Some rules are also checked by calling
 * private GoreEffects and MorphEvents methods by reflection. Every test reuses the same client and
 * server player, so tests that move off gore level 4 or turn custom_body off set them back before
 * they end. The tests read severed-part masks as bits: 1 the right leg, 4 the right arm, 16 and 32
 * the ears.
 */
package com.telraren.forgottenvisitors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telraren.forgottenvisitors.entity.MickeyMorphEntity;
import com.telraren.forgottenvisitors.gore.GoreEffects;
import com.telraren.forgottenvisitors.morph.MorphEvents;
import com.telraren.forgottenvisitors.morph.PlayerMorphManager;
import com.telraren.forgottenvisitors.registry.ModItems;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The player's doubled body, respawning, the lore book, the machete and The Face's gore, through the launcher. */
class BodyAndGoreTest {
    /**
     * Prefix of every heart blit in the trace; count() counts it, and a suffix such as " 229 311 9
     * 9" pins one heart's position and size.
     */
    static final String HEART = "[draw] blit minecraft:textures/gui/icons.png";

    /**
     * The server-side player behind the harness's client player, so tests can read its persistent
     * data, health and level directly.
     */
    static ServerPlayer player() {
        return Minecraft.m_91087_().f_91074_.serverPlayer();
    }

    static int count(String out, String part) {
        // Splitting with limit -1 keeps trailing empty pieces, so a match at the very end still
        // counts: "aXbX" split on X gives three pieces, hence two matches. Pattern.quote makes the
        // brackets in a part literal.
        return out.split(Pattern.quote(part), -1).length - 1;
    }

    /** The severed-part masks sent for one entity, in order. */
    static List<Integer> masks(String out, int entityId) {
        List<Integer> masks = new ArrayList<>();
        // The id is pasted into the regex, so only packets for that entity match; masks keep the
        // order they appear in the output.
        Matcher m = Pattern.compile("SeveredLimbsPacket\\[entityId=" + entityId + ", limbMask=(\\d+)]").matcher(out);
        while (m.find()) {
            masks.add(Integer.parseInt(m.group(1)));
        }
        return masks;
    }

    static List<Integer> particleCounts(String out) {
        List<Integer> counts = new ArrayList<>();
        // Matches only dust in this one colour and collects the trailing number of each such line.
        Matcher m = Pattern.compile("\\[particles] minecraft:dust 0.62 0.02 0.01 (\\d+)").matcher(out);
        while (m.find()) {
            counts.add(Integer.parseInt(m.group(1)));
        }
        return counts;
    }

    static String hits(int n) {
        // Each hit is an attack followed by ten ticks, so hits(3) yields six script lines.
        return "attack\ntick 10\n".repeat(n);
    }

    static String run(String lines) {
        // Splits the script on newlines into the varargs Game.run takes and returns everything
        // printed while it ran.
        return Game.run(lines.split("\n"));
    }

    @Test
    void joinDoublesHealthOnceAppliesTheMickeyBodyGivesTheBookAndResendsAPendingVisit() {
        // The first session arms a visit; rejoining afterwards must resend its warning, which the
        // VisitorWarningPacket check below finds.
        run("join cheats\n/fv_events visit willie\ntick 3");
        String out = run("join cheats\nrender\nkey 49\nuse");
        assertTrue(out.contains("morphId=mickey_morph]"), out);
        // Exactly one mask packet for the player, and it is 0: joining sends an uncut body.
        assertEquals(List.of(0), masks(out, player().m_19879_()));
        // 20 hearts in two rows, each a container and a full heart: 40 of 40 health.
        assertEquals(40, count(out, HEART), out);
        assertTrue(out.contains(HEART + " 229 311 9 9"), out);
        assertTrue(out.contains("VisitorWarningPacket[countdownTicks=1463, shakeTicks=400, phase=0"), out);
        assertTrue(out.contains("[screen] ForgottenLoreBookScreen"), out);
        // Lets the armed visit run out so it does not reach the other tests' worlds.
        run("key 256\ntick 1700");
    }

    @Test
    void respawnKeepsTheMorphAndBookFlagDoublesHealthAgainAndClearsGore() {
        // Sets gore 4 and spawns The Face next to the player; the loop below waits for a mask
        // containing 16 on the player.
        String cut = run("join cheats\n/fv_config_toggle gore_4\n/give forgotten_visitors:the_face_spawn_egg\nkey 50\nuse");
        int id = player().m_19879_();
        // The Face picks its target at a random moment, so the first slash takes a varying time.
        for (int i = 0; i < 40 && !masks(cut, id).contains(16); i++) {
            cut += run("tick 5");
        }
        assertTrue(masks(cut, id).contains(16), cut);
        String out = run("respawn\nrender");
        // After the respawn the player's masks are two zeros, so the gore is cleared.
        assertEquals(List.of(0, 0), masks(out, id), out);
        assertTrue(out.contains("morphId=mickey_morph]"), out);
        assertEquals(40, count(out, HEART), out);
        // With the custom body off only the mod's Clone handler carries the morph and book flag over.
        run("/fv_config_toggle custom_body\nrespawn\n/fv_config_toggle custom_body");
        assertEquals("mickey_morph", player().getPersistentData().m_128461_("ForgottenVisitorsMorph"));
        assertTrue(player().getPersistentData().m_128471_("ForgottenVisitorsReceivedLoreBook"));
    }

    @Test
    void loreBookTurnsItsFivePagesAndCloses() {
        // "click <" on the first page must leave the book there, so the checks find it still open
        // on page_0.
        String out = run("join cheats\nkey 49\nuse\nclick <\nrender");
        assertTrue(out.contains("[screen] ForgottenLoreBookScreen \"Forgotten Visitors Lore\""), out);
        assertTrue(out.contains("blit forgotten_visitors:textures/gui/lore/page_0.png 174 78 292 188"), out);
        // Five forward clicks from page 0 stop at page_4, the last of five pages, so this run
        // renders only page_4 and then page_3.
        out = run("click >\nclick >\nclick >\nclick >\nclick >\nrender\nclick <\nrender\nclick Close");
        List<String> pages = new ArrayList<>();
        Matcher m = Pattern.compile("lore/(page_\\d)").matcher(out);
        while (m.find()) {
            pages.add(m.group(1));
        }
        assertEquals(List.of("page_4", "page_3"), pages);
        assertTrue(out.contains("[screen] none"), out);
    }

    @Test
    void macheteSlashesBleedsSeversInOrderAndKills() {
        // The setup ends in "gore_" so the level is appended: setup + 4 gives gore_4 and setup + 0
        // gives gore_0.
        String setup = "join cheats\n/give forgotten_visitors:the_face_machete\n/fv_config_toggle gore_";
        String willie = "\n/give forgotten_visitors:willie_spawn_egg\nkey 51\nuse\nkey 50";
        run(setup + 4 + willie);
        String first = run("attack");
        // One attack gives one hit1 sound and two swing lines.
        assertEquals(1, count(first, "theface_hit1"), first);
        assertEquals(2, count(first, "[swing] minecraft:player#"), first);
        assertTrue(first.contains("[particles] minecraft:dust 0.62 0.02 0.01"), first);
        // The hit2 and hit3 sounds follow on later ticks with no further attack.
        String later = run("tick 20");
        assertTrue(later.contains("theface_hit2") && !later.contains("theface_hit3"), later);
        assertTrue(run("tick 20").contains("theface_hit3"));
        // The 5th hit at gore 4 cuts the right leg; the bleeding then thins out and stops.
        String cuts = run(hits(3));
        assertFalse(cuts.contains("limbMask=1]"), cuts);
        assertTrue(run(hits(1)).contains("limbMask=1]"));
        // Over 190 ticks the bleeding prints more than five bursts, the first larger than the
        // last; 20 more ticks print none.
        List<Integer> bleed = particleCounts(run("tick 190"));
        assertTrue(bleed.size() > 5 && bleed.get(0) > bleed.get(bleed.size() - 1), bleed.toString());
        assertEquals(List.of(), particleCounts(run("tick 20")));

        // A Mickey loses its ears first; a kill sprays blood and ends its bleeding.
        run(setup + "4\n/give forgotten_visitors:mickey_morph_spawn_egg\nkey 51\nuse\nkey 50");
        String ears = run(hits(2));
        // A hit now and then knocks the Mickey out of reach, so the hits go on until both ears are off.
        for (int i = 0; i < 10 && !ears.contains("limbMask=48]"); i++) {
            ears += run(hits(1));
        }
        // Ear masks come as 16 first, then 48, which is 16 plus 32.
        assertTrue(ears.indexOf("limbMask=16]") < ears.indexOf("limbMask=48]"), ears);
        run(hits(11) + "respawn\n/give forgotten_visitors:the_face_machete\nkey 49");
        // How many of the hits before landed varies, so the Mickey's health is set for the kill.
        player().m_284548_().entities().stream().filter(MickeyMorphEntity.class::isInstance)
                .map(MickeyMorphEntity.class::cast).forEach(mickey -> mickey.m_21153_(30.0F));
        String kill = run(hits(14));
        // A kill sprays one burst of over 600 particles, and the 40 ticks after it print none, so
        // the kill ended the bleed.
        assertTrue(particleCounts(kill).stream().anyMatch(c -> c > 600), kill);
        assertEquals(List.of(), particleCounts(run("tick 40")));

        // At gore 0 the hit still plays its sound but prints no particles; the script then sets
        // gore 4 again for the later tests.
        String none = run(setup + 0 + willie + "\n" + hits(1) + "tick 30\n/fv_config_toggle gore_4");
        assertTrue(none.contains("theface_hit1") && !none.contains("[particles]"), none);
    }

    @Test
    void theFacesSlashesCutThePlayerAndTheLimbsGrowBackArmsFirst() {
        // Turns custom_body off, rejoins, then sets gore 10 and spawns The Face.
        run("join cheats\n/fv_config_toggle custom_body\njoin cheats\n/fv_config_toggle gore_10\n"
                + "/give forgotten_visitors:the_face_spawn_egg\nkey 50\nuse");
        int id = player().m_19879_();
        List<Integer> cut = new ArrayList<>();
        // Runs 5 ticks at a time, up to 500 ticks, until the latest mask has bit 4, the right arm.
        for (int i = 0; i < 100 && (cut.isEmpty() || (cut.get(cut.size() - 1) & 4) == 0); i++) {
            cut.addAll(masks(run("tick 5"), id));
        }
        // At gore 10 every 2nd slash cuts, legs first, then the right arm; at high health a cut limb grows back at once.
        assertEquals(List.of(0, 1, 0), cut.subList(0, 3));
        // Mask 3 is both legs and 7 adds the right arm; both must have been sent.
        assertTrue(cut.containsAll(List.of(3, 7)), cut.toString());
        assertTrue(player().m_6084_(), cut.toString());
        // Safe in creative, the player heals: the arm grows back first, then the left leg.
        List<Integer> healing = masks(run("/gamemode creative"), id);
        for (int i = 0; i < 60 && !healing.contains(1); i++) {
            healing.addAll(masks(run("tick 40"), id));
        }
        // From 7 the arm returns first, giving 3, then the left leg, giving 1; the loop stops once
        // 1 appears, so exactly these two in this order.
        assertEquals(List.of(3, 1), healing);
        String panel = run("/gamemode survival\nkey 69\nrender");
        // Key 69 opens the condition panel; with mask 1 it lists only the right leg and one lost
        // part, and the player render hides the right leg and pants.
        assertTrue(panel.contains("MICKEY CONDITION") && panel.contains("\"right leg\"") && panel.contains("1 PARTS LOST"), panel);
        assertFalse(panel.contains("\"left leg\"") || panel.contains("arm\""), panel);
        assertTrue(panel.contains("[draw] player Player hidden right_leg,right_pants"), panel);
        run("key 256\n/fv_config_toggle custom_body\n/fv_config_toggle gore_4");
    }

    /**
     * Unlike ClientMenuTest.call, this also matches the parameter count, so an overload of another
     * arity is not picked; invoking with a null target only works for static methods.
     */
    static Object call(Class<?> owner, String name, Object... args) throws Exception {
        for (Method method : owner.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    void goreCapsLimbsBySeverIntervalsAndTrimsArmsFirst() throws Exception {
        run("join cheats");
        // caps[g] is the most limbs gore level g allows: 0 at gore 0, 1 at gores 1 and 2, rising
        // to 4 at gore 10.
        int[] caps = {0, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4};
        for (int gore = 0; gore <= 10; gore++) {
            assertEquals(caps[gore], call(GoreEffects.class, "maxLimbsForGore", gore), "gore " + gore);
        }
        // Light hits sever only on the interval: every 5th hit up to gore 6, every 4th at 7 and 8, every 3rd from 9.
        int[][] severs = {{6, 5}, {7, 4}, {9, 3}};
        int[][] spares = {{6, 4}, {7, 5}, {9, 4}, {6, 3}};
        for (int[] hit : severs) {
            assertEquals(true, call(GoreEffects.class, "shouldSeverFromMachete", player().m_284548_(), hit[0], hit[1], false, 5.0F));
        }
        for (int[] hit : spares) {
            assertEquals(false, call(GoreEffects.class, "shouldSeverFromMachete", player().m_284548_(), hit[0], hit[1], false, 5.0F));
        }
        // Arms come back before legs, the left before the right; ears stay.
        int[][] trims = {{15, 2, 3}, {15, 3, 7}, {63, 0, 48}, {13, 1, 1}, {6, 1, 2}, {3, 1, 1}, {5, 4, 5}};
        // Each row is {mask, count, expected}: 15 to 2 keeps only 1 and 2, 15 to 3 drops just 8,
        // 63 to 0 keeps the ears 16 and 32, and 5 to 4 stays 5 because it already fits.
        for (int[] trim : trims) {
            assertEquals(trim[2], call(GoreEffects.class, "trimToCount", trim[0], trim[1]), trim[0] + " to " + trim[1]);
        }
    }

    @Test
    void bleedingWeakensEvery40TicksThenStopsAndGoreOffStopsIt() {
        run("join cheats\n/fv_config_toggle gore_4");
        ServerPlayer p = player();
        CompoundTag data = p.getPersistentData();
        // With 81 ticks at strength 3, strength reads 3 after the first call, 2 from the second
        // and 1 from the 42nd. After 80 calls one tick is left, and the 81st call removes both
        // keys.
        data.m_128405_("ForgottenVisitorsBleedTicks", 81);
        data.m_128405_("ForgottenVisitorsBleedStrength", 3);
        List<Integer> strengths = new ArrayList<>();
        for (int i = 0; i < 80; i++) {
            GoreEffects.tickBleeding(p);
            strengths.add(data.m_128451_("ForgottenVisitorsBleedStrength"));
        }
        assertEquals(List.of(3, 2, 2, 1, 1), List.of(strengths.get(0), strengths.get(1), strengths.get(40), strengths.get(41), strengths.get(79)));
        assertEquals(1, data.m_128451_("ForgottenVisitorsBleedTicks"));
        GoreEffects.tickBleeding(p);
        assertFalse(data.m_128441_("ForgottenVisitorsBleedTicks") || data.m_128441_("ForgottenVisitorsBleedStrength"));

        data.m_128405_("ForgottenVisitorsBleedTicks", 50);
        // With gore 0, a single tick removes a 50-tick bleed; gore 4 is set back afterwards.
        run("/fv_config_toggle gore_0");
        GoreEffects.tickBleeding(p);
        run("/fv_config_toggle gore_4");
        assertFalse(data.m_128441_("ForgottenVisitorsBleedTicks"));
    }

    @Test
    void doubleHealthKeepsTheHealthFractionOnceAndTheBookComesOnce() throws Exception {
        run("join cheats");
        ServerPlayer p = player();
        AttributeInstance max = p.m_21051_(Attributes.f_22276_);
        // Before each case m_22120_ is given this fixed id, and health is set before
        // ensureDoubleHealth runs twice.
        UUID bonus = UUID.fromString("8d275de1-cc6a-4f84-9513-e234a4c75fda");
        // Each pair is {health before, health after}: 5 of 20 becomes 10 of 40, keeping the
        // fraction, and 0.2 is expected to come out as 1.0, not 0.4.
        float[][] cases = {{5.0F, 10.0F}, {20.0F, 40.0F}, {0.2F, 1.0F}};
        for (float[] c : cases) {
            max.m_22120_(bonus);
            p.m_21153_(c[0]);
            PlayerMorphManager.ensureDoubleHealth(p);
            // The second call must change nothing: the maximum stays 40, not 80.
            PlayerMorphManager.ensureDoubleHealth(p);
            assertEquals(40.0F, p.m_21233_());
            assertEquals(c[1], p.m_21223_(), 0.001F);
        }

        call(MorphEvents.class, "giveLoreBookOnce", p);
        assertEquals(1, books(p));
        // Removing the flag lets the second call give another book, so the flag is what limits the
        // gift to one.
        p.getPersistentData().m_128473_("ForgottenVisitorsReceivedLoreBook");
        call(MorphEvents.class, "giveLoreBookOnce", p);
        assertEquals(2, books(p));
    }

    static int books(ServerPlayer p) {
        int books = 0;
        // Adds up the stack counts of every inventory slot holding the lore book.
        for (int slot = 0; slot < p.m_150109_().m_6643_(); slot++) {
            ItemStack stack = p.m_150109_().m_8020_(slot);
            books += stack.m_41720_() == ModItems.FORGOTTEN_LORE_BOOK.get() ? stack.m_41613_() : 0;
        }
        return books;
    }
}
