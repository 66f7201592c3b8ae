// Stand-in of the game: GeckoLib's renderer of an animated item.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GeoItemRenderer<T extends Item & GeoAnimatable> extends BlockEntityWithoutLevelRenderer {
    /** The instance of a stack that carries no id of its own, as GeckoLib does. */
    private static final long NO_STACK_ID = Long.MAX_VALUE;

    protected final GeoModel<T> model;
    protected float scaleWidth = 1;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    /** Animates the stack's item and prints the draw line in place of drawing it. */
    @Override
    @SuppressWarnings("unchecked")
    public void m_108829_(ItemStack stack, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        T item = (T) stack.m_41720_();
        AnimationState<T> state = new AnimationState<>(item, 0, 0, 0, false);
        // Every stack shares this id here; GeckoLib reads a stack's own id when it carries one.
        model.handleAnimations(item, NO_STACK_ID, state);
        GeoDrawLine.print(ForgeRegistries.ITEMS.getKey(item), model, item, NO_STACK_ID, scaleWidth);
    }
}
