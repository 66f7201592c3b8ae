/*
 * Runs a leaping, climbing visitor that targets animals ahead of players and wrecks farm blocks.
 * Each server-side update in m_8107_ first calls m_146870_ and stops if any TheFaceEntity is
 * within 96 blocks. Next comes the head latch: once a face leap reaches its player, the latch pins
 * the entity on top of that player and skips the rest of the update. Otherwise the update caps
 * falling speed, climbs on collision, destroys up to three nearby crops or matching blocks while
 * clearing item entities, and fires two kinds of leap at a player target on separate cooldowns.
 */
package com.telraren.forgottenvisitors.entity;

import com.telraren.forgottenvisitors.config.FVConfig;
import com.telraren.forgottenvisitors.morph.MorphType;
import com.telraren.forgottenvisitors.registry.ModEntities;
import com.telraren.forgottenvisitors.registry.ModSounds;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class DisembodiedEntity extends AbstractForgottenVisitorEntity {
    private static final int PLAYER_SPOTTED_DURATION_TICKS = 1205;

    private int cropScanCooldown;
    private int leapCooldown;
    private int faceLeapCooldown;
    private int headLatchTicks;
    private int playerSpottedCooldown;
    private int chaseAfterSpottedCooldown;
    /**
     * Records whether the previous update already had a player target, so
     * maybePlayPlayerSpottedSounds gets true only on the first update of a new player target.
     */
    private boolean hadPlayerTarget;

    public DisembodiedEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return visitorAttributes(250.0, 0.42, 6.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new OpenDoorGoal(this, true));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.18, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 75.0F));
        // Animals are targeted at priority 1, ahead of players at 2. A player must also pass the
        // predicate, which excludes any player for which m_7500_ or m_5833_ holds.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Animal.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
            targetMob -> targetMob instanceof Player player && !player.m_7500_() && !player.m_5833_()));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) {
            return;
        }

        // The search box is the bounding box grown by 96 in every direction. Any TheFaceEntity
        // inside it ends the update before any cooldown is decremented.
        if (!this.m_9236_().m_45976_(TheFaceEntity.class, this.m_20191_().m_82400_(96.0)).isEmpty()) {
            this.m_146870_();
            return;
        }

        if (this.playerSpottedCooldown > 0) {
            this.playerSpottedCooldown--;
        }
        if (this.chaseAfterSpottedCooldown > 0) {
            this.chaseAfterSpottedCooldown--;
        }
        if (this.faceLeapCooldown > 0) {
            this.faceLeapCooldown--;
        }
        // While the latch holds the entity on a player, falling, climbing, crop scans and leaps
        // are all skipped; faceLeapCooldown has already been counted down above.
        if (this.tickHeadLatch()) {
            return;
        }

        if (this.m_5448_() instanceof Player) {
            this.maybePlayPlayerSpottedSounds(!this.hadPlayerTarget);
            this.hadPlayerTarget = true;
        } else {
            this.hadPlayerTarget = false;
        }

        // Caps downward speed at -0.18 while airborne and keeps the horizontal speed, so a falling
        // speed of -0.5 becomes -0.18.
        if (!this.m_20096_() && this.m_20184_().f_82480_ < -0.18) {
            Vec3 slowFall = this.m_20184_();
            this.m_20334_(slowFall.f_82479_, -0.18, slowFall.f_82481_);
        }

        // With f_19862_ set and climbing enabled, upward speed is set to 0.22 on every update the
        // flag stays set.
        if (this.f_19862_ && FVConfig.CLIMBING_ENABLED.get()) {
            this.m_20334_(this.m_20184_().f_82479_, 0.22, this.m_20184_().f_82481_);
            this.forceAnimation("climb", 8);
        }

        // The counter is compared before it is decremented, so the first update scans at once.
        // After a reset to 45, the next scan comes 46 updates later, when the counter is compared
        // at 0.
        if (this.cropScanCooldown-- <= 0) {
            this.destroyNearbyCrops();
            this.cropScanCooldown = 45 + this.m_217043_().m_188503_(35);
        }
        if (this.leapCooldown > 0) {
            this.leapCooldown--;
        }

        this.maybeLeapAtHighPlayer();
        this.maybeFaceLeapAtPlayer();
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean result = super.m_7327_(target);
        // Items are cleared only when the hit succeeded on an Animal that fails m_6084_
        // afterwards.
        if (result && target instanceof Animal && !target.m_6084_()) {
            this.removeDropsAround(target);
        }
        return result;
    }

    private void maybeLeapAtHighPlayer() {
        LivingEntity target = this.m_5448_();
        if (!(target instanceof Player) || this.leapCooldown > 0) {
            return;
        }

        double yDiff = target.m_20186_() - this.m_20186_();
        // Leaps only at a player 5 to 17 blocks higher and within 20 blocks (400 is 20 squared).
        // The launch keeps 0.75 of the unit direction horizontally and a fixed 0.85 upward.
        if (yDiff < 5.0 || yDiff > 17.0 || this.m_20280_(target) > 400.0) {
            return;
        }

        Vec3 direction = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        this.m_20334_(direction.f_82479_ * 0.75, 0.85, direction.f_82481_ * 0.75);
        this.forceAnimation("jump", 14);
        this.leapCooldown = 80;
    }

    private void maybeFaceLeapAtPlayer() {
        LivingEntity target = this.m_5448_();
        // Acts only within 25 blocks (625 is 25 squared). This leap is checked after the high
        // leap, so both can run in the same update.
        if (!(target instanceof Player) || this.faceLeapCooldown > 0 || this.m_20280_(target) > 625.0) {
            return;
        }

        Vec3 direction = target.m_146892_().m_82546_(this.m_20182_()).m_82541_();
        // Upward speed is max(0.45, 0.55 * dy + 0.55), where dy is the vertical part of the unit
        // direction to the player's m_146892_ point. A point level with the entity gives 0.55, one
        // straight above gives 1.1, and one straight below gives 0, so the floor lifts it to 0.45.
        this.m_20334_(direction.f_82479_ * 1.05, Math.max(0.45, direction.f_82480_ * 0.55 + 0.55), direction.f_82481_ * 1.05);
        this.forceAnimation("jump", 18);
        if (FVConfig.SOUNDS_ENABLED.get()) {
            this.m_5496_(ModSounds.JUMPING.get(), 1.2F, 0.9F + this.m_217043_().m_188501_() * 0.2F);
        }
        // The latch lasts 60 ticks from the leap and holds on once the leap reaches the player; it
        // cannot face-leap again for 200.
        this.headLatchTicks = 60;
        this.faceLeapCooldown = 200;
    }

    /**
     * Returns true only while the latch holds the entity on a player. A target that is not a
     * Player, or that fails m_6084_, ends the latch at once.
     */
    private boolean tickHeadLatch() {
        if (this.headLatchTicks <= 0) {
            return false;
        }

        if (!(this.m_5448_() instanceof Player player) || !player.m_6084_()) {
            this.headLatchTicks = 0;
            return false;
        }

        // Until it is within 2 blocks of the player (4 is 2 squared), the leap flies on and the
        // latch only counts down.
        if (this.m_20280_(player) > 4.0) {
            this.headLatchTicks--;
            return false;
        }

        // Places the entity at the player's y plus m_20206_ plus 0.05 and zeroes its speed on
        // every holding update, so it stays on the player until headLatchTicks runs out.
        this.m_6034_(player.m_20185_(), player.m_20186_() + player.m_20206_() + 0.05, player.m_20189_());
        this.m_20256_(Vec3.f_82478_);
        this.forceAnimation("attack", 4);
        this.f_19812_ = true;
        this.headLatchTicks--;
        return true;
    }

    private void maybePlayPlayerSpottedSounds(boolean newlySpotted) {
    }

    /**
     * Scans a 9 by 9 by 3 box around its block position, and the loop conditions stop all three
     * loops once 3 blocks are destroyed. Crops count only when m_52307_ holds, and the two fixed
     * block types count regardless; nearby item entities are cleared only if something was
     * destroyed.
     */
    private void destroyNearbyCrops() {
        int destroyed = 0;
        BlockPos origin = this.m_20183_();
        for (int x = -4; x <= 4 && destroyed < 3; x++) {
            for (int z = -4; z <= 4 && destroyed < 3; z++) {
                for (int y = -1; y <= 1 && destroyed < 3; y++) {
                    BlockPos pos = origin.m_7918_(x, y, z);
                    BlockState state = this.m_9236_().m_8055_(pos);
                    Block block = state.m_60734_();
                    if ((block instanceof CropBlock crop && crop.m_52307_(state))
                        || block == Blocks.f_50186_
                        || block == Blocks.f_50133_) {
                        this.m_9236_().m_46953_(pos, false, this);
                        destroyed++;
                    }
                }
            }
        }
        if (destroyed > 0) {
            removeDropsAround(this);
        }
    }

    private void removeDropsAround(Entity target) {
        // Grows the given entity's block position by 5 in each direction, an 11 by 11 by 11 box,
        // and calls m_146870_ on every ItemEntity inside.
        List<ItemEntity> drops = this.m_9236_().m_45976_(ItemEntity.class, new AABB(target.m_20183_()).m_82400_(5.0));
        drops.forEach(Entity::m_146870_);
    }

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.DISEMBODIED_LIVING.get();
    }

    @Override
    public MorphType getMorphType() {
        return MorphType.DISEMBODIED;
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        // Entities of the THE_FACE type are never accepted as targets; all others go to the
        // superclass check.
        if (target.m_6095_() == ModEntities.THE_FACE.get()) {
            return false;
        }
        return super.m_6779_(target);
    }
}
