package com.telraren.forgottenvisitors;

import static com.telraren.forgottenvisitors.VisitorHuntTest.call;
import static com.telraren.forgottenvisitors.VisitorHuntTest.field;
import static com.telraren.forgottenvisitors.VisitorHuntTest.find;
import static com.telraren.forgottenvisitors.VisitorHuntTest.get;
import static com.telraren.forgottenvisitors.VisitorHuntTest.player;
import static com.telraren.forgottenvisitors.VisitorHuntTest.set;
import static com.telraren.forgottenvisitors.VisitorHuntTest.spawn;
import static com.telraren.forgottenvisitors.VisitorHuntTest.visitor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telraren.forgottenvisitors.entity.AbstractForgottenVisitorEntity;
import com.telraren.forgottenvisitors.entity.TheFaceEntity;
import com.telraren.forgottenvisitors.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The rules the visitors' behaviour rests on, reached by reflection on visitors hatched through the launcher. */
class VisitorRulesTest {
    private static boolean canForce(AbstractForgottenVisitorEntity visitor, Block block, BlockPos pos) throws Exception {
        return (Boolean) call(visitor, "canForceEntryThrough", block.m_49966_(), pos, player());
    }

    @Test
    void entryIsForcedOnlyThroughDoorsGlassBarsFencesAndPlanksWithCooldownsByHardnessAndDistance() throws Exception {
        spawn("willie");
        AbstractForgottenVisitorEntity willie = visitor();
        ServerPlayer player = player();
        BlockPos ahead = new BlockPos(0, 64, 2);
        for (Block block : new Block[] {Blocks.f_50058_, Blocks.f_50185_, Blocks.f_50183_, Blocks.f_50154_, Blocks.f_50705_, Blocks.f_50132_}) {
            assertTrue(canForce(willie, block, ahead), block.toString());
        }
        for (Block block : new Block[] {Blocks.f_50016_, Blocks.f_50069_, Blocks.f_50752_, Blocks.f_50080_}) {
            assertFalse(canForce(willie, block, ahead), block.toString());
        }
        BlockPos below = new BlockPos(0, 63, 3);
        assertFalse(canForce(willie, Blocks.f_50705_, below));
        player.m_6034_(0.5, 60, 0.5);
        assertTrue(canForce(willie, Blocks.f_50705_, below));
        player.m_6034_(0.5, 64, 0.5);
        // Block, blocks away from the player, cooldown after breaking it.
        Object[][] cases = {{Blocks.f_50058_, 6, 1}, {Blocks.f_50154_, 6, 3}, {Blocks.f_50705_, 6, 6}, {Blocks.f_50183_, 6, 15},
            {Blocks.f_50705_, 20, 3}, {Blocks.f_50058_, 2, 13}};
        for (Object[] c : cases) {
            assertFalse(willie.m_21023_(MobEffects.f_19596_));
            willie.m_6034_(0.5, 64, 0.5 + (Integer) c[1]);
            call(willie, "breakEntryBlock", new BlockPos(0, 100, 0), ((Block) c[0]).m_49966_(), player);
            assertEquals(c[2], get(willie, "houseBreakCooldown"), c[0] + " " + c[1]);
        }
        assertTrue(willie.m_21023_(MobEffects.f_19596_));
        set(0, 64, 1, Blocks.f_50705_);
        call(willie, "breakHouseBlockToward", player);
        assertSame(Blocks.f_50705_, player.m_284548_().m_8055_(new BlockPos(0, 64, 1)).m_60734_());
        field(willie, "houseBreakCooldown").set(willie, 0);
        call(willie, "breakHouseBlockToward", player);
        assertTrue(player.m_284548_().m_8055_(new BlockPos(0, 64, 1)).m_60795_());

        spawn("the_face");
        TheFaceEntity face = find(TheFaceEntity.class);
        face.m_146922_(0.0F);
        set(0, 65, 4, Blocks.f_50069_);
        call(face, "maybeBreakObstruction", player());
        assertTrue(player().m_284548_().m_8055_(new BlockPos(0, 65, 4)).m_60795_());
        assertEquals(18, get(face, "breakCooldown"));
        assertFalse((Boolean) call(face, "canBreak", Blocks.f_49990_.m_49966_(), new BlockPos(0, 65, 4), player()));
        assertFalse((Boolean) call(face, "canBreak", Blocks.f_50069_.m_49966_(), new BlockPos(0, 62, 4), player()));
        assertFalse((Boolean) call(face, "canBreak", Blocks.f_50069_.m_49966_(), new BlockPos(0, 65, 20), player()));
    }

