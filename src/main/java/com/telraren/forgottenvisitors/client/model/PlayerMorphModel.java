/*
 * GeckoLib model for the morph animatable used to draw a player. Each resource path comes from the
 * animatable's current MorphType, so one model serves every morph as long as prepare has set the
 * type before the draw. After the base animation handling, it hides or shows limb and ear bones
 * from the animatable's severed-limb bitmask. It tries two spellings of each bone name so either
 * naming in a geo file is matched.
 */
package com.telraren.forgottenvisitors.client.model;

import com.telraren.forgottenvisitors.client.renderer.PlayerMorphAnimatable;
import com.telraren.forgottenvisitors.gore.GoreEffects;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class PlayerMorphModel extends GeoModel<PlayerMorphAnimatable> {

    @Override
    public ResourceLocation getModelResource(PlayerMorphAnimatable animatable) {
        return animatable.getMorphType().modelResource();
    }

    @Override
    public ResourceLocation getTextureResource(PlayerMorphAnimatable animatable) {
        return animatable.getMorphType().textureResource();
    }

    @Override
    public ResourceLocation getAnimationResource(PlayerMorphAnimatable animatable) {
        return animatable.getMorphType().animationResource();
    }

    @Override
    public void handleAnimations(
            PlayerMorphAnimatable animatable,
            long instanceId,
            AnimationState<PlayerMorphAnimatable> animationState) {
        // Bone visibility is set after the base animation handling. Each frame every listed name
        // is set explicitly, so a bit cleared in the mask shows that bone again.
        super.handleAnimations(animatable, instanceId, animationState);
        int severedLimbs = animatable.getSeveredLimbs();
        // Each limb is tested against its own GoreEffects bit. For example, a mask holding only
        // RIGHT_ARM hides Right_Arm and right_arm and unhides the other ten names.
        setBoneHidden("Right_leg", (severedLimbs & GoreEffects.RIGHT_LEG) != 0);
        setBoneHidden("right_leg", (severedLimbs & GoreEffects.RIGHT_LEG) != 0);
        setBoneHidden("Left_leg", (severedLimbs & GoreEffects.LEFT_LEG) != 0);
        setBoneHidden("left_leg", (severedLimbs & GoreEffects.LEFT_LEG) != 0);
        setBoneHidden("Right_Arm", (severedLimbs & GoreEffects.RIGHT_ARM) != 0);
        setBoneHidden("right_arm", (severedLimbs & GoreEffects.RIGHT_ARM) != 0);
        setBoneHidden("Left_Arm", (severedLimbs & GoreEffects.LEFT_ARM) != 0);
        setBoneHidden("left_arm", (severedLimbs & GoreEffects.LEFT_ARM) != 0);
        setBoneHidden("ear1", (severedLimbs & GoreEffects.EAR1) != 0);
        setBoneHidden("Ear1", (severedLimbs & GoreEffects.EAR1) != 0);
        setBoneHidden("ear2", (severedLimbs & GoreEffects.EAR2) != 0);
        setBoneHidden("Ear2", (severedLimbs & GoreEffects.EAR2) != 0);
    }

    /**
     * A name missing from the current geo file is skipped through the Optional. Children get the
     * same state so sub-bones attached to the limb go with it.
     */
    private void setBoneHidden(String name, boolean hidden) {
        getBone(name).ifPresent(bone -> {
            bone.setHidden(hidden);
            bone.setChildrenHidden(hidden);
        });
    }
}
