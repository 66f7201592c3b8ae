package com.telraren.forgottenvisitors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telraren.forgottenvisitors.entity.AbstractForgottenVisitorEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The visitors spawned from eggs and events, hunting the launcher's player, through action lines. */
class VisitorHuntTest {
    static final String FV = "forgotten_visitors:";
    /** Id, appear sound, attack sound, jumpscare id. */
    static final String[][] VISITORS = {
        {"willie", "willie_voiceline1", "willie_voiceline1", "willie"},
        {"undying", "undying_voiceline1", "undying_voiceline1", "undying"},
        {"impurity", "impurity_voiceline1", "impurity_voiceline1", "impurity"},
        {"oswald", "oswald_voiceline1", "oswald_voiceline1", "oswald"},
        {"photo_negative_mickey", "photo_negative_mickey_voiceline1", "photo_negative_mickey_voiceline1", "photo_negative_mickey"},
        {"mickey_morph", "disembodied_living", "random_scream", ""},
        {"disembodied", "disembodied_living", "", ""},
        {"the_face", "theface_presence", "theface_hit1", "the_face"},
        {"acephalous", "acephalous_chase", "", "acephalous"}};

    static ServerPlayer player() {
        return Minecraft.m_91087_().f_91074_.serverPlayer();
    }

    static ServerLevel level() {
        return player().m_284548_();
    }

    static <T extends Entity> T find(Class<T> type) {
        return level().entities().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    static AbstractForgottenVisitorEntity visitor() {
        return find(AbstractForgottenVisitorEntity.class);
    }

    /** A new world where the visitor hatches from its egg three blocks ahead, then the lines. */
    static String spawn(String id, String... lines) {
        return Game.run("join cheats", "/give " + FV + id + "_spawn_egg", "key 50", "use") + Game.run(lines);
    }

    /** A new world where the visitor's event brings it 25 blocks ahead, after the lines before it. */
    static String visit(String id, String... before) {
        Game.run("join cheats");
        return Game.run(before) + Game.run("/fv_events visit " + id, "tick 1663");
    }

    /** Ticks one at a time, at most 300, until the condition holds. */
    static String until(BooleanSupplier condition) {
        String out = "";
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            out += Game.run("tick");
        }
        return out;
    }

    static String untilTarget() {
        return until(() -> visitor().m_5448_() != null);
    }

    static void set(int x, int y, int z, Block block) {
        level().m_46597_(new BlockPos(x, y, z), block.m_49966_(), 3);
    }

