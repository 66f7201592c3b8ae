// Stand-in of the game: GeckoLib's animation controller, whose handler picks the animation each frame.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    private RawAnimation currentRawAnimation;
    private RawAnimation requestedAnimation;

    /**
     * The animatable and transitionTickTime are ignored here; GeckoLib blends into a new animation
     * over that many ticks.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.name = name;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return name;
    }

    /** Asks for an animation; the handler calls it through AnimationState.setAnimation. */
    public void setAnimation(RawAnimation rawAnimation) {
        this.requestedAnimation = rawAnimation;
    }

    /**
     * Runs the handler for this frame. CONTINUE plays the last animation asked for (the one asked
     * for this frame, else the one before); STOP stops the controller, so nothing plays.
     */
    public PlayState process(AnimationState<T> state) {
        state.withController(this);
        PlayState playState = stateHandler.handle(state);
        if (playState == PlayState.STOP) {
            currentRawAnimation = null;
            requestedAnimation = null;
        } else {
            currentRawAnimation = requestedAnimation;
        }
        return playState;
    }

    /** The animation this controller plays now, or null. */
    public RawAnimation getCurrentRawAnimation() {
        return currentRawAnimation;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
