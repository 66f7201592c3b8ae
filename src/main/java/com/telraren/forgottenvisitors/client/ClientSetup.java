/*
 * Registers client rendering for the visitors on the client-only mod bus. Each of nine entity
 * types gets a VisitorRenderer tied to its MorphType. Once layers are added, the player morph
 * renderer is set up from the same event's renderer context.
 */
package com.telraren.forgottenvisitors.client;

import com.telraren.forgottenvisitors.ForgottenVisitors;
import com.telraren.forgottenvisitors.client.renderer.PlayerMorphRenderer;
import com.telraren.forgottenvisitors.client.renderer.VisitorRenderer;
import com.telraren.forgottenvisitors.morph.MorphType;
import com.telraren.forgottenvisitors.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dist.CLIENT keeps this class from loading on a dedicated server, where the client renderer
 * classes it references are not available.
 */
@Mod.EventBusSubscriber(modid = ForgottenVisitors.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    private ClientSetup() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The third argument is 2.0 for six types and 1.0 for Disembodied, Acephalous and Undying.
        // Each lambda builds a fresh renderer whenever the game creates renderers from a context.
        event.registerEntityRenderer(ModEntities.THE_FACE.get(),
                context -> new VisitorRenderer<>(context, MorphType.THE_FACE, 2.0F));
        event.registerEntityRenderer(ModEntities.DISEMBODIED.get(),
                context -> new VisitorRenderer<>(context, MorphType.DISEMBODIED, 1.0F));
        event.registerEntityRenderer(ModEntities.ACEPHALOUS.get(),
                context -> new VisitorRenderer<>(context, MorphType.ACEPHALOUS, 1.0F));
        event.registerEntityRenderer(ModEntities.MICKEY_MORPH.get(),
                context -> new VisitorRenderer<>(context, MorphType.MICKEY_MORPH, 2.0F));
        event.registerEntityRenderer(ModEntities.PHOTO_NEGATIVE_MICKEY.get(),
                context -> new VisitorRenderer<>(context, MorphType.PHOTO_NEGATIVE_MICKEY, 2.0F));
        event.registerEntityRenderer(ModEntities.WILLIE.get(),
                context -> new VisitorRenderer<>(context, MorphType.WILLIE, 2.0F));
        event.registerEntityRenderer(ModEntities.UNDYING.get(),
                context -> new VisitorRenderer<>(context, MorphType.UNDYING, 1.0F));
        event.registerEntityRenderer(ModEntities.IMPURITY.get(),
                context -> new VisitorRenderer<>(context, MorphType.IMPURITY, 2.0F));
        event.registerEntityRenderer(ModEntities.OSWALD.get(),
                context -> new VisitorRenderer<>(context, MorphType.OSWALD, 2.0F));
    }

    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // PlayerMorphRenderer receives the event's context here; Forge fires AddLayers after
        // RegisterRenderers, so the visitor renderers above already exist.
        PlayerMorphRenderer.initialize(event.getContext());
    }
}
