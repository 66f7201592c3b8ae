// Stand-in of the game: GeckoLib's renderer that draws an animated model in place of an entity.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoReplacedEntityRenderer<E extends Entity, T extends GeoAnimatable> extends EntityRenderer<E> {
    protected final GeoModel<T> model;
    protected final T animatable;
    protected float scaleWidth = 1;

    public GeoReplacedEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model, T animatable) {
        super(renderManager);
        this.model = model;
        this.animatable = animatable;
    }

    public GeoReplacedEntityRenderer<E, T> withScale(float scale) {
        return withScale(scale, scale);
    }

    public GeoReplacedEntityRenderer<E, T> withScale(float scaleWidth, float scaleHeight) {
        // scaleHeight is ignored here; GeckoLib scales the model's height by it.
        this.scaleWidth = scaleWidth;
        return this;
    }

    /**
     * Animates the replacing animatable for this entity (its instance is the entity's id) and
     * prints the draw line in place of drawing it.
     */
    @Override
    public void m_7392_(E entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        GeoDrawLine.render(entity, animatable, model, partialTick, scaleWidth, true);
    }
}
