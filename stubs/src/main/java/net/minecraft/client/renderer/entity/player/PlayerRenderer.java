// Stand-in of the game: the vanilla renderer of a player.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Unlike the game's renderer, this one builds its model without baked layers, adds no render
 * layers and draws nothing. Instead, drawModel prints the invisible parts, while the Forge player
 * events still wrap the living render as usual.
 */
public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public PlayerRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel<>(), 0.5F);
    }

    /** render: RenderPlayerEvent.Pre (a cancel skips the rest), the living render, RenderPlayerEvent.Post. */
    @Override
    public void m_7392_(AbstractClientPlayer player, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTick, poseStack, bufferSource, packedLight))) {
            return;
        }
        super.m_7392_(player, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, this, partialTick, poseStack, bufferSource, packedLight));
    }

    /** Prints `[draw] player <name> hidden <parts>`, the parts being those not visible now. */
    @Override
    protected void drawModel(AbstractClientPlayer player) {
        PlayerModel<AbstractClientPlayer> model = m_7200_();
        ModelPart[] parts = {
                model.f_102808_, model.f_102810_, model.f_102811_, model.f_102812_, model.f_102813_, model.f_102814_,
                model.f_103375_, model.f_103374_, model.f_103377_, model.f_103376_, model.f_103378_
        };
        List<String> hidden = new ArrayList<>();
        for (ModelPart part : parts) {
            if (!part.f_104207_) {
                hidden.add(part.getName());
            }
        }
        System.out.println("[draw] player " + player.m_36316_().getName() + " hidden "
                + (hidden.isEmpty() ? "none" : String.join(",", hidden)));
    }
}
