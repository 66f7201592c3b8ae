// Stand-in of the game: GeckoLib's per-frame state handed to a controller's handler.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
    private final boolean isMoving;
    private AnimationController<T> controller;

    /**
     * Only isMoving is kept here; GeckoLib keeps every argument.
     */
    public AnimationState(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving) {
        this.isMoving = isMoving;
    }

    public boolean isMoving() {
        return isMoving;
    }

    /** Points this state at the controller being processed. */
    public AnimationState<T> withController(AnimationController<T> controller) {
        this.controller = controller;
        return this;
    }

    /** Sets the animation of the controller being processed. */
    public void setAnimation(RawAnimation animation) {
        if (controller == null) {
            throw new IllegalStateException("No controller is being processed");
        }
        controller.setAnimation(animation);
    }
}