    /** Whether the visitor, z blocks along the player's gaze and chasing it, vanishes within 2000 stalking steps. */
    private static boolean stalkingVanishes(String id, double z) throws Exception {
        spawn(id);
        AbstractForgottenVisitorEntity visitor = visitor();
        visitor.m_6034_(0.5, 64, 0.5 + z);
        visitor.m_6710_(player());
        for (int i = 0; i < 2000; i++) {
            call(visitor, "tickStalkingAi");
            if ((Integer) get(visitor, "vanishTicks") > 0) {
                int ticks = (Integer) get(visitor, "vanishTicks");
                assertTrue(ticks >= 140 && ticks < 200, "" + ticks);
                return true;
            }
        }
        return false;
    }

    @Test
    void visitorsStalkVanishAndReappearOnlyOnTheirConditions() throws Exception {
        assertTrue(stalkingVanishes("undying", -6));
        assertTrue(stalkingVanishes("the_face", -6));
        assertFalse(stalkingVanishes("undying", 6));
        assertFalse(stalkingVanishes("undying", -3));
        assertFalse(stalkingVanishes("willie", -6));

        spawn("undying");
        AbstractForgottenVisitorEntity undying = visitor();
        call(undying, "vanishForChase", player(), 10, false);
        assertEquals(0, get(undying, "vanishTicks"));
        assertTrue((Boolean) call(undying, "trySleepStalk", player()));
        assertEquals(new Vec3(0.5, 64, -2.5), undying.m_20182_());
        field(undying, "sleepingStalkTarget").set(undying, player().m_20148_());
        call(undying, "tickStalkingAi");
        assertTrue(undying.m_213877_());

        spawn("undying");
        undying = visitor();
        undying.m_6034_(0.5, 64, 10.5);
        undying.m_6710_(player());
        set(0, 64, 10, Blocks.f_49991_);
        Game.run("tick");
        int ticks = (Integer) get(undying, "vanishTicks");
        assertTrue(ticks >= 150 && ticks < 200, "" + ticks);
        assertFalse(Game.run("tick", "render").contains("undying.png"));
        assertTrue(Game.run("tick " + (ticks - 1), "render").contains("undying.png"));
        assertEquals(new Vec3(0.5, 64, -4.5), undying.m_20182_());
    }

    /** The ticks, of 320, on which the visitor's jumpscare packet went out while the player was kept at the health. */
    private static List<Integer> jumpscares(String id, float health) {
        spawn(id);
        List<Integer> ticks = new ArrayList<>();
        for (int t = 0; t < 320; t++) {
            player().m_21153_(health);
            if (id.equals("acephalous")) {
                player().m_6034_(0.5, 64, 0.5);
                player().m_20334_(0.3, 0, 0);
            }
            if (Game.run("tick").contains("[packet] JumpscarePacket")) {
                ticks.add(t);
            }
        }
        return ticks;
    }

    @Test
    void aJumpscareWaits220TicksAndTheFacesOnlyComesAtSixHealth() {
        for (String id : new String[] {"willie", "acephalous", "the_face"}) {
            List<Integer> ticks = jumpscares(id, id.equals("the_face") ? 8.5F : 40);
            assertEquals(2, ticks.size(), id + ticks);
            assertTrue(ticks.get(1) - ticks.get(0) >= 220, id + ticks);
        }
        assertEquals(List.of(), jumpscares("the_face", 9));
    }

    @Test
    void theFaceClimbsToAHigherTargetDashesFromAfarWaitsForLandAndDropsItsMachete() throws Exception {
        spawn("the_face");
        TheFaceEntity face = find(TheFaceEntity.class);
        ServerPlayer player = player();
        set(0, 64, 2, Blocks.f_50069_);
        assertFalse((Boolean) call(face, "shouldClimb", player));
        player.m_6034_(0.5, 70, 0.5);
        assertTrue((Boolean) call(face, "shouldClimb", player));
        player.m_6034_(0.5, 64, 0.5);

        for (double z : new double[] {8.5, 15.5}) {
            face.m_6034_(0.5, 64, z);
            for (int i = 0; i < 2000 && (Integer) get(face, "dashCooldown") == 0; i++) {
                call(face, "maybeDash", player);
            }
            assertEquals(z > 10 ? 100 : 0, get(face, "dashCooldown"));
        }
        assertEquals(1.65, face.m_20184_().m_165924_(), 1.0E-6);

        field(face, "waitingForLand").set(face, true);
        field(face, "waterMemoryTicks").set(face, 1200);
        field(face, "waterMemoryPlayer").set(face, player.m_20148_());
        set(0, 64, 0, Blocks.f_49990_);
        assertTrue((Boolean) call(face, "tickWaterMemory"));
        assertTrue(face.m_20145_());
        set(0, 64, 0, Blocks.f_50016_);
        assertFalse((Boolean) call(face, "tickWaterMemory"));
        assertFalse(face.m_20145_());
        assertEquals(new Vec3(0.5, 64, -4.5), face.m_20182_());
        assertSame(player, face.m_5448_());

        face.m_6469_(face.m_269291_().m_269341_(), 5000.0F);
        assertTrue(player.m_284548_().entities().stream().anyMatch(e -> e instanceof ItemEntity item && item.m_32055_().m_150930_(ModItems.THE_FACE_MACHETE.get())));
    }

