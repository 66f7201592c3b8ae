/*
 * Supplies GeckoLib with fixed resource locations in the forgotten_visitors namespace for drawing
 * TheFaceMacheteItem. No returned path depends on the item instance passed in.
 */
package com.telraren.forgottenvisitors.client.model;

import com.telraren.forgottenvisitors.item.TheFaceMacheteItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MacheteModel extends GeoModel<TheFaceMacheteItem> {

    @Override
    public ResourceLocation getModelResource(TheFaceMacheteItem animatable) {
        return new ResourceLocation("forgotten_visitors", "geo/the_face_machete.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TheFaceMacheteItem animatable) {
        // The machete has its own geometry file, but its texture and animations are the the_face
        // files, so editing those assets also changes the machete.
        return new ResourceLocation("forgotten_visitors", "textures/entity/the_face.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TheFaceMacheteItem animatable) {
        return new ResourceLocation("forgotten_visitors", "animations/the_face.animation.json");
    }
}
