// Stand-in of the game: prints the line that stands for one GeckoLib model render.
package software.bernie.geckolib.renderer;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.model.GeoModel;

final class GeoDrawLine {
    private GeoDrawLine() {
    }

    /**
     * One frame of a GeckoLib render of an entity: runs the animatable's controllers (its instance is the
     * entity's id; it moves when the entity's horizontal speed is above 1.0E-6), then prints the draw line
     * when drawn.
     */
    static <T extends GeoAnimatable> void render(Entity entity, T animatable, GeoModel<T> model, float partialTick, float scale, boolean drawn) {
        boolean moving = entity.m_20184_().m_165925_() > 1.0E-6;
        long instanceId = entity.m_19879_();
        model.handleAnimations(animatable, instanceId, new AnimationState<>(animatable, 0, 0, partialTick, moving));
        if (drawn) {
            print(EntityType.m_20613_(entity.m_6095_()), model, animatable, instanceId, scale);
        }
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
