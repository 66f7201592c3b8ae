/*
 * Defines a voiced visitor mob bound to MorphType.OSWALD, the fastest chaser in this set with a
 * 1.22 melee speed multiplier and a 0.82 stroll speed. createAttributes supplies its three tuning
 * numbers, and m_8099_ installs float, door, melee, stroll, look and player-target goals. The
 * later overrides give the VoicedVisitorEntity base its attack sound, its voiceline list and the
 * "oswald" jumpscare id.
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

public class OswaldEntity extends VoicedVisitorEntity {

    public OswaldEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return visitorAttributes(280.0, 0.36, 5.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Passing true to OpenDoorGoal makes the mob close doors behind it after walking through
        // them.
        this.f_21345_.m_25352_(1, new OpenDoorGoal(this, true));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.22D, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.82D));
        // Looks at players from up to 64 blocks away, the same range as Impurity and wider than
        // the 48 of the Mickey morph.
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 64.0F));
        // As in the sibling filters: players only, excluding those where m_7500_ or m_5833_ is true.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                targetMob -> targetMob instanceof Player player && !player.m_7500_() && !player.m_5833_()));
    }

    @Override
    public MorphType getMorphType() {
        return MorphType.OSWALD;
    }

    @Override
    protected SoundEvent getAttackSound() {
        // OSWALD_VOICELINE1 serves as the attack sound and is resolved through its RegistryObject
        // each time this is called.
        return ModSounds.OSWALD_VOICELINE1.get();
    }

    @Override
    protected List<RegistryObject<SoundEvent>> getVoicelines() {
        return ModSounds.OSWALD_VOICELINES;
    }

    @Override
    protected String getJumpscareId() {
        // The id is lower case with underscores, in the same form as "impurity" and
        // "photo_negative_mickey".
        return "oswald";
    }
}
