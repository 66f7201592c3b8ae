// Stand-in of the game: GeckoLib's model, naming the geo, texture and animation files of an animatable.
package software.bernie.geckolib.model;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoAnimatable> {
    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /** One frame of animation: runs each controller of the instance with the state. */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        if (animatable == null) {
            return;
        }
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(animationState);
        }
    }

    /**
     * A bone of the model by name. The mod ships no model art, so each geo file is a blank
     * placeholder model without bones, and no bone is ever found.
     */
    public Optional<GeoBone> getBone(String name) {
        return Optional.empty();
    }
}
