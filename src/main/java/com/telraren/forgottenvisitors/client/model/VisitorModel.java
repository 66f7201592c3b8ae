/*
 * GeckoLib model for visitor entities. Resource paths come from the entity's MorphType, and a
 * MorphType fixed at construction is used whenever the animatable is null. After the base
 * animation handling it reads the entity's gore bitmask through GoreEffects.getMask. It then hides
 * or shows limb and ear bones, checking two spellings of each bone name.
 */
package com.telraren.forgottenvisitors.client.model;

import com.telraren.forgottenvisitors.entity.AbstractForgottenVisitorEntity;
import com.telraren.forgottenvisitors.gore.GoreEffects;
import com.telraren.forgottenvisitors.morph.MorphType;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class VisitorModel<T extends AbstractForgottenVisitorEntity> extends GeoModel<T> {
    /**
     * Chosen per model instance and consulted only when no animatable is supplied.
     */
    private final MorphType fallbackType;

    public VisitorModel(MorphType fallbackType) {
        this.fallbackType = fallbackType;
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        // When called with a null animatable, the fallback type supplies the path instead of
        // dereferencing null.
        if (animatable == null) {
            return fallbackType.modelResource();
        }
        return animatable.getMorphType().modelResource();
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        if (animatable == null) {
            return fallbackType.textureResource();
        }
        return animatable.getMorphType().textureResource();
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        if (animatable == null) {
            return fallbackType.animationResource();
        }
        return animatable.getMorphType().animationResource();
    }

    @Override
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        super.handleAnimations(animatable, instanceId, animationState);
        // Without an entity there is no gore mask to read, so bone visibility is left as the base
        // handling set it.
        if (animatable == null) {
            return;
        }
        // Each limb is tested against its own GoreEffects bit. For example, a mask with LEFT_LEG
        // and EAR2 hides Left_leg, left_leg, ear2 and Ear2 and shows the other eight names.
        int mask = GoreEffects.getMask(animatable);
        setBoneHidden("Right_leg", (mask & GoreEffects.RIGHT_LEG) != 0);
        setBoneHidden("right_leg", (mask & GoreEffects.RIGHT_LEG) != 0);
        setBoneHidden("Left_leg", (mask & GoreEffects.LEFT_LEG) != 0);
        setBoneHidden("left_leg", (mask & GoreEffects.LEFT_LEG) != 0);
        setBoneHidden("Right_Arm", (mask & GoreEffects.RIGHT_ARM) != 0);
        setBoneHidden("right_arm", (mask & GoreEffects.RIGHT_ARM) != 0);
        setBoneHidden("Left_Arm", (mask & GoreEffects.LEFT_ARM) != 0);
        setBoneHidden("left_arm", (mask & GoreEffects.LEFT_ARM) != 0);
        setBoneHidden("ear1", (mask & GoreEffects.EAR1) != 0);
        setBoneHidden("Ear1", (mask & GoreEffects.EAR1) != 0);
        setBoneHidden("ear2", (mask & GoreEffects.EAR2) != 0);
        setBoneHidden("Ear2", (mask & GoreEffects.EAR2) != 0);
    }

    /**
     * Bones absent from the geo file are skipped. A bone and all its children share one hidden
     * state.
     */
    private void setBoneHidden(String name, boolean hidden) {
        getBone(name).ifPresent(bone -> {
            bone.setHidden(hidden);
            bone.setChildrenHidden(hidden);
        });
    }
}