    @Test
    void acephalousHearsOnlyANoisyPlayerThenDarkensCirclesAndBreaksGlassTowardIt() throws Exception {
        spawn("acephalous");
        AbstractForgottenVisitorEntity acephalous = visitor();
        ServerPlayer player = player();
        float[] noise = new float[4];
        noise[0] = (Float) call(acephalous, "estimateNoise", player);
        player.m_20334_(0.3, 0, 0);
        player.m_6853_(true);
        noise[1] = (Float) call(acephalous, "estimateNoise", player);
        player.m_6858_(true);
        noise[2] = (Float) call(acephalous, "estimateNoise", player);
        player.m_6853_(false);
        noise[3] = (Float) call(acephalous, "estimateNoise", player);
        assertArrayEquals(new float[] {0.0F, 0.38F, 0.62F, 0.84F}, noise, 1.0E-6F);
        assertFalse(acephalous.m_6779_(player));
        call(acephalous, "alertToNoise", player, 0.84F);
        assertTrue(acephalous.m_6779_(player));
        acephalous.m_6034_(0.5, 64, 6.5);
        set(0, 64, 5, Blocks.f_50058_);
        call(acephalous, "hauntHeardPlayer", player);
        assertTrue(player.m_21023_(MobEffects.f_216964_));
        Vec3 to = acephalous.m_21573_().target();
        assertEquals(3.25 + 0.84F * 1.8, Math.hypot(to.f_82479_ - 0.5, to.f_82481_ - 0.5), 1.0E-6);
        assertTrue(player.m_284548_().m_8055_(new BlockPos(0, 64, 5)).m_60795_());
        assertEquals(6, get(acephalous, "glassBreakCooldown"));
    }

    @Test
    void disembodiedClearsRipeCropsAndLeapsAtAHighPlayerAndWillieJumpsOnlyFromAfar() throws Exception {
        spawn("disembodied");
        AbstractForgottenVisitorEntity disembodied = visitor();
        ServerPlayer player = player();
        player.m_284548_().m_46597_(new BlockPos(1, 64, 3), Blocks.f_50092_.stateWith(7), 3);
        player.m_284548_().m_46597_(new BlockPos(-1, 64, 3), Blocks.f_50092_.stateWith(6), 3);
        set(0, 64, 5, Blocks.f_50186_);
        call(disembodied, "destroyNearbyCrops");
        assertTrue(player.m_284548_().m_8055_(new BlockPos(1, 64, 3)).m_60795_());
        assertTrue(player.m_284548_().m_8055_(new BlockPos(0, 64, 5)).m_60795_());
        assertEquals(6, player.m_284548_().m_8055_(new BlockPos(-1, 64, 3)).value());
        disembodied.m_6710_(player);
        call(disembodied, "maybeLeapAtHighPlayer");
        assertEquals(0, get(disembodied, "leapCooldown"));
        player.m_6034_(0.5, 72, 0.5);
        call(disembodied, "maybeLeapAtHighPlayer");
        assertEquals(80, get(disembodied, "leapCooldown"));
        assertEquals(0.85, disembodied.m_20184_().f_82480_);

        spawn("willie");
        AbstractForgottenVisitorEntity willie = visitor();
        for (double z : new double[] {5.5, 20.5}) {
            boolean jumped = false;
            for (int i = 0; i < 300 && !jumped; i++) {
                willie.m_6034_(0.5, 64, z);
                field(willie, "dashCooldown").set(willie, 100);
                Game.run("tick");
                jumped = willie.getAnimationState().equals("jump");
            }
            assertEquals(z > 10, jumped);
        }
    }
}
