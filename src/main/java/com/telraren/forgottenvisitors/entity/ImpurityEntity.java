/*
 * Defines a hostile visitor mob bound to MorphType.IMPURITY. createAttributes passes three fixed
 * numbers to visitorAttributes, and m_8099_ installs the movement, combat and player-targeting
 * goals. The remaining overrides give the VoicedVisitorEntity base its attack sound, its voiceline
 * list and the "impurity" jumpscare id.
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

public class ImpurityEntity extends VoicedVisitorEntity {
    public ImpurityEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return visitorAttributes(300.0, 0.36, 5.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new OpenDoorGoal(this, true));
        // Chases at a 1.20 speed multiplier, and the true flag keeps it pursuing a target it can
        // no longer see.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.20D, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 64.0F));
        // The goal looks for targets on about one tick in 10 at random. It needs line of sight
        // (true) but not a reachable path (false). The filter then admits only Player instances
        // for which both m_7500_ and m_5833_ return false.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                targetMob -> targetMob instanceof Player player && !player.m_7500_() && !player.m_5833_()));
    }

    @Override
    public MorphType getMorphType() {
        return MorphType.IMPURITY;
    }

    @Override
    protected SoundEvent getAttackSound() {
        // The first voiceline doubles as the attack sound, and its event is fetched from the
        // RegistryObject on every call.
        return ModSounds.IMPURITY_VOICELINE1.get();
    }

    @Override
    protected List<RegistryObject<SoundEvent>> getVoicelines() {
        return ModSounds.IMPURITY_VOICELINES;
    }

    @Override
    protected String getJumpscareId() {
        return "impurity";
    }
}
