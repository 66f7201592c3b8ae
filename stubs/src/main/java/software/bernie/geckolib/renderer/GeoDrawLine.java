// Stand-in of the game: prints the line that stands for one GeckoLib model render.
package software.bernie.geckolib.renderer;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.model.GeoModel;

final class GeoDrawLine {
    private GeoDrawLine() {
    }

    /**
     * Prints `[draw] model <id> <model> <texture> <animation> scale <s>`, the animation being the
     * first stage of what the instance's first controller plays, or none.
     */
    static <T extends GeoAnimatable> void print(Object id, GeoModel<T> model, T animatable, long instanceId, float scale) {
        ResourceLocation modelResource = model.getModelResource(animatable);
        ResourceLocation texture = model.getTextureResource(animatable);
        System.out.println("[draw] model " + id + " " + modelResource + " " + texture + " "
                + animationName(animatable, instanceId) + " scale " + String.format(Locale.ROOT, "%.2f", scale));
    }

    private static <T extends GeoAnimatable> String animationName(T animatable, long instanceId) {
        if (animatable == null) {
            return "none";
        }
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        Iterator<AnimationController<T>> controllers = manager.getAnimationControllers().values().iterator();
        if (!controllers.hasNext()) {
            return "none";
        }
        RawAnimation animation = controllers.next().getCurrentRawAnimation();
        if (animation == null) {
            return "none";
        }
        List<RawAnimation.Stage> stages = animation.getAnimationStages();
        return stages.isEmpty() ? "none" : stages.get(0).animationName();
    }
}
