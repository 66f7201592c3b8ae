/*
 * Defines a visitor mob bound to MorphType.MICKEY_MORPH that extends
 * AbstractForgottenVisitorEntity directly. Unlike the voiced visitors, it overrides no voiceline
 * list or jumpscare id. createAttributes feeds visitorAttributes its three numbers. m_8099_
 * installs the same goal set as the other visitors, but with slower chase and stroll speeds and a
 * shorter 48-block look range.
 */
package com.telraren.forgottenvisitors.entity;

import com.telraren.forgottenvisitors.morph.MorphType;
import com.telraren.forgottenvisitors.registry.ModSounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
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

public class MickeyMorphEntity extends AbstractForgottenVisitorEntity {
    public MickeyMorphEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return visitorAttributes(120.0, 0.31, 5.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new OpenDoorGoal(this, true));
        // The true flag keeps the chase going after the mob loses sight of its target.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.08D, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 48.0F));
        // The filter admits only players for which both m_7500_ and m_5833_ are false. Non-Player
        // entities fail the instanceof test first.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                targetMob -> targetMob instanceof Player player && !player.m_7500_() && !player.m_5833_()));
    }

    @Override
    public MorphType getMorphType() {
        return MorphType.MICKEY_MORPH;
    }

    @Override
    protected SoundEvent getAttackSound() {
        // Uses the shared RANDOM_SCREAM event rather than a voiceline of its own.
        return ModSounds.RANDOM_SCREAM.get();
    }
}
