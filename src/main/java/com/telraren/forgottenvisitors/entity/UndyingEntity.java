/*
 * Defines a simpler visitor mob that leaves its behaviour to VoicedVisitorEntity and only supplies
 * stats, goals, sounds and ids. It floats, opens doors, strolls, looks at players up to 64 away
 * and melee-chases players for which neither m_7500_ nor m_5833_ is true. It registers no goal for
 * other mobs, so players are its only targets.
 */
package com.telraren.forgottenvisitors.entity;

import com.telraren.forgottenvisitors.morph.MorphType;
import com.telraren.forgottenvisitors.registry.ModSounds;

import java.util.List;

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
import net.minecraftforge.registries.RegistryObject;

public class UndyingEntity extends VoicedVisitorEntity {
    public UndyingEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return visitorAttributes(420.0D, 0.31D, 5.5D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new OpenDoorGoal(this, true));
        // The true flag keeps the melee chase going after the target leaves its sight.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.12D, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.72D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 64.0F));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                targetMob -> targetMob instanceof Player player && !player.m_7500_() && !player.m_5833_()));
    }

    @Override
    public MorphType getMorphType() {
        return MorphType.UNDYING;
    }

    @Override
    protected SoundEvent getAttackSound() {
        // The attack sound reuses the first voice line.
        return ModSounds.UNDYING_VOICELINE1.get();
    }

    @Override
    protected List<RegistryObject<SoundEvent>> getVoicelines() {
        return ModSounds.UNDYING_VOICELINES;
    }

    @Override
    protected boolean usesStalkingAi() {
        return true;
    }

    @Override
    protected String getJumpscareId() {
        return "undying";
    }
}
