/*
 * GeckoLib renderer for visitor entities, built on a VisitorModel with the given fallback
 * MorphType. The scale argument sizes the model through withScale and sets f_114477_ to 0.55 times
 * the scale; for example, a scale of 2.0 gives 1.1.
 */
package com.telraren.forgottenvisitors.client.renderer;

import com.telraren.forgottenvisitors.client.model.VisitorModel;
import com.telraren.forgottenvisitors.entity.AbstractForgottenVisitorEntity;
import com.telraren.forgottenvisitors.morph.MorphType;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class VisitorRenderer<T extends AbstractForgottenVisitorEntity> extends GeoEntityRenderer<T> {

    public VisitorRenderer(EntityRendererProvider.Context context, MorphType fallbackType, float scale) {
        super(context, new VisitorModel<>(fallbackType));
        this.f_114477_ = 0.55F * scale;
        this.withScale(scale);
    }
}
