/*
 * Tracks players by the noise they make, not by a target goal. Every 15 updates it scores the
 * nearest player within 52 blocks by movement, and a high enough score goes through alertToNoise,
 * which stores the level, extends a noise memory counter and makes that player the target. While
 * the memory lasts, hauntHeardPlayer applies an effect to close players, switches between crawling
 * and idle pauses, circles the player at a radius that grows with the noise, and breaks glass or
 * bars toward them. When the memory runs out, the player target is dropped and m_6779_ refuses
 * players. All cooldowns are counted down in m_8107_ before they are checked.
 */
package com.telraren.forgottenvisitors.entity;

import com.telraren.forgottenvisitors.config.FVConfig;
import com.telraren.forgottenvisitors.morph.MorphType;
import com.telraren.forgottenvisitors.network.NetworkHandler;
import com.telraren.forgottenvisitors.network.packet.JumpscarePacket;
import com.telraren.forgottenvisitors.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class AcephalousEntity extends AbstractForgottenVisitorEntity {
    /**
     * Counts down once per update. While it is above zero the heard player stays the target and
     * m_6779_ accepts players, and alertToNoise can only raise it.
     */
    private int noiseMemoryTicks;
    private int jumpscareCooldown;
    private int voiceCooldown;
    private int darknessCooldown;
    private int orbitCooldown;
    private int searchCooldown;
    private int glassBreakCooldown;
    /**
     * Sets the side on which the entity circles the player; it is flipped at random after each
     * orbit step.
     */
    private boolean orbitClockwise = true;
    /**
     * Holds the noise score of the latest alert, which is 0 to 1 when it comes from estimateNoise.
     * It scales orbit radius and speed and decides between crawling and the speed effect, and it
     * keeps its value after the memory expires.
     */
    private float lastNoiseLevel;

    public AcephalousEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return visitorAttributes(350.0, 0.34, 3.5);
    }

    /**
     * Only movement and melee goals are added here and no target goal is registered, so player
     * targets arrive through alertToNoise.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.15, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) {
            return;
        }

        // While memory lasts, a loud alert above 0.55 keeps reapplying a 10-tick effect. Sprinting
        // on the ground scores 0.62 and walking in the air scores 0.60, so both qualify; plain
        // walking at 0.38 does not.
        if (this.noiseMemoryTicks > 0) {
            this.noiseMemoryTicks--;
            if (this.lastNoiseLevel > 0.55F) {
                this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 10, 0, false, false));
            }
        } else if (this.m_5448_() instanceof Player) {
            this.m_6710_(null);
        }

        // Each cooldown is decremented before searchForNoisyPlayer and hauntHeardPlayer run, so a
        // cooldown set to 15 lets its action run again on the 15th update after.
        if (this.jumpscareCooldown > 0) {
            this.jumpscareCooldown--;
        }
        if (this.voiceCooldown > 0) {
            this.voiceCooldown--;
        }
        if (this.darknessCooldown > 0) {
            this.darknessCooldown--;
        }
        if (this.orbitCooldown > 0) {
            this.orbitCooldown--;
        }
        if (this.searchCooldown > 0) {
            this.searchCooldown--;
        }
        if (this.glassBreakCooldown > 0) {
            this.glassBreakCooldown--;
        }

        this.searchForNoisyPlayer();
        if (this.m_5448_() instanceof Player player) {
            this.hauntHeardPlayer(player);
        } else {
            this.setAnimationState("idle");
        }
    }

    /**
     * Players for which m_7500_ or m_5833_ is true are ignored.
     */
    public void alertToNoise(Player player, float noiseLevel) {
        if (player.m_7500_() || player.m_5833_()) {
            return;
        }

        this.lastNoiseLevel = noiseLevel;
        // The memory is never shortened. Noise 0.62 gives 80 + round(74.4) = 154, but an existing
        // memory of 200 stays at 200; the maximum score of 0.84 gives 181.
        this.noiseMemoryTicks = Math.max(this.noiseMemoryTicks, 80 + Math.round(noiseLevel * 120.0F));
        this.m_6710_(player);
        this.maybePlayVoiceline(noiseLevel);
        this.forceAnimation("idle", 12);
    }

    /**
     * Voice volume grows with noise: 0.38 gives (1.05 + 0.171) * 3 = 3.663, and 1.0 gives 4.5.
     */
    private void maybePlayVoiceline(float noiseLevel) {
        if (!FVConfig.SOUNDS_ENABLED.get() || this.voiceCooldown > 0 || ModSounds.ACEPHALOUS_VOICELINES.isEmpty()) {
            return;
        }

        this.m_5496_(ModSounds.ACEPHALOUS_VOICELINES.get(this.m_217043_().m_188503_(ModSounds.ACEPHALOUS_VOICELINES.size())).get(),
            (1.05F + noiseLevel * 0.45F) * 3.0F, 0.82F + this.m_217043_().m_188501_() * 0.18F);
        // Louder noise shortens the next voice wait. With the random term at 0, noise 1.0 gives 95
        // - 45 = 50, so the floor of 35 matters only for larger levels passed into alertToNoise.
        this.voiceCooldown = Math.max(35, 95 + this.m_217043_().m_188503_(70) - Math.round(noiseLevel * 45.0F));
    }

    /**
     * Runs at most once per 15 updates and checks only the single nearest player from m_45930_
     * within 52; if that player is excluded, no farther player is tried.
     */
    private void searchForNoisyPlayer() {
        if (this.searchCooldown > 0) {
            return;
        }

        this.searchCooldown = 15;
        Player player = this.m_9236_().m_45930_(this, 52.0);
        if (player == null || player.m_7500_() || player.m_5833_()) {
            return;
        }

        float noiseLevel = this.estimateNoise(player);
        // estimateNoise returns either 0 or at least 0.38, so this threshold passes exactly when
        // the player passes its 0.003 motion test.
        if (noiseLevel > 0.12F) {
            this.alertToNoise(player, noiseLevel);
        }
    }

    /**
     * Scores only motion: 0.38 for moving, or 0.62 when m_20142_ is also true, plus 0.22 when
     * m_20096_ is false. The largest sum is 0.84, so the clamp to 1.0 never changes the result.
     */
    private float estimateNoise(Player player) {
        float noiseLevel = 0.0F;
        if (player.m_20184_().m_165925_() > 0.003) {
            noiseLevel += player.m_20142_() ? 0.62F : 0.38F;
            if (!player.m_20096_()) {
                noiseLevel += 0.22F;
            }
        }
        return Math.min(1.0F, noiseLevel);
    }

    private void hauntHeardPlayer(Player player) {
        // The effect is applied only within 48 blocks, since 2304 is 48 squared. It lasts 90 ticks
        // but is retried every 60 updates, so it stays on while the player remains close.
        if (this.darknessCooldown <= 0 && this.m_20280_(player) < 2304.0) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 90, 0, false, true, true));
            this.darknessCooldown = 60;
        }

        // Crawling takes precedence. The idle pause covers 28 of every 80 values of f_19797_ and
        // plays only while memory lasts.
        if (this.shouldCrawlSearch()) {
            this.forceAnimation("crawl", 14);
        } else if (this.noiseMemoryTicks > 0 && this.f_19797_ % 80 < 28) {
            this.forceAnimation("idle", 12);
        }

        if (this.orbitCooldown <= 0 && this.noiseMemoryTicks > 0) {
            // Takes the angle from the player to this entity and pushes it 0.95 radians, about 54
            // degrees, around the circle. With noise 0.62 the radius is 3.25 + 1.116 = 4.366
            // blocks and the path speed is 1.18 + 0.174 = 1.354.
            double angle = Math.atan2(this.m_20189_() - player.m_20189_(), this.m_20185_() - player.m_20185_())
                + (this.orbitClockwise ? 0.95 : -0.95);
            double radius = 3.25 + this.lastNoiseLevel * 1.8;
            double targetX = player.m_20185_() + Math.cos(angle) * radius;
            double targetZ = player.m_20189_() + Math.sin(angle) * radius;
            this.m_21573_().m_26519_(targetX, player.m_20186_(), targetZ, 1.18 + this.lastNoiseLevel * 0.28);

            // Within 6 blocks (36 is 6 squared), a sideways push is added on top of pathing. The
            // push runs perpendicular to the line toward the player, is normalized, is reversed
            // for the other orbit side, and is scaled to 0.045.
            if (this.m_20280_(player) < 36.0) {
                Vec3 tangent = new Vec3(-(player.m_20189_() - this.m_20189_()), 0.0, player.m_20185_() - this.m_20185_()).m_82541_();
                if (!this.orbitClockwise) {
                    tangent = tangent.m_82490_(-1.0);
                }
                this.m_20256_(this.m_20184_().m_82520_(tangent.f_82479_ * 0.045, 0.0, tangent.f_82481_ * 0.045));
                this.f_19812_ = true;
            }

            this.orbitCooldown = 14;
            // After each orbit step there is a 1-in-9 draw that makes the entity circle the other
            // way.
            if (this.m_217043_().m_188503_(9) == 0) {
                this.orbitClockwise = !this.orbitClockwise;
            }
        }

        this.breakWindowTowardHeardPlayer(player);
    }

    /**
     * Acts only within 25 blocks (625 is 25 squared). It checks heights 0 to 2 in the facing
     * direction and in the two directions from m_122427_ and m_122428_, breaks only the first
     * glass, iron bars or f_50185_ block it finds, and then waits 6 updates.
     */
    private void breakWindowTowardHeardPlayer(Player player) {
        if (this.glassBreakCooldown > 0 || this.m_20280_(player) > 625.0) {
            return;
        }

        BlockPos origin = this.m_20183_();
        Vec3 toward = player.m_20182_().m_82546_(this.m_20182_());
        // A player almost straight above or below leaves a tiny horizontal offset, so the entity's
        // own m_6350_ direction is used instead.
        Direction facing = toward.m_165925_() < 0.001 ? this.m_6350_() : Direction.m_122366_(toward.f_82479_, 0.0, toward.f_82481_);
        for (int y = 0; y <= 2; y++) {
            for (Direction direction : new Direction[]{facing, facing.m_122427_(), facing.m_122428_()}) {
                BlockPos target = origin.m_121945_(direction).m_6630_(y);
                BlockState state = this.m_9236_().m_8055_(target);
                if (state.m_60734_() instanceof GlassBlock || state.m_60734_() instanceof IronBarsBlock || state.m_60713_(Blocks.f_50185_)) {
                    this.m_9236_().m_46953_(target, true, this);
                    this.forceAnimation("attack", 10);
                    if (this.m_9236_() instanceof ServerLevel serverLevel && FVConfig.SOUNDS_ENABLED.get()) {
                        serverLevel.m_5594_(null, target, ModSounds.RANDOM_SCREAM.get(), SoundSource.HOSTILE, 0.9F, 1.18F);
                    }
                    this.glassBreakCooldown = 6;
                    return;
                }
            }
        }
    }

    /**
     * Crawls when the block two above its position fails m_60795_. It also crawls during 34 of
     * every 100 counter values while remembering a quiet noise under 0.45, such as plain walking
     * at 0.38.
     */
    private boolean shouldCrawlSearch() {
        return !this.m_9236_().m_8055_(this.m_20183_().m_6630_(2)).m_60795_()
            || (this.noiseMemoryTicks > 0 && this.lastNoiseLevel < 0.45F && this.f_19797_ % 100 < 34);
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        // Players are refused whenever noise memory has run out, which matches the target drop in
        // m_8107_; other targets go to the superclass check.
        if (target instanceof Player && this.noiseMemoryTicks <= 0) {
            return false;
        }
        return super.m_6779_(target);
    }

    @Override
    protected boolean usesHouseSearchAi() {
        return false;
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean result = super.m_7327_(target);
        // The jumpscare is sent only after the superclass reports a successful hit on a
        // ServerPlayer with jumpscares enabled, and then not again for 220 updates.
        if (result && this.jumpscareCooldown <= 0 && FVConfig.JUMPSCARES_ENABLED.get() && target instanceof ServerPlayer serverPlayer) {
            NetworkHandler.sendToPlayer(serverPlayer, new JumpscarePacket("acephalous"));
            this.jumpscareCooldown = 220;
        }
        return result;
    }

    @Override
    protected SoundEvent m_7515_() {
        return null;
    }

    @Override
    protected SoundEvent getAttackSound() {
        return null;
    }

    @Override
    public MorphType getMorphType() {
        return MorphType.ACEPHALOUS;
    }
}
