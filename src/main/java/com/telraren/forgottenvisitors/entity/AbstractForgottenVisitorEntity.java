/*
 * Runs a hostile visitor mob's server-side behaviour each tick and keeps a synced animation name
 * that a GeckoLib controller turns into the morph type's animations. Each tick, m_8107_ first runs
 * a vanish countdown that can skip everything else. It then runs a despawn check and the animation
 * fallback, followed in fixed order by spawn-target pursuit, crawling, hazard handling, projectile
 * dodging, dashing, stalking and house breaking. These steps share countdown fields and remembered
 * player UUIDs, so a step that forces an animation or starts a vanish changes what later steps and
 * later ticks do. Subclasses supply the morph type and attack sound, turn stalking or house search
 * on or off, and may override the land, entry and climb checks.
 */
package com.telraren.forgottenvisitors.entity;

import com.telraren.forgottenvisitors.config.FVConfig;
import com.telraren.forgottenvisitors.item.TheFaceMacheteItem;
import com.telraren.forgottenvisitors.morph.MorphEvents;
import com.telraren.forgottenvisitors.morph.MorphType;
import com.telraren.forgottenvisitors.registry.ModSounds;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public abstract class AbstractForgottenVisitorEntity extends Monster implements GeoEntity {
    /**
     * Synced animation name read by the client controller; the names this class writes are "idle",
     * "climb", "crawl", "jump" and "attack", with "idle" registered as the default in m_8097_.
     */
    private static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(AbstractForgottenVisitorEntity.class, EntityDataSerializers.f_135030_);
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * While above zero, m_8107_ leaves the current animation name alone instead of falling back to
     * climb or idle; forceAnimation only ever raises it.
     */
    private int forcedAnimationTicks;
    /**
     * Ticks left before house search re-paths toward the player again; it is reset to 18 after
     * each re-path.
     */
    private int houseSearchCooldown;
    /**
     * While positive, both house-breaking paths refuse to break anything; breakEntryBlock sets it
     * from the block type and the player's distance.
     */
    private int houseBreakCooldown;
    /**
     * Consecutive ticks in which the distance to the player failed to shrink by at least 0.2; it
     * is cleared whenever progress is made or a break is attempted.
     */
    private int houseStuckTicks;
    private int dashCooldown;
    private int dodgeCooldown;
    private int crawlTicks;
    private int vanishTicks;
    private int stalkingCooldown;
    private int spawnKnowledgeTicks;
    /**
     * Player UUIDs are stored rather than entity references and resolved through the server level
     * each time they are used, so a player who is no longer found resolves to null.
     */
    private UUID sleepingStalkTarget;
    private UUID spawnKnowledgeTarget;
    private UUID vanishTarget;
    /**
     * Starting at the maximum keeps the first stuck check from counting: MAX_VALUE - 0.2 rounds
     * back to MAX_VALUE, and no real distance is greater than that.
     */
    private double lastHouseDistance = Double.MAX_VALUE;

    protected AbstractForgottenVisitorEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 15;
    }

    public abstract MorphType getMorphType();

    /**
     * Builds on Monster.m_33035_ and sets five attributes: three from the arguments, one from
     * FVConfig.CHASE_DISTANCE read when the builder is made, and a fixed 0.6.
     */
    public static AttributeSupplier.Builder visitorAttributes(double health, double movementSpeed, double damage) {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, health)
            .m_22268_(Attributes.f_22279_, movementSpeed)
            .m_22268_(Attributes.f_22281_, damage)
            .m_22268_(Attributes.f_22277_, FVConfig.CHASE_DISTANCE.get())
            .m_22268_(Attributes.f_22278_, 0.6D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registered after super so the controller always has a name to read, even before the
        // first server tick.
        this.f_19804_.m_135372_(ANIMATION, "idle");
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Everything below runs only when f_46443_ of m_9236_() is false, so client copies never
        // change timers, targets or animation.
        if (!this.m_9236_().f_46443_) {
            // While vanished, nothing else runs until the visitor reappears
            if (tickHiddenReappear()) {
                return;
            }
            // A positive tag value is an absolute age compared with f_19797_ (for example 1200
            // removes the visitor on tick 1200). Zero or below falls back to
            // MorphEvents.VISITOR_DESPAWN_AFTER_TICKS, which is passed only when the age strictly
            // exceeds it.
            int despawnTick = this.getPersistentData().m_128451_(MorphEvents.VISITOR_DESPAWN_TICK_TAG);
            if ((despawnTick > 0 && this.f_19797_ >= despawnTick) || (despawnTick <= 0 && this.f_19797_ > MorphEvents.VISITOR_DESPAWN_AFTER_TICKS)) {
                this.m_146870_();
                return;
            }
            // A forced animation holds its name for its whole countdown; only after that does the
            // name drop back to "climb" when climbing is enabled and a surface touches the
            // visitor, or to "idle" otherwise.
            if (forcedAnimationTicks > 0) {
                forcedAnimationTicks--;
            } else if (FVConfig.CLIMBING_ENABLED.get() && hasClimbableSurface()) {
                setAnimationState("climb");
            } else {
                setAnimationState("idle");
            }
            // Every step below can run in the same tick, so a dodge push, a dash and a house
            // re-path may all change motion or navigation together; the crawl step runs before the
            // breaking steps so isCrawlingState is already current when they check it.
            tickSpawnKnowledge();
            tickCrawlState();
            tickHazardAvoidance();
            tickProjectileDodge();
            tickPredictionDash();
            tickStalkingAi();
            tickHouseSearchAi();
        }
    }

    /**
     * Players for which m_7500_ or m_5833_ is true are ignored. A window of zero or less is
     * clamped to 1, so the target is still set and pursued for at least one tick at speed 1.35.
     */
    public void rememberSpawnTarget(Player player, int ticks) {
        if (player == null || player.m_7500_() || player.m_5833_()) {
            return;
        }
        this.spawnKnowledgeTarget = player.m_20148_();
        this.spawnKnowledgeTicks = Math.max(1, ticks);
        this.m_6710_(player);
        this.m_21573_().m_5624_(player, 1.35D);
    }

    private void tickSpawnKnowledge() {
        if (spawnKnowledgeTicks <= 0) {
            return;
        }
        // The countdown drops every tick even when the player cannot be found; re-pathing happens
        // only on ticks where f_19797_ is a multiple of 10, so about every half second.
        spawnKnowledgeTicks--;
        Player player = findPlayer(spawnKnowledgeTarget);
        if (player != null && player.m_6084_() && !player.m_7500_() && !player.m_5833_() && f_19797_ % 10 == 0) {
            this.m_21573_().m_5624_(player, 1.35D);
        }
        // Forget the spawn target once the knowledge window runs out
        if (spawnKnowledgeTicks == 0 && this.m_5448_() instanceof Player target && target.m_20148_().equals(spawnKnowledgeTarget)) {
            // The target is cleared only if it is still the remembered player, so a different
            // target picked up during the window is kept.
            this.m_6710_(null);
            spawnKnowledgeTarget = null;
        }
    }

    /**
     * Returns true on every tick of the countdown, including the last, so m_8107_ skips the
     * despawn check and all AI while hidden. Hidden flags and zero motion are reapplied each tick.
     * On the final tick they are turned off again, and if no player resolves, the visitor
     * reappears where it stood.
     */
    private boolean tickHiddenReappear() {
        if (vanishTicks <= 0) {
            return false;
        }
        vanishTicks--;
        this.m_6842_(true);
        this.m_21557_(true);
        this.f_19794_ = true;
        this.m_20256_(Vec3.f_82478_);
        if (vanishTicks == 0) {
            Player player = findVanishTarget();
            if (player != null) {
                reappearBehind(player);
            }
            this.m_6842_(false);
            this.m_21557_(false);
            this.f_19794_ = false;
        }
        return true;
    }

    /**
     * With a stored UUID on a server level, only that UUID is tried and a missing player yields
     * null; the current m_5448_ target is used only when no UUID is stored or the level is not a
     * ServerLevel.
     */
    private Player findVanishTarget() {
        if (this.m_9236_() instanceof ServerLevel serverLevel && vanishTarget != null) {
            Entity entity = serverLevel.m_8791_(vanishTarget);
            return entity instanceof Player player ? player : null;
        }
        return this.m_5448_() instanceof Player player ? player : null;
    }

    private void tickHazardAvoidance() {
        // When m_20202_ is a Boat, m_8127_ is called and 0.28 of upward motion is added on top of
        // the existing velocity.
        if (this.m_20202_() instanceof Boat) {
            this.m_8127_();
            this.m_20256_(this.m_20184_().m_82520_(0.0D, 0.28D, 0.0D));
        }
        // With a player target this starts a 150 to 199 tick vanish; without one, m_146870_ is
        // called. Either way the fire and water steps are skipped this tick. If the player is
        // within the 16 limit of vanishForChase, nothing happens and the branch repeats next tick.
        if (this.m_20077_()) {
            if (this.m_5448_() instanceof Player player) {
                vanishForChase(player, 150 + this.m_217043_().m_188503_(50), false);
            } else {
                this.m_146870_();
            }
            return;
        }
        if (this.m_6060_()) {
            this.m_20095_();
            this.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 60, 0, false, false));
        }
        // TheFaceEntity is excluded, so only other visitors path out of water.
        if (this.m_20072_() && !(this instanceof TheFaceEntity)) {
            moveTowardNearestLand();
        }
    }

    /**
     * Probes rings at 2, 4, 6 and 8 blocks in the four horizontal directions, nearest ring first,
     * taking the heightmap top at each column. The first spot that passes isLandSpot gets a path
     * at speed 1.1. That makes at most 16 probes, and if none passes, navigation is left
     * unchanged.
     */
    private void moveTowardNearestLand() {
        BlockPos origin = this.m_20183_();
        for (int radius = 2; radius <= 8; radius += 2) {
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockPos pos = origin.m_5484_(direction, radius);
                int y = this.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.m_123341_(), pos.m_123343_());
                BlockPos land = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
                if (isLandSpot(land)) {
                    this.m_21573_().m_26519_(land.m_123341_() + 0.5D, land.m_123342_(), land.m_123343_() + 0.5D, 1.1D);
                    return;
                }
            }
        }
    }

    /**
     * Land is a spot with no fluid, over a block that is neither air nor holds fluid, so a water
     * surface never counts.
     */
    protected boolean isLandSpot(BlockPos land) {
        return this.m_9236_().m_6425_(land).m_76178_() && !this.m_9236_().m_8055_(land.m_7495_()).m_60795_()
                && this.m_9236_().m_6425_(land.m_7495_()).m_76178_();
    }

    /**
     * Once started, a crawl lasts its full countdown whatever the ceiling does. During it the
     * visitor re-paths to a player target at 0.9 each tick and refreshes the crawl animation.
     * After it ends, a SWIMMING pose is turned back to STANDING only when no low gap is found and
     * m_20072_ is false.
     */
    private void tickCrawlState() {
        if (crawlTicks > 0) {
            crawlTicks--;
            this.m_20124_(Pose.SWIMMING);
            this.m_6210_();
            if (this.m_5448_() instanceof Player player) {
                this.m_21573_().m_5624_(player, 0.9D);
            }
            forceAnimation("crawl", 6);
            return;
        }
        if (shouldCrawlThroughSpace()) {
            // Starts an 18 tick crawl; the following ticks go through the countdown branch above,
            // so the gap is not re-checked until it expires.
            crawlTicks = 18;
            this.m_20124_(Pose.SWIMMING);
            this.m_6210_();
            forceAnimation("crawl", 12);
        } else if (this.m_20089_() == Pose.SWIMMING && !this.m_20072_()) {
            this.m_20124_(Pose.STANDING);
            this.m_6210_();
        }
    }

    /**
     * Both house-breaking paths consult this so no blocks are broken while the visitor squeezes
     * through a gap.
     */
    protected boolean isCrawlingState() {
        return crawlTicks > 0;
    }

    private boolean shouldCrawlThroughSpace() {
        // A crawl is considered only with a Player target and while m_20096_ is true.
        if (!(this.m_5448_() instanceof Player) || !this.m_20096_()) {
            return false;
        }
        // A solid block two above the feet means the gap is too low to walk through
        BlockPos above = this.m_20183_().m_6630_(2);
        BlockState state = this.m_9236_().m_8055_(above);
        return !state.m_60795_() && !state.m_60819_().m_76170_();
    }

    /**
     * Handles at most one projectile per tick: the first one owned by a Player whose velocity
     * m_82556_ is at least 0.12. A successful dodge starts a 16 tick cooldown during which no
     * projectiles are scanned.
     */
    private void tickProjectileDodge() {
        if (dodgeCooldown > 0) {
            dodgeCooldown--;
            return;
        }
        for (Projectile projectile : this.m_9236_().m_45976_(Projectile.class, this.m_20191_().m_82400_(8.0D))) {
            if (projectile.m_19749_() instanceof Player && projectile.m_20184_().m_82556_() >= 0.12D) {
                // Sidestep perpendicular to the projectile's flight
                Vec3 side = new Vec3(-projectile.m_20184_().f_82481_, 0.0D, projectile.m_20184_().f_82479_).m_82541_();
                if (this.m_217043_().m_188499_()) {
                    side = side.m_82490_(-1.0D);
                }
                // The push is added to current motion: 0.65 along the side vector plus 0.12
                // upward.
                this.m_20256_(this.m_20184_().m_82520_(side.f_82479_ * 0.65D, 0.12D, side.f_82481_ * 0.65D));
                this.f_19812_ = true;
                dodgeCooldown = 16;
                return;
            }
        }
    }

    /**
     * A dash needs an expired 140 tick cooldown and a Player target whose m_20280_ lies between 64
     * and 900, and then passes a 1 in 90 chance per tick. Failing any check leaves the cooldown at
     * zero, so the chance is rolled again next tick.
     */
    private void tickPredictionDash() {
        if (dashCooldown > 0) {
            dashCooldown--;
            return;
        }
        if (!(this.m_5448_() instanceof Player player) || this.m_20280_(player) < 64.0D || this.m_20280_(player) > 900.0D) {
            return;
        }
        if (this.m_217043_().m_188503_(90) != 0) {
            return;
        }
        // Aim ahead of the player's motion, or along their gaze when they stand still
        Vec3 playerMotion = player.m_20184_();
        // Leads the player by 15 ticks of motion; a player moving 0.2 per tick along x is aimed 3
        // blocks ahead.
        Vec3 predicted = player.m_20182_().m_82549_(playerMotion.m_82490_(15.0D));
        // Near-still players, and a random 25% of all cases, use a point 10 units along the
        // player's m_20154_ vector instead.
        if (playerMotion.m_165925_() < 0.015D || this.m_217043_().m_188501_() > 0.75F) {
            predicted = player.m_20182_().m_82549_(player.m_20154_().m_82490_(10.0D));
        }
        Vec3 dashTarget = predicted.m_82546_(this.m_20182_());
        // A near-zero horizontal offset is skipped so the direction below is never normalized from
        // an almost empty vector.
        if (dashTarget.m_165925_() < 0.001D) {
            return;
        }
        Vec3 direction = new Vec3(dashTarget.f_82479_, 0.0D, dashTarget.f_82481_).m_82541_();
        // The landing block sits 10 blocks along the dash direction, one below the feet; the dash
        // is cancelled over air or when the block above it holds fluid.
        BlockPos landing = BlockPos.m_274561_(this.m_20185_() + direction.f_82479_ * 10.0D, this.m_20186_() - 1.0D, this.m_20189_() + direction.f_82481_ * 10.0D);
        if (this.m_9236_().m_8055_(landing).m_60795_() || !this.m_9236_().m_6425_(landing.m_7494_()).m_76178_()) {
            return;
        }
        // Replaces velocity outright, unlike the dodge, which adds to it: 1.65 along the direction
        // and 0.28 upward.
        this.m_20334_(direction.f_82479_ * 1.65D, 0.28D, direction.f_82481_ * 1.65D);
        this.f_19812_ = true;
        forceAnimation("jump", 14);
        dashCooldown = 140;
    }

    private void tickStalkingAi() {
        // The sleep watch is checked every tick before any other gate, so a player who stops
        // satisfying m_5803_ or can no longer be found triggers aggressiveDisappear even when the
        // other stalking conditions fail.
        if (sleepingStalkTarget != null) {
            Player watched = findPlayer(sleepingStalkTarget);
            if (watched == null || !watched.m_5803_()) {
                aggressiveDisappear(watched);
                sleepingStalkTarget = null;
                return;
            }
        }
        if (!usesStalkingAi() || !(this.m_5448_() instanceof Player player) || this.m_20280_(player) < 16.0D) {
            return;
        }
        // The cooldown only counts down on ticks where stalking is enabled, a Player target exists
        // and m_20280_ is at least 16.
        if (stalkingCooldown > 0) {
            stalkingCooldown--;
            return;
        }
        // Tries in priority order: a sleep stalk (240 tick cooldown), then a window stalk (220 to
        // 399), then, only when the player is not looking, a 1 in 80 chance of a screaming 140 to
        // 199 tick vanish (260).
        if (player.m_5803_() && trySleepStalk(player)) {
            sleepingStalkTarget = player.m_20148_();
            stalkingCooldown = 240;
            return;
        }
        if (tryStalkWindow(player)) {
            stalkingCooldown = 220 + this.m_217043_().m_188503_(180);
            return;
        }
        if (!isPlayerLookingAtMe(player) && this.m_217043_().m_188503_(80) == 0) {
            vanishForChase(player, 140 + this.m_217043_().m_188503_(60), true);
            stalkingCooldown = 260;
        }
    }

    /**
     * Off by default; subclasses that return true get window, sleep and vanish stalking.
     */
    protected boolean usesStalkingAi() {
        return false;
    }

    /**
     * Returns null on a non-server level, for a null UUID, or when the UUID resolves to something
     * other than a Player.
     */
    private Player findPlayer(UUID uuid) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel) || uuid == null) {
            return null;
        }
        Entity entity = serverLevel.m_8791_(uuid);
        return entity instanceof Player player ? player : null;
    }

    /**
     * Tries spots 3 blocks from the sleeper in each horizontal direction, at the heightmap top,
     * and needs two air blocks over a non-air block. The first fit gets the visitor moved there
     * facing the player's yaw plus 180, a 40 tick idle hold and 18 particles.
     */
    private boolean trySleepStalk(Player player) {
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos stand = player.m_20183_().m_5484_(direction, 3);
            int y = this.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, stand.m_123341_(), stand.m_123343_());
            BlockPos pos = new BlockPos(stand.m_123341_(), y, stand.m_123343_());
            if (this.m_9236_().m_8055_(pos).m_60795_() && this.m_9236_().m_8055_(pos.m_7494_()).m_60795_() && !this.m_9236_().m_8055_(pos.m_7495_()).m_60795_()) {
                this.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, player.m_146908_() + 180.0F, 0.0F);
                this.m_21563_().m_24960_(player, 45.0F, 45.0F);
                forceAnimation("idle", 40);
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5D, this.m_20189_(), 18, this.m_20205_(), this.m_20206_() * 0.45D, this.m_20205_(), 0.04D);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Always shows particles and, when sounds are enabled, a scream at pitch 0.78 to 0.96. A found
     * player at m_20280_ of 16 or more gets a 4 tick vanish that ends behind them; a missing or
     * closer player gets m_146870_ instead.
     */
    private void aggressiveDisappear(@Nullable Player watched) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5D, this.m_20189_(), 28, this.m_20205_(), this.m_20206_() * 0.55D, this.m_20205_(), 0.09D);
            if (FVConfig.SOUNDS_ENABLED.get()) {
                serverLevel.m_5594_(null, this.m_20183_(), ModSounds.RANDOM_SCREAM.get(), SoundSource.HOSTILE, 1.4F, 0.78F + this.m_217043_().m_188501_() * 0.18F);
            }
        }
        if (watched != null && this.m_20280_(watched) >= 16.0D) {
            vanishForChase(watched, 4, false);
        } else {
            this.m_146870_();
        }
    }

    /**
     * Needs m_20280_ of at least 64 and a 1 in 5 roll, then samples 24 random blocks with x and z
     * offsets of -8 to 8 and y of -1 to 3 around the player. Only glass or the Blocks.f_50185_
     * block counts. The visitor stands in the first neighbour that is air over a non-air block and
     * keeps its own rotation.
     */
    private boolean tryStalkWindow(Player player) {
        if (this.m_20280_(player) < 64.0D || this.m_217043_().m_188503_(5) != 0) {
            return false;
        }
        // Look for a window near the player and stand just beside it
        BlockPos base = player.m_20183_();
        for (int i = 0; i < 24; i++) {
            BlockPos pos = base.m_7918_(this.m_217043_().m_188503_(17) - 8, this.m_217043_().m_188503_(5) - 1, this.m_217043_().m_188503_(17) - 8);
            BlockState state = this.m_9236_().m_8055_(pos);
            if (state.m_60734_() instanceof GlassBlock || state.m_60713_(Blocks.f_50185_)) {
                for (Direction direction : Direction.Plane.HORIZONTAL) {
                    BlockPos stand = pos.m_121945_(direction);
                    if (this.m_9236_().m_8055_(stand).m_60795_() && !this.m_9236_().m_8055_(stand.m_7495_()).m_60795_()) {
                        this.m_7678_(stand.m_123341_() + 0.5D, stand.m_123342_(), stand.m_123343_() + 0.5D, this.m_146908_(), this.m_146909_());
                        this.m_21563_().m_24960_(player, 45.0F, 45.0F);
                        forceAnimation("idle", 30);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Compares the player's unit m_20154_ vector with the unit vector between the two m_146892_
     * points; a dot product above 0.62 means the visitor lies within about 52 degrees of that
     * direction.
     */
    private boolean isPlayerLookingAtMe(Player player) {
        Vec3 toVisitor = this.m_146892_().m_82546_(player.m_146892_()).m_82541_();
        return player.m_20154_().m_82541_().m_82526_(toVisitor) > 0.62D;
    }

    /**
     * Does nothing when m_20280_ is below 16. Otherwise it overwrites any running vanish with this
     * player and count, which tickHiddenReappear picks up on the next tick; the optional scream
     * uses pitch 0.75 to 0.95.
     */
    protected void vanishForChase(Player player, int ticks, boolean scream) {
        if (this.m_20280_(player) < 16.0D) {
            return;
        }
        vanishTarget = player.m_20148_();
        vanishTicks = ticks;
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5D, this.m_20189_(), 18, this.m_20205_(), this.m_20206_() * 0.45D, this.m_20205_(), 0.06D);
            if (scream && FVConfig.SOUNDS_ENABLED.get()) {
                serverLevel.m_5594_(null, this.m_20183_(), ModSounds.RANDOM_SCREAM.get(), SoundSource.HOSTILE, 1.35F, 0.75F + this.m_217043_().m_188501_() * 0.2F);
            }
        }
    }

    /**
     * Places the visitor 5 blocks opposite the player's horizontal look, at the heightmap top of
     * that column, facing the player's yaw. A player at (10, 64, 10) looking along +x puts it at x
     * 5.5, z 10.5.
     */
    private void reappearBehind(Player player) {
        Vec3 look = player.m_20154_();
        Vec3 behind = player.m_20182_().m_82546_(new Vec3(look.f_82479_, 0.0D, look.f_82481_).m_82541_().m_82490_(5.0D));
        int x = Mth.m_14107_(behind.f_82479_);
        int z = Mth.m_14107_(behind.f_82481_);
        int y = this.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        this.m_7678_(x + 0.5D, y, z + 0.5D, player.m_146908_(), 0.0F);
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5D, this.m_20189_(), 28, this.m_20205_(), this.m_20206_() * 0.5D, this.m_20205_(), 0.08D);
        }
    }

    /**
     * Cooldowns tick down before anything else. Without a valid Player target, the stuck counter
     * and last distance are reset, so tracking restarts fresh on the next target.
     */
    private void tickHouseSearchAi() {
        if (!usesHouseSearchAi()) {
            return;
        }
        if (houseSearchCooldown > 0) {
            houseSearchCooldown--;
        }
        if (houseBreakCooldown > 0) {
            houseBreakCooldown--;
        }
        if (!(this.m_5448_() instanceof Player player) || player.m_7500_() || player.m_5833_()) {
            houseStuckTicks = 0;
            lastHouseDistance = Double.MAX_VALUE;
            return;
        }
        double distance = this.m_20280_(player);
        if (houseSearchCooldown <= 0 || this.m_21573_().m_26571_()) {
            // Re-paths every 18 ticks, or sooner when m_26571_ reports true, at 1.32 when m_20280_
            // exceeds 144 and 1.12 otherwise.
            this.m_21573_().m_5624_(player, distance > 144.0D ? 1.32D : 1.12D);
            houseSearchCooldown = 18;
        }
        // Count ticks in which the visitor makes no progress toward the player
        if (distance > lastHouseDistance - 0.2D) {
            houseStuckTicks++;
        } else {
            houseStuckTicks = 0;
        }
        lastHouseDistance = distance;
        scanNearbyDoorsAndGlass(player);
        // The && binds first: a break is tried after more than 18 stuck ticks when m_148306_ is
        // false for the player, or after more than 42 regardless. The counter is cleared even when
        // the break attempt does nothing.
        if (!this.m_21574_().m_148306_(player) && houseStuckTicks > 18 || houseStuckTicks > 42) {
            breakHouseBlockToward(player);
            houseStuckTicks = 0;
        }
    }

    protected boolean usesHouseSearchAi() {
        return true;
    }

    /**
     * Refuses during the break cooldown, while crawling, or beyond 900. It uses the dominant
     * horizontal direction toward the player (falling back to the visitor's own m_20154_ when they
     * are stacked) and breaks the lowest breakable block in the adjacent column, from the feet up
     * to max(2, ceil of m_20206_). A height of 1.95 checks three blocks.
     */
    private void breakHouseBlockToward(Player player) {
        if (houseBreakCooldown > 0 || isCrawlingState() || this.m_20280_(player) > 900.0D) {
            return;
        }
        Vec3 toward = player.m_20182_().m_82546_(this.m_20182_());
        if (toward.m_165925_() < 0.001D) {
            toward = this.m_20154_();
        }
        Direction direction = Direction.m_122366_(toward.f_82479_, 0.0D, toward.f_82481_);
        for (int y = 0; y <= Math.max(2, (int) Math.ceil(this.m_20206_())); y++) {
            BlockPos pos = this.m_20183_().m_121945_(direction).m_6630_(y);
            BlockState state = this.m_9236_().m_8055_(pos);
            if (canForceEntryThrough(state, pos, player)) {
                breakEntryBlock(pos, state, player);
                return;
            }
        }
    }

    /**
     * Runs every house-search tick within 625 and checks 12 neighbours (three heights in four
     * directions). Only blocks tagged f_13103_, glass or Blocks.f_50185_ qualify here, and each
     * must still pass canForceEntryThrough; the first match is broken.
     */
    private void scanNearbyDoorsAndGlass(Player player) {
        if (houseBreakCooldown > 0 || isCrawlingState() || this.m_20280_(player) > 625.0D) {
            return;
        }
        BlockPos origin = this.m_20183_();
        for (int y = 0; y <= 2; y++) {
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockPos pos = origin.m_121945_(direction).m_6630_(y);
                BlockState state = this.m_9236_().m_8055_(pos);
                if (canForceEntryThrough(state, pos, player) && (state.m_204336_(BlockTags.f_13103_) || state.m_60734_() instanceof GlassBlock || state.m_60713_(Blocks.f_50185_))) {
                    breakEntryBlock(pos, state, player);
                    return;
                }
            }
        }
    }

    protected void breakEntryBlock(BlockPos pos, BlockState state, Player player) {
        this.m_9236_().m_46953_(pos, true, this);
        forceAnimation("attack", 10);
        if (this instanceof TheFaceEntity && this.m_9236_() instanceof ServerLevel serverLevel) {
            TheFaceMacheteItem.playSlashSequence(serverLevel, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D);
        }
        // Hardness is floored at 0.1 before use.
        float hardness = Math.max(0.1F, state.m_60800_(this.m_9236_(), pos));
        double distance = this.m_20280_(player);
        // Cooldown before the next break scales with how hard the block was
        int base;
        // Glass gives 1, blocks tagged f_13103_ give 3, and anything else gives max(3,
        // round(hardness × 3)); hardness 2.0 gives 6.
        if (state.m_60734_() instanceof GlassBlock || state.m_60713_(Blocks.f_50185_)) {
            base = 1;
        } else if (state.m_204336_(BlockTags.f_13103_)) {
            base = 3;
        } else {
            base = Math.max(3, Math.round(hardness * 3.0F));
        }
        // Beyond 196 the cooldown halves with a minimum of 1 (6 becomes 3); under 16 it grows by
        // 12 (6 becomes 18) and a 40 tick effect at amplifier 1 is applied.
        if (distance > 196.0D) {
            base = Math.max(1, base / 2);
        } else if (distance < 16.0D) {
            base += 12;
            this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 1, false, false));
        }
        houseBreakCooldown = base;
    }

    /**
     * Rejects air and four specific blocks. It also rejects any block below the visitor's block Y
     * unless the player is more than 1 below the visitor; with both at y 64, a block at 63 is
     * refused. Hardness below 0 or above 8 is refused, and only the listed tags, types and blocks
     * pass.
     */
    protected boolean canForceEntryThrough(BlockState state, BlockPos pos, Player player) {
        if (state.m_60795_() || state.m_60713_(Blocks.f_50752_) || state.m_60713_(Blocks.f_50080_) || state.m_60713_(Blocks.f_50723_) || state.m_60713_(Blocks.f_220863_)) {
            return false;
        }
        // Do not dig downward while the player is not below
        if (pos.m_123342_() < this.m_146904_() && player.m_20186_() >= this.m_20186_() - 1.0D) {
            return false;
        }
        float hardness = state.m_60800_(this.m_9236_(), pos);
        if (hardness < 0.0F || hardness > 8.0F) {
            return false;
        }
        return state.m_204336_(BlockTags.f_13103_) || state.m_204336_(BlockTags.f_13098_) || state.m_60734_() instanceof GlassBlock || state.m_60734_() instanceof IronBarsBlock || state.m_60713_(Blocks.f_50185_) || state.m_60713_(Blocks.f_50705_) || state.m_60713_(Blocks.f_50741_) || state.m_60713_(Blocks.f_50742_) || state.m_60713_(Blocks.f_50743_) || state.m_60713_(Blocks.f_50744_) || state.m_60713_(Blocks.f_50745_) || state.m_60713_(Blocks.f_220865_) || state.m_60713_(Blocks.f_271304_) || state.m_60713_(Blocks.f_244477_) || state.m_60713_(Blocks.f_50655_) || state.m_60713_(Blocks.f_50656_);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The attack animation and sound follow only when super reports a hit.
        boolean hurt = super.m_7327_(target);
        if (hurt) {
            forceAnimation("attack", 14);
            playAttackSound(target);
        }
        return hurt;
    }

    /**
     * Stays silent when getAttackSound returns null, which is the default, or when sounds are
     * disabled; otherwise the pitch ranges from 0.85 to 1.10.
     */
    protected void playAttackSound(Entity target) {
        SoundEvent sound = this.getAttackSound();
        if (sound != null && FVConfig.SOUNDS_ENABLED.get()) {
            this.m_5496_(sound, 1.0F, 0.85F + this.m_217043_().m_188501_() * 0.25F);
        }
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        // Players for which m_7500_ or m_5833_ is true are rejected before super is asked; other
        // entities go straight to super.
        if (target instanceof Player player) {
            return !player.m_7500_() && !player.m_5833_() && super.m_6779_(target);
        }
        return super.m_6779_(target);
    }

    @Override
    public boolean m_6147_() {
        return (FVConfig.CLIMBING_ENABLED.get() && hasClimbableSurface()) || super.m_6147_();
    }

    /**
     * Checks block rows from m_146904_ up to min(the level limit minus 1, minY + max(1, ceil of
     * m_20206_)), probing half the width plus 0.18 out in each horizontal direction. It returns
     * true for the first block whose m_60783_ check on the face pointing back passes; a width of
     * 0.6 probes 0.48 out.
     */
    protected boolean hasClimbableSurface() {
        int minY = this.m_146904_();
        int maxY = Math.min(this.m_9236_().m_151558_() - 1, minY + Math.max(1, (int) Math.ceil(this.m_20206_())));
        double reach = this.m_20205_() * 0.5D + 0.18D;
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            for (int y = minY; y <= maxY; y++) {
                BlockPos pos = BlockPos.m_274561_(this.m_20185_() + direction.m_122429_() * reach, y, this.m_20189_() + direction.m_122431_() * reach);
                if (this.m_9236_().m_8055_(pos).m_60783_(this.m_9236_(), pos, direction.m_122424_())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The name changes at once but the hold only grows: with 10 ticks left,
     * forceAnimation("crawl", 6) shows crawl and keeps 10.
     */
    protected void forceAnimation(String animation, int ticks) {
        setAnimationState(animation);
        this.forcedAnimationTicks = Math.max(this.forcedAnimationTicks, ticks);
    }

    public String getAnimationState() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    protected void setAnimationState(String animation) {
        // Writes only when the value differs, so setting the same name every tick causes no new
        // sync write.
        if (!animation.equals(this.f_19804_.m_135370_(ANIMATION))) {
            this.f_19804_.m_135381_(ANIMATION, animation);
        }
    }

    @Nullable
    protected SoundEvent getAttackSound() {
        return null;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "visitor_controller", 4, state -> {
            MorphType type = this.getMorphType();
            String animation = this.getAnimationState();
            if (!FVConfig.ANIMATIONS_ENABLED.get()) {
                state.setAnimation(RawAnimation.begin().thenLoop(type.idleAnimation()));
                return PlayState.CONTINUE;
            }
            if ("attack".equals(animation)) {
                state.setAnimation(RawAnimation.begin().thenPlay(type.attackAnimation()));
            } else if ("jump".equals(animation)) {
                state.setAnimation(RawAnimation.begin().thenPlay(type.jumpAnimation()));
            } else if ("crawl".equals(animation)) {
                state.setAnimation(RawAnimation.begin().thenLoop(type.crawlAnimation()));
            } else if ("climb".equals(animation)) {
                state.setAnimation(RawAnimation.begin().thenLoop(type.climbAnimation()));
            } else if (state.isMoving()) {
                state.setAnimation(RawAnimation.begin().thenLoop(type.walkAnimation()));
            } else {
                state.setAnimation(RawAnimation.begin().thenLoop(type.idleAnimation()));
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animationCache;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return this.m_7515_();
    }
}
