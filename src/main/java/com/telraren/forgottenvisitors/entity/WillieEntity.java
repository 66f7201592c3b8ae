/*
 * Adds chase logic to a voiced visitor, built with visitorAttributes(260.0, 0.34, 5.0) and melee,
 * stroll and player-targeting goals. After the parent's m_8107_ runs, it keeps its own target.
 * When the current target fails isValidWillieTarget, it adopts the nearest player within
 * FVConfig.CHASE_DISTANCE. It also clears chaseRefreshCooldown so navigation is reissued in the
 * same call. While chasing, it renews the move order only when that cooldown reaches zero,
 * choosing a speed from squared distance and sometimes jumping toward far players.
 */
package com.telraren.forgottenvisitors.entity;

import com.telraren.forgottenvisitors.config.FVConfig;
import com.telraren.forgottenvisitors.morph.MorphType;
import com.telraren.forgottenvisitors.registry.ModSounds;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

public class WillieEntity extends VoicedVisitorEntity {
    /**
     * Calls left before the chase path is reissued; zero means the next check reissues it.
     */
    private int chaseRefreshCooldown;

    public WillieEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return visitorAttributes(260.0, 0.34, 5.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new OpenDoorGoal(this, true));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.14D, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 64.0F));
        // The predicate skips players for whom m_7500_() or m_5833_() is true, the same exclusions
        // isValidWillieTarget applies.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 5, false, false,
                targetMob -> targetMob instanceof Player player && !player.m_7500_() && !player.m_5833_()));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) {
            return;
        }

        if (chaseRefreshCooldown > 0) {
            chaseRefreshCooldown--;
        }

        LivingEntity target = this.m_5448_();
        if (!isValidWillieTarget(target)) {
            Player nearest = this.m_9236_().m_45930_(this, FVConfig.CHASE_DISTANCE.get());
            if (isValidWillieTarget(nearest)) {
                this.m_6710_(nearest);
                target = nearest;
                // Zeroing here lets the block below path to the new target in this same call
                // instead of waiting out an older cooldown.
                chaseRefreshCooldown = 0;
            }
        }

        if (target instanceof Player player && chaseRefreshCooldown <= 0) {
            double distance = this.m_20280_(player);
            // m_20280_ is compared in squared units, as isValidWillieTarget compares it with
            // CHASE_DISTANCE squared. So 144.0 means 12 units: farther players get speed 1.34,
            // nearer ones 1.18.
            double speed = distance > 144.0D ? 1.34D : 1.18D;
            this.m_21573_().m_5624_(player, speed);

            // Beyond 10 units (100 squared), when m_20096_() holds and m_188503_(7) returns 0, it
            // jumps and forces the "jump" animation for 10.
            if (distance > 100.0D && this.m_20096_() && this.m_217043_().m_188503_(7) == 0) {
                this.m_21569_().m_24901_();
                this.forceAnimation("jump", 10);
            }

            // Reissues sooner (after 6 calls) when m_26571_() is true or m_148306_(player) is
            // false, otherwise after 12.
            chaseRefreshCooldown = this.m_21573_().m_26571_() || !this.m_21574_().m_148306_(player) ? 6 : 12;
        }
    }

    /**
     * Null and non-player targets give false. A player must pass m_6084_(), fail both m_7500_()
     * and m_5833_(), and lie within CHASE_DISTANCE, checked by comparing squared values.
     */
    private boolean isValidWillieTarget(LivingEntity target) {
        if (target instanceof Player player) {
            return player.m_6084_() && !player.m_7500_() && !player.m_5833_()
                    && this.m_20280_(player) <= FVConfig.CHASE_DISTANCE.get() * FVConfig.CHASE_DISTANCE.get();
        }
        return false;
    }

    @Override
    public MorphType getMorphType() {
        return MorphType.WILLIE;
    }

    @Override
    protected SoundEvent getAttackSound() {
        return ModSounds.WILLIE_VOICELINE1.get();
    }

    @Override
    protected List<RegistryObject<SoundEvent>> getVoicelines() {
        return ModSounds.WILLIE_VOICELINES;
    }

    @Override
    protected String getJumpscareId() {
        // Carried in the JumpscarePacket that the parent's m_7327_ sends after a landed hit.
        return "willie";
    }
}
