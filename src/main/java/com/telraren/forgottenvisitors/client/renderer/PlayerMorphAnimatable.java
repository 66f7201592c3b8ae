/*
 * Holds the state a GeckoLib replaced-entity renderer needs to draw a player as a morph: the
 * MorphType, the requested animation name and the severed-limb bitmask. A caller sets these
 * through prepare. The animation controller then turns the stored name into an animation taken
 * from the MorphType. Values persist between calls, so each draw needs prepare first.
 */
package com.telraren.forgottenvisitors.client.renderer;

import com.telraren.forgottenvisitors.config.FVConfig;
import com.telraren.forgottenvisitors.morph.MorphType;

import net.minecraft.world.entity.EntityType;

import software.bernie.geckolib.animatable.GeoReplacedEntity;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PlayerMorphAnimatable implements GeoReplacedEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Default until prepare is called, and also the substitute when prepare receives a null type.
     */
    private MorphType morphType = MorphType.MICKEY_MORPH;
    private String animation = "idle";
    private int severedLimbs;

    public PlayerMorphAnimatable() {
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    public void prepare(MorphType morphType, String animation, int severedLimbs) {
        this.morphType = morphType == null ? MorphType.MICKEY_MORPH : morphType;
        // A null or blank name falls back to the morph's idle animation. For example,
        // prepare(null, " ", 0) gives MICKEY_MORPH with its idleAnimation().
        this.animation = animation == null || animation.isBlank() ? this.morphType.idleAnimation() : animation;
        // Stored as given; PlayerMorphModel reads these bits to hide bones.
        this.severedLimbs = severedLimbs;
    }

    public MorphType getMorphType() {
        return morphType;
    }

    public int getSeveredLimbs() {
        return severedLimbs;
    }

    @Override
    public EntityType<?> getReplacingEntityType() {
        return EntityType.f_20532_;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 2 is GeckoLib's transition time in ticks between animations.
        controllers.add(new AnimationController<>(this, "player_morph_controller", 2, state -> {
            // With animations disabled in config, every state loops idle and ignores both the
            // requested name and movement.
            if (!FVConfig.ANIMATIONS_ENABLED.get()) {
                state.setAnimation(RawAnimation.begin().thenLoop(morphType.idleAnimation()));
            } else if ("attack".equals(animation)) {
                state.setAnimation(RawAnimation.begin().thenPlay(morphType.attackAnimation()));
            } else if ("jump".equals(animation)) {
                state.setAnimation(RawAnimation.begin().thenPlay(morphType.jumpAnimation()));
            } else if ("crawl".equals(animation)) {
                state.setAnimation(RawAnimation.begin().thenLoop(morphType.crawlAnimation()));
            } else if ("climb".equals(animation)) {
                state.setAnimation(RawAnimation.begin().thenLoop(morphType.climbAnimation()));
            } else if (state.isMoving()) {
                state.setAnimation(RawAnimation.begin().thenLoop(morphType.walkAnimation()));
            } else {
                state.setAnimation(RawAnimation.begin().thenLoop(morphType.idleAnimation()));
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
