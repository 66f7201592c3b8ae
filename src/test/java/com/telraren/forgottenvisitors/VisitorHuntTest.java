/*
 * Drives the mod through Game.run scripts (join, give, key, use, tick, walk, render, commands) and
 * checks two things: the text those scripts return, searched for tagged sound, swing, packet,
 * screen, block and texture lines, and the live player and visitor read back through player() and
 * visitor(). spawn hatches a visitor from its egg, visit calls one through the fv_events command,
 * and both return the concatenated script output that the tests search. VISITORS, read through of,
 * supplies each visitor's expected appear sound, attack sound and jumpscare id. The rule tests
 * after the reflection section reach private methods and fields of a hatched entity through
 * member, call, field and get. They set cooldown and memory fields directly before calling the
 * method under test, so each result depends only on the values they set.
 */
package com.telraren.forgottenvisitors;

import static org.junit.jupiter.api.Assertions.*;

import com.telraren.forgottenvisitors.entity.AbstractForgottenVisitorEntity;
import com.telraren.forgottenvisitors.registry.ModItems;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Visitors from eggs and events hunting the launcher's player, and their rules. */
class VisitorHuntTest {
    /**
     * Namespace prefix put before the visitor ids, egg names and sound names the tests build or
     * search for.
     */
    static final String FV = "forgotten_visitors:";
    /** Id, appear sound, attack sound, jumpscare id. */
    static final String[][] VISITORS = {{"willie"}, {"undying"}, {"impurity"}, {"oswald"}, {"photo_negative_mickey"},
        {"mickey_morph", "disembodied_living", "random_scream", ""}, {"disembodied", "disembodied_living", "", ""},
        {"the_face", "theface_presence", "theface_hit1", "the_face"}, {"acephalous", "acephalous_chase", "", "acephalous"}};

    /** A column; the voiced five appear and attack with their first voiceline. */
    static String of(String[] visitor, int column) {
        // A one-element row yields the id for column 3 and id plus "_voiceline1" for any other
        // column, including 0, so callers read v[0] directly for the id. For example,
        // of({"willie"}, 2) gives "willie_voiceline1" and of({"willie"}, 3) gives "willie".
        // Four-element rows are read as stored, and an empty string there means that sound or
        // jumpscare is absent.
        return visitor.length > 1 ? visitor[column] : column == 3 ? visitor[0] : visitor[0] + "_voiceline1";
    }

    /**
     * Looked up again on every call rather than cached, so every helper below sees the player the
     * client holds after the latest script.
     */
    static ServerPlayer player() {
        return Minecraft.m_91087_().f_91074_.serverPlayer();
    }

    static AbstractForgottenVisitorEntity visitor() {
        // First AbstractForgottenVisitorEntity in the entity stream's order, or null when the
        // player's level holds none.
        return (AbstractForgottenVisitorEntity) player().m_284548_().entities().stream()
            .filter(AbstractForgottenVisitorEntity.class::isInstance).findFirst().orElse(null);
    }

    static String spawn(String id, String... lines) {
        // The egg script and the extra lines run as two Game.run calls whose outputs are
        // concatenated, so the hatch's appear sound is part of the returned text.
        return Game.run("join cheats", "/give " + FV + id + "_spawn_egg", "key 50", "use") + Game.run(lines);
    }

    static String visit(String id, String... lines) {
        // The extra lines run after joining but before the event, so blocks placed or items used
        // are already there when the visitor is called. The 1663 ticks after the fv_events command
        // are included in the returned output.
        return Game.run("join cheats") + Game.run(lines) + Game.run("/fv_events visit " + id, "tick 1663");
    }

