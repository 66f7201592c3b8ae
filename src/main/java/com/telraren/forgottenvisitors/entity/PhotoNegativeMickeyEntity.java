/*
 * Defines a voiced visitor mob bound to MorphType.PHOTO_NEGATIVE_MICKEY. Its m_8099_ goal layout
 * matches Impurity and Oswald and differs only in the 1.18 chase and 0.78 stroll speeds.
 * createAttributes hands visitorAttributes its three numbers. The last three overrides supply the
 * VoicedVisitorEntity base with an attack sound, a voiceline list and the "photo_negative_mickey"
 * jumpscare id.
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

public class PhotoNegativeMickeyEntity extends VoicedVisitorEntity {

    public PhotoNegativeMickeyEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return visitorAttributes(240.0, 0.35, 5.0);
    }

    @Override
    protected void m_8099_() {
        // FloatGoal makes the mob swim upward in liquid so it does not sink.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new OpenDoorGoal(this, true));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.18D, true));
        // When no other goal is running, the mob wanders at a 0.78 speed multiplier and steers
        // away from water.
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.78D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 64.0F));
        // Non-Player entities are rejected by the instanceof test before m_7500_ or m_5833_ is
        // ever called on them.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                targetMob -> targetMob instanceof Player player && !player.m_7500_() && !player.m_5833_()));
    }

    @Override
    public MorphType getMorphType() {
        return MorphType.PHOTO_NEGATIVE_MICKEY;
    }

    @Override
    protected SoundEvent getAttackSound() {
        // The attack sound is the first voiceline's event, fetched from its RegistryObject on
        // every call.
        return ModSounds.PHOTO_NEGATIVE_MICKEY_VOICELINE1.get();
    }

    @Override
    protected List<RegistryObject<SoundEvent>> getVoicelines() {
        return ModSounds.PHOTO_NEGATIVE_MICKEY_VOICELINES;
    }

    @Override
    protected String getJumpscareId() {
        return "photo_negative_mickey";
    }
}
