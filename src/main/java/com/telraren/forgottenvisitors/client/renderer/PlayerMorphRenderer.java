/*
 * Draws a player through GeckoLib when ClientPacketHandlers reports a MorphType for them, and
 * otherwise hides severed limbs on the vanilla player model. For a morphed player, the Pre event
 * is cancelled. The static instance created by initialize then prepares its one
 * PlayerMorphAnimatable with the type, an animation name and the limb mask, and renders. For an
 * unmorphed player with a non-zero mask, Pre sets the matching vanilla parts' f_104207_ to false
 * and Post sets them back to true. The model and mask are carried from Pre to Post in static
 * fields.
 */
package com.telraren.forgottenvisitors.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.telraren.forgottenvisitors.client.ClientPacketHandlers;
import com.telraren.forgottenvisitors.client.model.PlayerMorphModel;
import com.telraren.forgottenvisitors.gore.GoreEffects;
import com.telraren.forgottenvisitors.morph.MorphType;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib.renderer.GeoReplacedEntityRenderer;

@Mod.EventBusSubscriber(modid = "forgotten_visitors", value = Dist.CLIENT)
public class PlayerMorphRenderer extends GeoReplacedEntityRenderer<AbstractClientPlayer, PlayerMorphAnimatable> {
    /**
     * Null until initialize runs, and renderMorphedPlayer does nothing while it is null.
     */
    private static PlayerMorphRenderer INSTANCE;
    private final PlayerMorphAnimatable animatable;
    // Vanilla player model whose limbs were hidden in Pre, restored in Post.
    private static PlayerModel<?> hiddenModel;
    /**
     * The mask used in Pre, kept so Post restores the same parts. These static fields hold only
     * one model and mask at a time.
     */
    private static int hiddenMask;

    public PlayerMorphRenderer(EntityRendererProvider.Context context) {
        this(context, new PlayerMorphAnimatable());
    }

    private PlayerMorphRenderer(EntityRendererProvider.Context context, PlayerMorphAnimatable animatable) {
        super(context, new PlayerMorphModel(), animatable);
        this.animatable = animatable;
        // f_114477_ is fixed at 0.5F for every morph, unlike VisitorRenderer, which scales it.
        this.f_114477_ = 0.5F;
    }

    public static void initialize(EntityRendererProvider.Context context) {
        INSTANCE = new PlayerMorphRenderer(context);
    }

    @SubscribeEvent
    public static void renderMorphedPlayer(RenderPlayerEvent.Pre event) {
        // Both Pre handlers receive the same event. This one acts only for morphed players, and
        // hideVanillaLimbs acts only for unmorphed ones.
        if (INSTANCE == null || !(event.getEntity() instanceof AbstractClientPlayer player)) {
            return;
        }
        MorphType morphType = ClientPacketHandlers.getMorph(player.m_19879_());
        if (morphType == null) {
            return;
        }
        // Cancelling the Pre event stops the vanilla player draw, so only the morph is drawn.
        event.setCanceled(true);
        INSTANCE.renderMorphedPlayer(
            player,
            morphType,
            event.getPartialTick(),
            event.getPoseStack(),
            event.getMultiBufferSource(),
            event.getPackedLight());
    }

    @SubscribeEvent
    public static void hideVanillaLimbs(RenderPlayerEvent.Pre event) {
        if (ClientPacketHandlers.getMorph(event.getEntity().m_19879_()) != null) {
            return;
        }
        int severedLimbs = ClientPacketHandlers.getSeveredLimbs(event.getEntity().m_19879_());
        if (severedLimbs == 0) {
            return;
        }
        // The model object is saved so Post restores that same instance.
        hiddenModel = event.getRenderer().m_7200_();
        hiddenMask = severedLimbs;
        setLimbsVisible(hiddenModel, severedLimbs, false);
    }

    @SubscribeEvent
    public static void restoreVanillaLimbs(RenderPlayerEvent.Post event) {
        // Post only undoes what Pre set. When Pre returned early the field is null and nothing
        // changes. Limbs are set to true rather than to a saved value.
        if (hiddenModel != null) {
            setLimbsVisible(hiddenModel, hiddenMask, true);
            hiddenModel = null;
            hiddenMask = 0;
        }
    }

    private void renderMorphedPlayer(
            AbstractClientPlayer player,
            MorphType morphType,
            float partialTick,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight) {
        // The single animatable is re-prepared for each player right before the draw, so one
        // player's state does not carry over to the next.
        animatable.prepare(
            morphType,
            chooseAnimation(player, morphType),
            ClientPacketHandlers.getSeveredLimbs(player.m_19879_()));
        // THE_FACE and MICKEY_MORPH are drawn at 2.0 and other morphs at 1.0. withScale changes
        // state on the single renderer, so the scale is set again on every call.
        withScale(morphType == MorphType.THE_FACE || morphType == MorphType.MICKEY_MORPH ? 2.0F : 1.0F);
        super.m_7392_(
            player,
            player.m_146908_(),
            partialTick,
            poseStack,
            bufferSource,
            packedLight);
    }

    /**
     * Each limb bit maps to two PlayerModel parts. For example, mask RIGHT_LEG | LEFT_ARM changes
     * f_102813_, f_103377_, f_102812_ and f_103374_.
     */
    private static void setLimbsVisible(PlayerModel<?> model, int mask, boolean visible) {
        if ((mask & GoreEffects.RIGHT_LEG) != 0) {
            model.f_102813_.f_104207_ = visible;
            model.f_103377_.f_104207_ = visible;
        }
        if ((mask & GoreEffects.LEFT_LEG) != 0) {
            model.f_102814_.f_104207_ = visible;
            model.f_103376_.f_104207_ = visible;
        }
        if ((mask & GoreEffects.RIGHT_ARM) != 0) {
            model.f_102811_.f_104207_ = visible;
            model.f_103375_.f_104207_ = visible;
        }
        if ((mask & GoreEffects.LEFT_ARM) != 0) {
            model.f_102812_.f_104207_ = visible;
            model.f_103374_.f_104207_ = visible;
        }
    }

    private static String chooseAnimation(AbstractClientPlayer player, MorphType morphType) {
        // The order of checks sets priority. f_20911_ wins over every pose and movement check, and
        // a SWIMMING or FALL_FLYING pose comes next and gives crawl.
        if (player.f_20911_) {
            return "attack";
        }
        if (player.m_20089_() == Pose.SWIMMING || player.m_20089_() == Pose.FALL_FLYING) {
            return "crawl";
        }
        // MICKEY_MORPH with m_20069_() true skips the jump and climb checks and only chooses
        // between walk and idle.
        if (morphType == MorphType.MICKEY_MORPH && player.m_20069_()) {
            // The walk or idle animation name itself is returned. PlayerMorphAnimatable matches no
            // keyword for it, so its controller picks walk or idle by its own movement test.
            return player.m_20184_().m_165925_() > 0.003 ? morphType.walkAnimation() : morphType.idleAnimation();
        }
        if (!player.m_20096_()) {
            return "jump";
        }
        if (player.f_19862_) {
            return "climb";
        }
        // The threshold is 0.003 on m_165925_() of m_20184_(). At or below that value the idle
        // name is returned.
        return player.m_20184_().m_165925_() > 0.003 ? morphType.walkAnimation() : morphType.idleAnimation();
    }
}