    /**
     * Ticks one at a time, stopping as soon as condition holds or after 300 ticks. It returns
     * normally either way, so callers must assert the state afterwards. A condition already true
     * at the start gives "" with no ticks.
     */
    static String until(BooleanSupplier condition) {
        String out = "";
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            out += Game.run("tick");
        }
        return out;
    }

    static void set(int x, int y, int z, Block block, int... value) {
        // value[0] picks the state through stateWith, 0 when no value is passed, and any further
        // values are ignored.
        player().m_284548_().m_46597_(new BlockPos(x, y, z), block.stateWith(value.length > 0 ? value[0] : 0), 3);
    }

    static BlockState at(int x, int y, int z) {
        return player().m_284548_().m_8055_(new BlockPos(x, y, z));
    }

    static <T extends AccessibleObject & Member> T member(Object target, String name, Function<Class<?>, T[]> members) {
        // Walks from the target's runtime class up through its superclasses, so a member declared
        // in a subclass shadows one of the same name higher up. The loop has no end test: a name
        // found nowhere reaches getSuperclass() of Object, and the next lookup on that null type
        // throws NullPointerException.
        for (Class<?> type = target.getClass(); ; type = type.getSuperclass()) {
            // For overloaded methods the first match in getDeclaredMethods order is taken, and
            // that array comes in no particular order.
            for (T member : members.apply(type)) {
                if (member.getName().equals(name)) {
                    member.setAccessible(true);
                    return member;
                }
            }
        }
    }

    static Object call(Object target, String name, Object... args) throws Exception {
        // Arguments go to Method.invoke unconverted, and it unboxes them, so the 10 and false
        // below reach int and boolean parameters. An exception thrown inside the method arrives
        // wrapped in InvocationTargetException.
        return member(target, name, Class::getDeclaredMethods).invoke(target, args);
    }

    static Field field(Object target, String name) {
        return member(target, name, Class::getDeclaredFields);
    }

    static int get(Object target, String name) throws Exception {
        // Field.getInt also accepts byte, short and char fields by widening. Here it reads the
        // cooldown and tick counters.
        return field(target, name).getInt(target);
    }

    @Test
    void eggsHatchVisitorsWithDespawnTickAndAppearSound() {
        for (String[] v : VISITORS) {
            String out = spawn(v[0]);
            // Every egg is used at the same spot, so each appear sound is expected at 0.50 64.50
            // 3.50 followed by 2.20 0.85, and the entity itself stands at 0.5 64 3.5.
            assertTrue(out.contains("[sound] " + FV + of(v, 1) + " 0.50 64.50 3.50 2.20 0.85"));
            assertEquals(FV + v[0], EntityType.m_20613_(visitor().m_6095_()).toString());
            assertEquals(new Vec3(0.5, 64, 3.5), visitor().m_20182_());
            // The despawn tick stored in persistent data is 1200 for all nine visitors.
            // visitorIsRemovedAtItsDespawnTick checks the actual removal.
            assertEquals(1200, visitor().getPersistentData().m_128451_("ForgottenVisitorsDespawnTick"));
        }
    }

    @Test
    void visitorsHuntSurvivalPlayersWithSoundsAndJumpscares() {
        for (String[] v : VISITORS) {
            String out = spawn(v[0], "tick 40");
            // Acephalous hears only a moving player: it leaves one who stands still and hunts one who walks.
            if (v[0].equals("acephalous")) {
                assertNull(visitor().m_5448_());
                assertFalse(out.contains("[swing]"));
                out += Game.run("walk 40");
            }
            // Ticks until the first player value drops below the second, then 40 more ticks, and
            // all of that output is searched by the assertions below.
            out += until(() -> player().m_21223_() < player().m_21233_()) + Game.run("tick 40");
            assertSame(player(), visitor().m_5448_());
            assertTrue(out.contains("[swing] " + FV + v[0] + "#"));
            // An empty attack column skips the attack-sound check.
            assertTrue(of(v, 2).isEmpty() || out.contains("[sound] " + FV + of(v, 2) + " "));
            // One-element rows must show both a voiceline and " 3.60 " in the output. Four-element
            // rows must not show both together.
            assertEquals(v.length == 1, out.contains(v[0] + "_voiceline") && out.contains(" 3.60 "));
            if (v[0].equals("the_face")) {
                assertFalse(out.contains("JumpscarePacket"));
                // This is the same call jumpscares uses to hold the health parameter. out is then
                // replaced by the next 21 ticks, so the three jumpscare checks below see only
                // those ticks for The Face.
                player().m_21153_(6);
                out = Game.run("tick 21");
            }
            String scare = of(v, 3);
            assertEquals(!scare.isEmpty(), out.contains("[packet] JumpscarePacket[type=" + scare + "]"));
            // replace turns "the_face" into "theface_jumpscare" and leaves "acephalous" as
            // "acephalous_jumpscare". An empty scare column requires that the packet, the sound
            // and the screen are all absent.
            assertEquals(!scare.isEmpty(), out.contains(scare.replace("the_face", "theface") + "_jumpscare "));
            assertEquals(!scare.isEmpty(), out.contains("[screen] JumpscareScreen"));
        }
        // With jumpscares off, Acephalous's hit lands and scares no one.
        String off = spawn("acephalous", "/fv_config_toggle jumpscares", "walk 40") + Game.run("/fv_config_toggle jumpscares");
        // off was captured with the setting toggled before the walk and toggled back after it. The
        // hurt sound shows the hit still landed.
        assertTrue(off.contains("[sound] minecraft:entity.player.hurt "));
        assertFalse(off.contains("JumpscarePacket"));
        // Each mode starts from a fresh join. Two visitors then get 60 ticks, and no swing may
        // appear in that output.
        for (GameType mode : new GameType[] {GameType.CREATIVE, GameType.SPECTATOR}) {
            Game.run("join cheats");
            player().m_143403_(mode);
            assertFalse(Game.run("/give " + FV + "willie_spawn_egg", "key 50", "use", "/give " + FV + "the_face_spawn_egg", "key 51", "use", "tick 60")
                .contains("[swing]"));
        }
    }

    @Test
    void renderedAnimationFollowsWhatTheVisitorDoes() {
        String out = visit("the_face", "/give stone", "key 50", "use") + Game.run("render");
        // Rendering after every second tick over 80 ticks samples the texture and animation name
        // lines. idle, walk, climb2 and slash must each appear at least once.
        for (int i = 0; i < 40; i++) {
            out += Game.run("tick 2", "render");
        }
        for (String animation : new String[] {"idle", "walk", "climb2", "slash"}) {
            assertTrue(out.contains("the_face.png " + animation + " "));
        }
        set(0, 64, 0, Blocks.f_49990_);
        // Placing the f_49990_ block at 0 64 0 must switch The Face to jump on the very next tick.
        assertTrue(Game.run("tick", "render").contains("the_face.png jump "));
        spawn("willie", "tick 20");
        BlockPos feet = visitor().m_20183_();
        set(feet.m_123341_(), feet.m_123342_() + 2, feet.m_123343_(), Blocks.f_50069_);
        assertTrue(Game.run("tick", "render").contains("willie.png crawl "));
    }

    @Test
    void theFaceStealsFoodFirstThenBlocks() {
        spawn("the_face", "/give bread", "/give stone");
        until(() -> player().m_21223_() < player().m_21233_());
        Predicate<Item> has = item -> player().m_150109_().f_35974_.stream().anyMatch(stack -> stack.m_150930_(item));
        // Bread and stone were given. At the first hit the first checked item must already be gone
        // while the second is still held, and 21 ticks later the second is gone too.
        assertTrue(!has.test(Items.f_42406_) && has.test(Items.f_41905_));
        Game.run("tick 21");
        assertFalse(has.test(Items.f_41905_));
    }

    @Test
    void willieTargetsAtOnceDisembodiedLatchesOnTheHead() {
        spawn("willie", "tick");
        // A single tick after hatching, Willie already targets the player.
        assertSame(player(), visitor().m_5448_());
        // The target is found at a random tick, and the leap's start varies with the stroll before, so it latches after a varying time.
        String out = spawn("disembodied") + until(() -> Math.abs(visitor().m_20186_() - 65.85) < 1.0E-6);
        assertTrue(out.contains("[sound] " + FV + "jumping "));
        // 65.85 is the stop condition of until and is asserted again afterwards, so a run that
        // ends at until's 300-tick cap fails here.
        assertEquals(65.85, visitor().m_20186_(), 1.0E-6);
        // From 25 blocks away the leap flies short of the player, and the latch waits for contact.
        out = visit("disembodied") + Game.run("tick 3");
        // The jumping sound must come from 0.50 64.00 25.00, and after three ticks the visitor's z
        // must still exceed 20. On failure, the message prints the whole output.
        assertTrue(out.contains("[sound] " + FV + "jumping 0.50 64.00 25.00 "), out);
        assertTrue(visitor().m_20189_() > 20.0D);
    }

    @Test
    void visitorsDodgeLeaveBoatsGoInLavaBreakGlass() {
        spawn("impurity", "/give snowball", "key 50", "use", "tick 2");
        // Two ticks after the snowball is used, Impurity's x must differ from the 0.5 where it
        // hatched.
        assertNotEquals(0.5, visitor().m_20185_());
        spawn("undying", "/give oak_boat", "use", "tick 2");
        // Two ticks after the boat is used, the undying has no m_20202_ and the f_82480_ of its
        // motion is positive.
        assertNull(visitor().m_20202_());
        assertTrue(visitor().m_20184_().f_82480_ > 0.0D);
        String out = spawn("acephalous", "/give lava_bucket", "use", "tick", "render");
        assertTrue(out.contains("[sound] " + FV + "acephalous_chase"));
        // In lava the acephalous still plays its chase sound, but its texture is not drawn.
        assertFalse(out.contains("acephalous.png"));
        out = visit("willie", "/give glass", "key 50", "use") + Game.run("tick 100");
        // Glass placed at 0 64 3 before the visit must turn to air within the 1663 event ticks
        // plus 100 more.
        assertTrue(out.contains("[block] 0 64 3 minecraft:air (was minecraft:glass)"));
    }

    @Test
    void visitorIsRemovedAtItsDespawnTick() {
        // 1199 ticks after hatching the visitor still renders, and one tick later, at the stored
        // despawn tick of 1200, it does not.
        assertTrue(spawn("acephalous", "tick 1199", "render").contains("acephalous.png"));
        assertFalse(Game.run("tick", "render").contains("acephalous.png"));
    }

    // Rules, by reflection on visitors hatched through the launcher.
    @Test
    void entryIsForcedThroughDoorsGlassAndWoodWithCooldowns() throws Exception {
        var willie = spawnVisitor("willie");
        var player = player();
        Block[] blocks = {Blocks.f_50058_, Blocks.f_50185_, Blocks.f_50183_, Blocks.f_50154_, Blocks.f_50705_, Blocks.f_50132_,
            Blocks.f_50016_, Blocks.f_50069_, Blocks.f_50752_, Blocks.f_50080_};
        for (int i = 0; i < blocks.length; i++) {
            // The first six blocks in the array may be forced and the last four may not. i < 6
            // encodes that split.
            assertEquals(i < 6, call(willie, "canForceEntryThrough", blocks[i].m_49966_(), new BlockPos(0, 64, 2), player));
        }
        for (int y : new int[] {60, 64}) {
            // Below its feet only toward a player below it.
            player.m_6034_(0.5, y, 0.5);
            // Willie stands at y 64 over the block at y 63. The block may be forced with the
            // player at y 60 but not at y 64.
            assertEquals(y < 63, call(willie, "canForceEntryThrough", Blocks.f_50705_.m_49966_(), new BlockPos(0, 63, 3), player));
        }
        // Block broken, blocks from the player, cooldown after it.
        Object[][] cases = {{Blocks.f_50058_, 6, 1}, {Blocks.f_50154_, 6, 3}, {Blocks.f_50705_, 6, 6}, {Blocks.f_50183_, 6, 15},
            {Blocks.f_50705_, 20, 3}, {Blocks.f_50058_, 2, 13}};
        for (Object[] c : cases) {
            // Checked before each break, the effect must be absent all through the six cases and
            // present only after the last one.
            assertFalse(willie.m_21023_(MobEffects.f_19596_));
            willie.m_6034_(0.5, 64, 0.5 + (Integer) c[1]);
            call(willie, "breakEntryBlock", new BlockPos(0, 100, 0), ((Block) c[0]).m_49966_(), player);
            assertEquals(c[2], get(willie, "houseBreakCooldown"));
        }
        assertTrue(willie.m_21023_(MobEffects.f_19596_));
        set(0, 64, 1, Blocks.f_50705_);
        // The cooldown is still 13 from the last case, so the block between player and Willie
        // stays. After the field is zeroed by reflection, the next call turns it to air.
        call(willie, "breakHouseBlockToward", player);
        assertSame(Blocks.f_50705_, at(0, 64, 1).m_60734_());
        field(willie, "houseBreakCooldown").set(willie, 0);
        call(willie, "breakHouseBlockToward", player);
        assertTrue(at(0, 64, 1).m_60795_());

        var face = spawnVisitor("the_face");
        face.m_146922_(0.0F);
        set(0, 65, 4, Blocks.f_50069_);
        // With m_146922_(0.0F) applied, the block one above The Face's feet at 0 65 4 must break
        // and breakCooldown must become 18.
        call(face, "maybeBreakObstruction", player());
        assertTrue(at(0, 65, 4).m_60795_());
        assertEquals(18, get(face, "breakCooldown"));
    }

    private static AbstractForgottenVisitorEntity spawnVisitor(String id) {
        // The hatch output is discarded. Only the entity is returned.
        spawn(id);
        return visitor();
    }

    /** Whether the visitor, z blocks along the player's gaze, vanishes within 2000 stalking steps. */
    private static boolean stalkingVanishes(String id, double z) throws Exception {
        var visitor = spawnVisitor(id);
        visitor.m_6034_(0.5, 64, 0.5 + z);
        visitor.m_6710_(player());
        // tickStalkingAi is called directly, without game ticks, until vanishTicks turns non-zero
        // or 2000 calls pass. A non-zero result must lie in [140, 200).
        for (int i = 0; i < 2000 && get(visitor, "vanishTicks") == 0; i++) {
            call(visitor, "tickStalkingAi");
        }
        int ticks = get(visitor, "vanishTicks");
        assertTrue(ticks == 0 || ticks >= 140 && ticks < 200);
        return ticks > 0;
    }

    @Test
    void stalkingAndVanishConditions() throws Exception {
        // Only the_face at -6 and undying at -6 vanish. undying at +6 or -3 does not, and willie
        // does not even at -6.
        assertTrue(stalkingVanishes("the_face", -6));
        assertFalse(stalkingVanishes("willie", -6));
        assertFalse(stalkingVanishes("undying", 6));
        assertFalse(stalkingVanishes("undying", -3));
        assertTrue(stalkingVanishes("undying", -6));

        var undying = spawnVisitor("undying");
        call(undying, "vanishForChase", player(), 10, false);
        // Called with 10 and false, vanishForChase leaves vanishTicks at 0.
        assertEquals(0, get(undying, "vanishTicks"));

        undying.m_6034_(0.5, 64, 10.5);
        undying.m_6710_(player());
        set(0, 64, 10, Blocks.f_49991_);
        Game.run("tick");
        int ticks = get(undying, "vanishTicks");
        // One game tick with the f_49991_ block at the undying's position starts a vanish of 150
        // to 199 ticks.
        assertTrue(ticks >= 150 && ticks < 200);
        assertFalse(Game.run("tick", "render").contains("undying.png"));
        // The visitor is hidden one tick into the vanish and drawn again after ticks - 1 more
        // ticks. It then stands at 0.5 64 -4.5, five blocks along -z from the player's 0.5.
        assertTrue(Game.run("tick " + (ticks - 1), "render").contains("undying.png"));
        assertEquals(new Vec3(0.5, 64, -4.5), undying.m_20182_());
    }

    /** The ticks, of 400, with a jumpscare while the player is kept at the health. */
    private static List<Integer> jumpscares(String id, float health) {
        // Health is reset before each of the 400 steps. The acephalous walks each step because it
        // hears only a moving player. The step index is recorded whenever that step's output holds
        // a JumpscarePacket.
        spawn(id);
        List<Integer> ticks = new ArrayList<>();
        for (int t = 0; t < 400; t++) {
            player().m_21153_(health);
            if (Game.run(id.equals("acephalous") ? "walk 1" : "tick").contains("[packet] JumpscarePacket")) {
                ticks.add(t);
            }
        }
        return ticks;
    }

    @Test
    void jumpscareCooldownsAndTheFacesHealthLimit() {
        for (String id : new String[] {"willie", "acephalous", "the_face"}) {
            List<Integer> ticks = jumpscares(id, id.equals("the_face") ? 8.5F : 40);
            assertEquals(2, ticks.size());
            // Each visitor scares exactly twice in 400 steps, at least 220 steps apart. The Face
            // scares at 8.5 but never at 9, so its limit lies between the two.
            assertTrue(ticks.get(1) - ticks.get(0) >= 220);
        }
        assertEquals(List.of(), jumpscares("the_face", 9));
    }

    @Test
    void theFaceClimbsDashesWaitsForLandDropsMachete() throws Exception {
        var face = spawnVisitor("the_face");
        var player = player();
        set(0, 64, 2, Blocks.f_50069_);
        // With a block at 0 64 2, climbing is refused while the player is level at y 64 and chosen
        // once the player is at y 70.
        assertEquals(false, call(face, "shouldClimb", player));
        player.m_6034_(0.5, 70, 0.5);
        assertEquals(true, call(face, "shouldClimb", player));
        player.m_6034_(0.5, 64, 0.5);
        for (double z : new double[] {8.5, 15.5}) {
            face.m_6034_(0.5, 64, z);
            for (int i = 0; i < 2000 && get(face, "dashCooldown") == 0; i++) {
                call(face, "maybeDash", player);
            }
            // From z 8.5, 2000 maybeDash calls never set dashCooldown. From 15.5 the loop stops at
            // the first dash, which sets it to 100.
            assertEquals(z > 10 ? 100 : 0, get(face, "dashCooldown"));
        }
        // The dash leaves The Face's motion with an m_165924_ of 1.65.
        assertEquals(1.65, face.m_20184_().m_165924_(), 1.0E-6);

        // Hand-set water memory: waiting for land, 1200 ticks left, tied to this player's
        // m_20148_.
        field(face, "waitingForLand").set(face, true);
        field(face, "waterMemoryTicks").set(face, 1200);
        field(face, "waterMemoryPlayer").set(face, player.m_20148_());
        set(0, 64, 0, Blocks.f_49990_);
        // While the f_49990_ block sits at 0 64 0, tickWaterMemory keeps returning true.
        assertEquals(true, call(face, "tickWaterMemory"));
        // Saved and loaded again, it goes on waiting.
        CompoundTag saved = new CompoundTag();
        face.m_7380_(saved);
        Mob reloaded = (Mob) face.m_6095_().m_20615_(face.m_9236_());
        reloaded.m_7378_(saved);
        assertEquals(true, call(reloaded, "tickWaterMemory"));
        set(0, 64, 0, Blocks.f_50016_);
        // After that block is cleared, the original entity's memory returns false and moves it to
        // 0.5 64 -4.5, the same spot the vanish uses.
        assertEquals(false, call(face, "tickWaterMemory"));
        assertEquals(new Vec3(0.5, 64, -4.5), face.m_20182_());

        // A 5000-point m_6469_ hit must leave an ItemEntity holding THE_FACE_MACHETE in the level.
        face.m_6469_(face.m_269291_().m_269341_(), 5000.0F);
        assertTrue(player.m_284548_().entities().stream().anyMatch(e -> e instanceof ItemEntity item && item.m_32055_().m_150930_(ModItems.THE_FACE_MACHETE.get())));
    }

    @Test
    void swimmingVisitorsTakeNoWaterSurfaceForLand() throws Exception {
        // A pool one block deep on the ground, around the visitor and the player.
        var willie = spawnVisitor("willie");
        pool(6);
        willie.m_6034_(0.5, 64, 0.5);
        call(willie, "moveTowardNearestLand");
        // pool(6) covers x and z from -6 to 6. Willie's path target is 0.5 64 -7.5, along -z, at
        // the centre of block z -8.
        assertEquals(new Vec3(0.5, 64, -7.5), willie.m_21573_().target());
        var face = spawnVisitor("the_face");
        var player = player();
        pool(6);
        assertEquals(false, call(face, "isFarFromLand", player));
        call(face, "moveTowardWaterEdge", player);
        // With the same 13 by 13 pool, The Face is not far from land and heads for -6.5 64 0.5,
        // the centre of block x -7. pool(8) makes it far from land.
        assertEquals(new Vec3(-6.5, 64, 0.5), face.m_21573_().target());
        pool(8);
        assertEquals(true, call(face, "isFarFromLand", player));
    }

    private static void pool(int radius) {
        // Fills the square from -radius to radius on both x and z at y 64, (2 * radius + 1)^2
        // blocks, so radius 6 sets 169.
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                set(x, 64, z, Blocks.f_49990_);
            }
        }
    }

    @Test
    void acephalousHearsNoiseDarkensCirclesBreaksGlass() throws Exception {
        var acephalous = spawnVisitor("acephalous");
        var player = player();
        assertFalse(acephalous.m_6779_(player));
        call(acephalous, "alertToNoise", player, 0.84F);
        // Alerting with a noise of 0.84 makes m_6779_ true for the player.
        assertTrue(acephalous.m_6779_(player));
        acephalous.m_6034_(0.5, 64, 6.5);
        set(0, 64, 5, Blocks.f_50058_);
        call(acephalous, "hauntHeardPlayer", player);
        assertTrue(player.m_21023_(MobEffects.f_216964_));
        Vec3 to = acephalous.m_21573_().target();
        // The orbit target lies 3.25 + noise * 1.8 from the player's x and z: 0.84 gives about
        // 4.762, and 0.38 below gives about 3.934.
        assertEquals(3.25 + 0.84F * 1.8, Math.hypot(to.f_82479_ - 0.5, to.f_82481_ - 0.5), 1.0E-6);
        assertTrue(at(0, 64, 5).m_60795_());
        // The glass at 0 64 5, between the acephalous at z 6.5 and the player, is broken and sets
        // glassBreakCooldown to 6.
        assertEquals(6, get(acephalous, "glassBreakCooldown"));
        // A quieter noise heard later narrows the circle again.
        call(acephalous, "alertToNoise", player, 0.38F);
        // orbitCooldown is zeroed so the second haunt picks a new target at once.
        field(acephalous, "orbitCooldown").set(acephalous, 0);
        call(acephalous, "hauntHeardPlayer", player);
        to = acephalous.m_21573_().target();
        assertEquals(3.25 + 0.38F * 1.8, Math.hypot(to.f_82479_ - 0.5, to.f_82481_ - 0.5), 1.0E-6);
        set(1, 64, 6, Blocks.f_50154_);
        Game.run("tick");
        // The f_50154_ block at 1 64 6 must still stand after one tick.
        assertFalse(at(1, 64, 6).m_60795_());
        float[] noise = new float[4];
        for (int i = 0; i < 4; i++) {
            // Still, walking, sprinting, sprinting in the air.
            if (i == 1) {
                Game.run("walk 5");
            }
            player.m_6858_(i > 1);
            player.m_6853_(i < 3);
            // Noise is estimated four times with the flags passed to m_6858_ and m_6853_ changed
            // between estimates: 0 still, 0.38 walking, 0.62 sprinting, 0.84 sprinting in the air.
            noise[i] = (Float) call(acephalous, "estimateNoise", player);
        }
        assertArrayEquals(new float[] {0.0F, 0.38F, 0.62F, 0.84F}, noise, 1.0E-6F);
    }

    @Test
    void disembodiedCropsAndHighLeapWillieFarJump() throws Exception {
        var disembodied = spawnVisitor("disembodied");
        var player = player();
        set(1, 64, 3, Blocks.f_50092_, 7);
        set(-1, 64, 3, Blocks.f_50092_, 6);
        set(0, 64, 5, Blocks.f_50186_);
        call(disembodied, "destroyNearbyCrops");
        // The f_50092_ block at value 7 and the block at 0 64 5 are destroyed, while the one at
        // value 6 stays.
        assertTrue(at(1, 64, 3).m_60795_() && at(0, 64, 5).m_60795_());
        assertEquals(6, at(-1, 64, 3).value());
        disembodied.m_6710_(player);
        for (int y : new int[] {64, 72}) {
            player.m_6034_(0.5, y, 0.5);
            call(disembodied, "maybeLeapAtHighPlayer");
            // No leap toward a player level at y 64. With the player at y 72 the leap sets
            // leapCooldown to 80 and an upward motion of 0.85.
            assertEquals(y > 64 ? 80 : 0, get(disembodied, "leapCooldown"));
        }
        assertEquals(0.85, disembodied.m_20184_().f_82480_);

        for (double z : new double[] {5.5, 20.5}) {
            var willie = spawnVisitor("willie");
            boolean jumped = false;
            for (int i = 0; i < 1000 && !jumped; i++) {
                // Willie is put back at z and its dashCooldown held at 100 before every tick. From
                // 20.5 the jump animation must show within 1000 ticks, and from 5.5 it must not.
                willie.m_6034_(0.5, 64, z);
                field(willie, "dashCooldown").set(willie, 100);
                Game.run("tick");
                jumped = willie.getAnimationState().equals("jump");
            }
            assertEquals(z > 10, jumped);
        }
    }
}