    static Object call(Object target, String name, Object... args) throws Exception {
        for (Class<?> type = target.getClass(); ; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name)) {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                }
            }
        }
    }

    static Field field(Object target, String name) throws Exception {
        for (Class<?> type = target.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
    }

    static Object get(Object target, String name) throws Exception {
        return field(target, name).get(target);
    }

    @Test
    void eachEggHatchesItsVisitorOnTheGroundAheadWithDespawnTickAndAppearSound() {
        for (String[] v : VISITORS) {
            String out = spawn(v[0]);
            assertTrue(out.contains("[sound] " + FV + v[1] + " 0.50 64.50 3.50 2.20 0.85"), out);
            AbstractForgottenVisitorEntity visitor = visitor();
            assertEquals(FV + v[0], EntityType.m_20613_(visitor.m_6095_()).toString());
            assertEquals(new Vec3(0.5, 64, 3.5), visitor.m_20182_());
            assertEquals(1200, visitor.getPersistentData().m_128451_("ForgottenVisitorsDespawnTick"));
        }
    }

    @Test
    void eachVisitorHuntsASurvivalPlayerWithItsSoundsAndJumpscare() {
        for (String[] v : VISITORS) {
            boolean acephalous = v[0].equals("acephalous");
            String out = spawn(v[0], "tick 40");
            if (acephalous) {
                // It hears only a moving player: the player walks while it listens.
                assertFalse(out.contains("[swing]"), out);
                for (int i = 0; i < 40; i++) {
                    player().m_20334_(0.3, 0, 0);
                    out += Game.run("tick");
                }
            }
            out += untilTarget() + Game.run("tick 40");
            assertSame(player(), visitor().m_5448_(), v[0]);
            assertTrue(out.contains("[swing] " + FV + v[0] + "#"), out);
            assertTrue(v[2].isEmpty() || out.contains("[sound] " + FV + v[2] + " "), out);
            boolean voiced = v[1].equals(v[2]);
            assertEquals(voiced, out.contains(v[0] + "_voiceline") && out.contains(" 3.60 "), out);
            if (v[0].equals("the_face")) {
                assertFalse(out.contains("JumpscarePacket"), out);
                player().m_21153_(6);
                out = Game.run("tick 21");
            }
            boolean scare = !v[3].isEmpty();
            assertEquals(scare, out.contains("[packet] JumpscarePacket[type=" + v[3] + "]"), out);
            assertEquals(scare, out.contains("[sound] " + FV + v[3].replace("the_face", "theface") + "_jumpscare "), out);
            assertEquals(scare, out.contains("[screen] JumpscareScreen"), out);
        }
        for (GameType mode : new GameType[] {GameType.CREATIVE, GameType.SPECTATOR}) {
            Game.run("join cheats");
            player().m_143403_(mode);
            String out = Game.run("/give " + FV + "willie_spawn_egg", "key 50", "use", "/give " + FV + "the_face_spawn_egg", "key 51", "use", "tick 60");
            assertFalse(out.contains("[swing]"), out);
            level().entities().forEach(e -> assertNull(e instanceof AbstractForgottenVisitorEntity v ? v.m_5448_() : null));
        }
    }

    @Test
    void theAnimationShownFollowsWhatTheVisitorDoes() {
        String out = visit("the_face", "/give stone", "key 50", "use") + Game.run("render");
        for (int i = 0; i < 40; i++) {
            out += Game.run("tick 2", "render");
        }
        for (String animation : new String[] {"idle", "walk", "climb2", "slash"}) {
            assertTrue(out.contains("the_face.png " + animation + " "), animation + out);
        }
        set(0, 64, 0, Blocks.f_49990_);
        assertTrue(Game.run("tick", "render").contains("the_face.png jump "));
        set(0, 64, 0, Blocks.f_50016_);
        Game.run("tick 30");
        BlockPos at = visitor().m_20183_();
        set(at.m_123341_(), at.m_123342_() + 2, at.m_123343_(), Blocks.f_50069_);
        assertTrue(Game.run("tick", "render", "tick", "render").contains("the_face.png crawl "));
    }

    @Test
    void theFaceStealsFoodFirstThenBlocks() {
        spawn("the_face", "/give bread", "/give stone");
        until(() -> player().m_21223_() < player().m_21233_());
        assertFalse(player().m_150109_().f_35974_.stream().anyMatch(stack -> stack.m_150930_(Items.f_42406_)));
        assertTrue(player().m_150109_().f_35974_.stream().anyMatch(stack -> stack.m_150930_(Items.f_41905_)));
        Game.run("tick 21");
        assertFalse(player().m_150109_().f_35974_.stream().anyMatch(stack -> stack.m_150930_(Items.f_41905_)));
    }

    @Test
    void willieTargetsTheNearestPlayerAtOnceAndDisembodiedLatchesOnItsHead() {
        spawn("willie", "tick");
        assertSame(player(), visitor().m_5448_());
        String out = spawn("disembodied") + untilTarget() + Game.run("tick 5");
        assertTrue(out.contains("[sound] " + FV + "jumping "), out);
        assertEquals(65.85, visitor().m_20186_(), 1.0E-6);
        assertEquals(player().m_20185_(), visitor().m_20185_());
    }

    @Test
    void visitorsDodgeLeaveBoatsVanishInLavaAndBreakGlass() {
        spawn("impurity", "/give snowball", "key 50", "use", "tick 2");
        assertNotEquals(0.5, visitor().m_20185_());
        Game.run("join cheats", "/give oak_boat", "/give " + FV + "undying_spawn_egg", "key 50", "use", "key 51", "use", "tick");
        assertTrue(find(Boat.class).m_20197_().isEmpty());
        assertNull(visitor().m_20202_());
        assertTrue(visitor().m_20184_().f_82480_ > 0.0D);
        String out = Game.run("join cheats", "/give lava_bucket", "/give " + FV + "acephalous_spawn_egg", "key 50", "use", "key 51", "use", "tick", "render");
        assertTrue(out.contains("[sound] " + FV + "acephalous_chase"), out);
        assertFalse(out.contains("acephalous.png"), out);
        for (String block : new String[] {"glass", "oak_door"}) {
            out = visit("willie", "/give " + block, "key 50", "use") + Game.run("tick 100");
            assertTrue(out.contains("[block] 0 64 3 minecraft:air (was minecraft:" + block + ")"), out);
        }
    }

    @Test
    void aVisitorIsRemovedAtItsDespawnTick() {
        assertTrue(spawn("acephalous", "tick 1199", "render").contains("acephalous.png"));
        assertFalse(Game.run("tick", "render").contains("acephalous.png"));
    }
}
