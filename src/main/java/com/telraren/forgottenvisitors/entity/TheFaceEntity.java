/*
 * Defines a hostile visitor mob that melee-chases its target. After the base work and the cooldown
 * countdowns, each m_8107_ call runs a fixed sequence: the water-memory wait, voice cues,
 * climbing, dashing, re-pathing with stuck detection, water hunting, then breaking a block in
 * front of it. When a targeted player swims too far from land, the mob hides, drops the target and
 * waits in the saved waitingForLand state for up to 1200 counts. It then reappears five blocks
 * behind the player once they are near land. Landed hits add slash gore, take items from players
 * and may send a jumpscare packet, and dying drops a machete.
 */
package com.telraren.forgottenvisitors.entity;

import com.telraren.forgottenvisitors.config.FVConfig;
import com.telraren.forgottenvisitors.gore.GoreEffects;
import com.telraren.forgottenvisitors.item.TheFaceMacheteItem;
import com.telraren.forgottenvisitors.morph.MorphType;
import com.telraren.forgottenvisitors.network.NetworkHandler;
import com.telraren.forgottenvisitors.network.packet.JumpscarePacket;
import com.telraren.forgottenvisitors.registry.ModItems;
import com.telraren.forgottenvisitors.registry.ModSounds;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class TheFaceEntity extends AbstractForgottenVisitorEntity {
    private static final int PLAYER_SPOTTED_DURATION_TICKS = 1205;

    /**
     * Each cooldown below drops by one per m_8107_ call while positive, and zero means the action
     * is ready again.
     */
    private int breakCooldown;
    private int dashCooldown;
    private int jumpscareCooldown;
    private int voiceCooldown;
    private int playerSpottedCooldown;
    private int chaseAfterSpottedCooldown;
    private int smartChaseCooldown;
    /**
     * Counts consecutive smartChase calls in which the target got no closer by at least 0.15 in
     * squared distance; it restarts after passing 45.
     */
    private int stuckChaseTicks;
    private int waterLeapCooldown;
    /**
     * waterMemoryTicks, waitingForLand and waterMemoryPlayer together describe the hidden wait for
     * a swimming player; they are set in tickWaterHunt and cleared in tickWaterMemory.
     */
    private int waterMemoryTicks;
    private boolean waitingForLand;
    private UUID waterMemoryPlayer;
    /**
     * Starting at Double.MAX_VALUE makes the first comparison in smartChase count as progress,
     * since no distance exceeds MAX_VALUE - 0.15.
     */
    private double lastTargetDistance = Double.MAX_VALUE;
    /**
     * These remember whether the previous call had a target, so the "newly" flags passed to the
     * sound methods are true only on the first call after a target appears.
     */
    private boolean hadTarget;
    private boolean hadPlayerTarget;

    public TheFaceEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return visitorAttributes(1000.0D, 0.39D, 2.5D);
    }

    @Override
    protected void m_8099_() {
        // Movement goals go into f_21345_ and targeting goals into f_21346_; a lower number wins
        // when goals compete.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new OpenDoorGoal(this, true));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.32D, false));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.80D));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 40.0F));
        // Players are tried at priority 1 before other mobs, skipping any player for which m_7500_
        // or m_5833_ is true.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                targetMob -> targetMob instanceof Player player && !player.m_7500_() && !player.m_5833_()));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 12, true, false,
                this::canMacheteMobTarget));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Everything below, including the countdowns, runs only when f_46443_ is false.
        if (this.m_9236_().f_46443_) {
            return;
        }

        if (this.breakCooldown > 0) this.breakCooldown--;
        if (this.dashCooldown > 0) this.dashCooldown--;
        if (this.jumpscareCooldown > 0) this.jumpscareCooldown--;
        if (this.voiceCooldown > 0) this.voiceCooldown--;
        if (this.playerSpottedCooldown > 0) this.playerSpottedCooldown--;
        if (this.chaseAfterSpottedCooldown > 0) this.chaseAfterSpottedCooldown--;
        if (this.smartChaseCooldown > 0) this.smartChaseCooldown--;
        if (this.waterLeapCooldown > 0) this.waterLeapCooldown--;

        // While hidden, tickWaterMemory returns true and no chasing happens; on the call it
        // reappears it returns false, so the chase resumes at once.
        if (this.tickWaterMemory()) {
            return;
        }

        LivingEntity target = this.m_5448_();
        // Clearing the flags and the distance here lets the next target trigger the "newly" voice
        // cue and restart stuck counting.
        if (target == null || !target.m_6084_()) {
            this.hadTarget = false;
            this.hadPlayerTarget = false;
            this.stuckChaseTicks = 0;
            this.lastTargetDistance = Double.MAX_VALUE;
            return;
        }

        if (target instanceof Player) {
            this.maybePlayPlayerSpottedSounds(!this.hadPlayerTarget);
            this.hadPlayerTarget = true;
        } else {
            this.hadPlayerTarget = false;
        }
        this.maybePlayVoiceline(!this.hadTarget);
        this.hadTarget = true;
        // Climbing keeps 65% of the horizontal speed and sets a fixed upward speed of 0.36; a
        // target within 6 blocks (squared distance under 36) also gets a 40-count f_216964_
        // effect.
        if (this.shouldClimb(target)) {
            Vec3 current = this.m_20184_();
            this.m_20334_(current.f_82479_ * 0.65D, 0.36D, current.f_82481_ * 0.65D);
            this.f_19812_ = true;
            this.forceAnimation("climb", 8);
            if (target.m_20280_(this) < 36.0D) {
                target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 40, 0, false, true, true));
            }
        }

        // The order matters: tickWaterHunt may start the hidden wait, which the next call's
        // tickWaterMemory then picks up.
        this.maybeDash(target);
        this.smartChase(target);
        this.tickWaterHunt(target);
        this.maybeBreakObstruction(target);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Extra effects apply only when the base attack reports a landed hit; gore is scaled by
        // the mob's current attack damage attribute.
        boolean hurt = super.m_7327_(target);
        if (hurt && target instanceof LivingEntity livingTarget) {
            GoreEffects.onTheFaceSlash(livingTarget, this, (float)this.m_21133_(Attributes.f_22281_));
            if (livingTarget instanceof Player player) {
                this.stealFromPlayer(player);
                // A jumpscare goes only to a server player at 6 health or less, and at most once
                // per 220 counts.
                if (player instanceof ServerPlayer serverPlayer
                        && FVConfig.JUMPSCARES_ENABLED.get()
                        && player.m_21223_() <= 6.0F
                        && this.jumpscareCooldown <= 0) {
                    NetworkHandler.sendToPlayer(serverPlayer, new JumpscarePacket("the_face"));
                    this.jumpscareCooldown = 220;
                }
            }
        }
        return hurt;
    }

    /**
     * Filters the non-player target goal: it excludes itself, any entity failing m_6084_, other
     * visitors, players, which the priority-1 goal handles, and the EntityType.f_20529_ type.
     */
    private boolean canMacheteMobTarget(LivingEntity target) {
        if (target == this || !target.m_6084_() || target instanceof AbstractForgottenVisitorEntity) return false;
        if (target instanceof Player) return false;
        return target.m_6095_() != EntityType.f_20529_;
    }

    /**
     * Climbing needs the config switch and a climbable surface. The target must stand more than
     * 1.25 above it unless f_19862_ is set. The block one step toward the target, picked from the
     * x and z offset only, must fail m_60795_, or f_19862_ must be set.
     */
    private boolean shouldClimb(LivingEntity target) {
        if (!FVConfig.CLIMBING_ENABLED.get() || !this.hasClimbableSurface()) return false;
        if (target.m_20186_() <= this.m_20186_() + 1.25D && !this.f_19862_) return false;
        Vec3 towardTarget = target.m_20182_().m_82546_(this.m_20182_());
        if (towardTarget.m_165925_() < 0.001D) return false;
        Direction direction = Direction.m_122366_(towardTarget.f_82479_, 0.0D, towardTarget.f_82481_);
        BlockPos front = this.m_20183_().m_121945_(direction);
        return !this.m_9236_().m_8055_(front).m_60795_() || this.f_19862_;
    }

    @Override
    protected void playAttackSound(Entity target) {
        // The ServerLevel cast depends on the f_46443_ check above.
        if (!this.m_9236_().f_46443_ && FVConfig.SOUNDS_ENABLED.get()) {
            TheFaceMacheteItem.playSlashSequence((ServerLevel) this.m_9236_(),
                    target.m_20185_(), target.m_20186_(), target.m_20189_());
        }
    }

    private void maybeDash(LivingEntity target) {
        // A dash needs a ready cooldown, a target at least 10 blocks away (squared distance 100)
        // and a 1-in-60 roll.
        if (this.dashCooldown > 0 || this.m_20280_(target) < 100.0D || this.m_217043_().m_188503_(60) != 0) return;
        Vec3 direction = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        // Probes one block below, four blocks along the direction to the target; if that probe
        // passes m_60795_, the dash is skipped.
        BlockPos landingCheck = BlockPos.m_274561_(this.m_20185_() + direction.f_82479_ * 4.0D, this.m_20186_() - 1.0D,
                this.m_20189_() + direction.f_82481_ * 4.0D);
        if (this.m_9236_().m_8055_(landingCheck).m_60795_()) return;
        // For a unit direction of (1, 0, 0) the velocity becomes (1.65, 0.18, 0), with a 40-count
        // f_19596_ effect and a 100-count cooldown.
        this.m_20334_(direction.f_82479_ * 1.65D, 0.18D, direction.f_82481_ * 1.65D);
        this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 1));
        this.forceAnimation("jump", 12);
        this.dashCooldown = 100;
    }

    private void smartChase(LivingEntity target) {
        double distance = this.m_20280_(target);
        // Re-paths every 12 calls, or sooner when m_26571_ reports true, using speed 1.52 beyond
        // 12 blocks (squared 144) and 1.32 otherwise.
        if (this.smartChaseCooldown <= 0 || this.m_21573_().m_26571_()) {
            double speed = distance > 144.0D ? 1.52D : 1.32D;
            this.m_21573_().m_5624_(target, speed);
            this.smartChaseCooldown = 12;
        }

        // For example, a previous value of 50.0 and a current one of 49.9 count as stuck because
        // 49.9 > 49.85, while 49.8 resets the counter.
        if (distance > this.lastTargetDistance - 0.15D) {
            this.stuckChaseTicks++;
        } else {
            this.stuckChaseTicks = 0;
        }
        this.lastTargetDistance = distance;

        // After 46 stuck calls, or when the m_148306_ sensing check fails, breakCooldown is
        // clamped to at most 1. A cooldown that was already 0 breaks now; one of 18 becomes 1 and
        // can break on the next call.
        if (this.stuckChaseTicks > 45 || !this.m_21574_().m_148306_(target)) {
            this.breakCooldown = Math.min(this.breakCooldown, 1);
            this.maybeBreakObstruction(target);
            // Stuck or target out of sight: try a short leap toward the target.
            Vec3 direction = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
            // The hop needs m_20096_ to be true and the block above its position to pass m_60795_.
            if (this.m_20096_() && this.m_9236_().m_8055_(this.m_20183_().m_7494_()).m_60795_()) {
                this.m_20334_(direction.f_82479_ * 0.35D, 0.34D, direction.f_82481_ * 0.35D);
                this.f_19812_ = true;
                this.forceAnimation("jump", 10);
            }
            this.stuckChaseTicks = 0;
        }
    }

    private void maybePlayVoiceline(boolean newlyDetected) {
        // Even a newly detected target gets no line while voiceCooldown is still running.
        if (!FVConfig.SOUNDS_ENABLED.get() || this.voiceCooldown > 0 || ModSounds.THE_FACE_VOICELINES.isEmpty()) return;
        SoundEvent voice = ModSounds.THE_FACE_VOICELINES.get(this.m_217043_().m_188503_(ModSounds.THE_FACE_VOICELINES.size())).get();
        // Volume is 4.05 for a new target (1.35 × 3) and 3.15 otherwise; pitch falls between 0.86
        // and 1.02.
        this.m_5496_(voice, (newlyDetected ? 1.35F : 1.05F) * 3.0F,
                0.86F + this.m_217043_().m_188501_() * 0.16F);
        // The cooldown is 130 to 209 after a new target and 190 to 349 otherwise.
        this.voiceCooldown = newlyDetected ? 130 + this.m_217043_().m_188503_(80) : 190 + this.m_217043_().m_188503_(160);
    }

    private void maybePlayPlayerSpottedSounds(boolean newlySpotted) {
    }

    private void maybeBreakObstruction(LivingEntity target) {
        if (!FVConfig.BLOCK_BREAKING_ENABLED.get() || this.breakCooldown > 0) return;
        // Samples the block 1.2 ahead along m_20154_, one block above its feet.
        Vec3 look = this.m_20154_();
        BlockPos pos = BlockPos.m_274561_(this.m_20185_() + look.f_82479_ * 1.2D,
                this.m_20186_() + 1.0D, this.m_20189_() + look.f_82481_ * 1.2D);
        var state = this.m_9236_().m_8055_(pos);
        if (!this.canBreak(state, pos, target)) return;

        // Within 4 blocks (squared 16) it breaks more slowly, every 18 counts, and gains a
        // 40-count f_19596_ effect; farther away it may break every 5.
        boolean close = this.m_20280_(target) < 16.0D;
        this.m_9236_().m_46953_(pos, true, this);
        this.forceAnimation("attack", 10);
        this.breakCooldown = close ? 18 : 5;
        if (close) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 1));
        }
    }

    /**
     * Refuses blocks more than one below its m_146904_ height, the four listed block types, and
     * negative or above-12 hardness. It also refuses any block 12 or more blocks from the target
     * (squared 144), so a hardness of 50 or a far block is left alone.
     */
    private boolean canBreak(BlockState state, BlockPos pos, LivingEntity target) {
        if (state.m_60795_() || state.m_60819_().m_76170_()
                || pos.m_123342_() < this.m_146904_() - 1) return false;
        if (state.m_60713_(Blocks.f_50752_) || state.m_60713_(Blocks.f_50080_)
                || state.m_60713_(Blocks.f_50723_) || state.m_60713_(Blocks.f_220863_)) return false;
        float hardness = state.m_60800_(this.m_9236_(), pos);
        return hardness >= 0.0F && hardness <= 12.0F && target.m_20238_(Vec3.m_82512_(pos)) < 144.0D;
    }

    /**
     * Runs only while waiting. The post-decrement means a wait started at 1200 ends on the 1201st
     * call with m_146870_, which also happens if the remembered player is gone or has m_7500_ or
     * m_5833_ set.
     */
    private boolean tickWaterMemory() {
        if (!this.waitingForLand) return false;
        if (this.waterMemoryTicks-- <= 0) {
            this.waitingForLand = false;
            this.waterMemoryPlayer = null;
            this.m_146870_();
            return true;
        }
        Player player = this.findWaterMemoryPlayer();
        if (player == null || player.m_7500_() || player.m_5833_()) {
            this.waitingForLand = false;
            this.waterMemoryPlayer = null;
            this.m_146870_();
            return true;
        }
        // These hiding flags and the zero velocity are re-applied on every waiting call, so
        // nothing moves the mob while it waits.
        this.m_6842_(true);
        this.m_21557_(true);
        this.f_19794_ = true;
        this.m_20256_(Vec3.f_82478_);
        // It keeps waiting while the player is still in water or no land lies nearby.
        if (player.m_20072_() || this.isFarFromLand(player)) {
            return true;
        }
        this.reappearAtLandBehind(player);
        this.m_6842_(false);
        this.m_21557_(false);
        this.f_19794_ = false;
        this.waitingForLand = false;
        this.waterMemoryPlayer = null;
        // On reappearing, the player becomes the target again and the mob gets a 60-count f_19596_
        // effect.
        this.m_6710_(player);
        this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 1, false, true));
        return false;
    }

    // The wait for a swimming player is saved with the entity, so it goes on after a reload.
    @Override
    public void m_7380_(CompoundTag tag) {
        // Only the wait is saved; cooldowns and chase counters start over after loading.
        super.m_7380_(tag);
        tag.m_128379_("WaitingForLand", this.waitingForLand);
        tag.m_128405_("WaterMemoryTicks", this.waterMemoryTicks);
        if (this.waterMemoryPlayer != null) tag.m_128362_("WaterMemoryPlayer", this.waterMemoryPlayer);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.waitingForLand = tag.m_128471_("WaitingForLand");
        this.waterMemoryTicks = tag.m_128451_("WaterMemoryTicks");
        // Without a stored UUID the player is null, so a loaded wait ends with m_146870_ on its
        // next call.
        this.waterMemoryPlayer = tag.m_128403_("WaterMemoryPlayer") ? tag.m_128342_("WaterMemoryPlayer") : null;
    }

    private Player findWaterMemoryPlayer() {
        // Returns null outside a ServerLevel, with no remembered UUID, or when the entity found is
        // not a Player.
        if (this.m_9236_() instanceof ServerLevel serverLevel && this.waterMemoryPlayer != null) {
            Entity entity = serverLevel.m_8791_(this.waterMemoryPlayer);
            return entity instanceof Player player ? player : null;
        }
        return null;
    }

    private void tickWaterHunt(LivingEntity target) {
        // Applies only to player targets for which m_20072_ is true.
        if (!(target instanceof Player player) || !player.m_20072_()) return;
        if (this.isFarFromLand(player)) {
            // Starting the wait clears the target and hides the mob so that it does not sit at the
            // shore in view.
            this.waitingForLand = true;
            this.waterMemoryTicks = 1200;
            this.waterMemoryPlayer = player.m_20148_();
            this.m_6710_(null);
            this.m_6842_(true);
            this.m_21557_(true);
            this.f_19794_ = true;
            this.m_20256_(Vec3.f_82478_);
            return;
        }
        this.moveTowardWaterEdge(player);
        // Leaps at most once per 80 counts, and only within 15 blocks (squared 225).
        if (this.waterLeapCooldown <= 0 && this.m_20280_(player) < 225.0D) {
            Vec3 direction = player.m_146892_().m_82546_(this.m_20182_()).m_82541_();
            // The vertical speed is never below 0.34; a direction y of 0.6 gives 0.6 × 0.35 + 0.34
            // = 0.55.
            this.m_20334_(direction.f_82479_ * 1.15D, Math.max(0.34D, direction.f_82480_ * 0.35D + 0.34D), direction.f_82481_ * 1.15D);
            this.forceAnimation("jump", 14);
            this.waterLeapCooldown = 80;
        }
    }

    /**
     * Scans the 197 columns within radius 8 of the player (dx² + dz² ≤ 64), taking the top of each
     * from the heightmap. A column counts only if it lies within 4 blocks vertically of the player
     * and passes isLandSpot.
     */
    private boolean isFarFromLand(Player player) {
        if (!player.m_20072_()) return false;
        BlockPos origin = player.m_20183_();
        for (int dx = -8; dx <= 8; dx++) {
            for (int dz = -8; dz <= 8; dz++) {
                if (dx * dx + dz * dz > 64) continue;
                int x = origin.m_123341_() + dx;
                int z = origin.m_123343_() + dz;
                int y = this.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                BlockPos land = new BlockPos(x, y, z);
                if (Math.abs(y - origin.m_123342_()) <= 4 && this.isLandSpot(land)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Unlike isFarFromLand, this scans the full 17 × 17 square of 289 columns with no height
     * limit. It keeps the land spot with the smallest squared distance to the player, and the
     * first one found wins ties.
     */
    private void moveTowardWaterEdge(Player player) {
        BlockPos origin = player.m_20183_();
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int dx = -8; dx <= 8; dx++) {
            for (int dz = -8; dz <= 8; dz++) {
                int x = origin.m_123341_() + dx;
                int z = origin.m_123343_() + dz;
                int y = this.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                BlockPos land = new BlockPos(x, y, z);
                if (!this.isLandSpot(land)) continue;
                double distance = player.m_20275_(land.m_123341_() + 0.5D, land.m_123342_(), land.m_123343_() + 0.5D);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = land;
                }
            }
        }
        // If no land spot is found the mob is not given a new path.
        if (best != null) {
            this.m_21573_().m_26519_(best.m_123341_() + 0.5D, best.m_123342_(), best.m_123343_() + 0.5D, 1.16D);
            this.m_21563_().m_24960_(player, 35.0F, 35.0F);
        }
    }

    private void reappearAtLandBehind(Player player) {
        Vec3 look = player.m_20154_();
        // Flattens the player's look to the horizontal, normalises it and steps 5 back; a player
        // at (10, 64, 10) looking along +x gives (5, 64, 10).
        Vec3 behind = player.m_20182_().m_82546_(new Vec3(look.f_82479_, 0.0D, look.f_82481_).m_82541_().m_82490_(5.0D));
        int x = Mth.m_14107_(behind.f_82479_);
        int z = Mth.m_14107_(behind.f_82481_);
        int y = this.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // Standing on the column's heightmap top with the player's yaw plus 180 turns it to face
        // the player.
        this.m_7678_(x + 0.5D, y, z + 0.5D, player.m_146908_() + 180.0F, 0.0F);
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123755_,
                    this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5D, this.m_20189_(),
                    32, this.m_20205_(), this.m_20206_() * 0.45D, this.m_20205_(), 0.08D);
        }
    }

    @Override
    protected boolean usesStalkingAi() {
        return true;
    }

    private void stealFromPlayer(Player player) {
        // Takes 2 to 4 items, not stacks. Blocks are taken only when no food at all was removed.
        int toSteal = 2 + this.m_217043_().m_188503_(3);
        if (this.removeStacks(player, toSteal, true) == 0) {
            this.removeStacks(player, toSteal, false);
        }
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20, 0));
    }

    private int removeStacks(Player player, int max, boolean foodOnly) {
        int removed = 0;
        // Walks slots in index order and stops once max items are removed.
        for (int i = 0; i < player.m_150109_().m_6643_() && removed < max; i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41619_()) continue;
            boolean matches = foodOnly ? stack.m_41614_() : stack.m_41720_() instanceof BlockItem;
            if (!matches) continue;
            // With max 3 and a slot of 64 bread, 3 are removed from that slot and the loop ends.
            int amount = Math.min(stack.m_41613_(), max - removed);
            stack.m_41774_(amount);
            removed += amount;
        }
        return removed;
    }

    @Override
    public MorphType getMorphType() {
        return MorphType.THE_FACE;
    }

    @Override
    protected SoundEvent getAttackSound() {
        return ModSounds.THE_FACE_SLASH.get();
    }

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.THE_FACE_LIVING.get();
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // Always spawns exactly one machete at its position on top of the base drops, whatever the
        // looting level or recentlyHit.
        if (!this.m_9236_().f_46443_) {
            ItemEntity machete = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    new ItemStack(ModItems.THE_FACE_MACHETE.get()));
            this.m_9236_().m_7967_(machete);
        }
    }
}
