/*
 * GeckoLib item renderer for TheFaceMacheteItem, built on MacheteModel, which supplies its
 * resource paths.
 */
package com.telraren.forgottenvisitors.client.renderer;

import com.telraren.forgottenvisitors.client.model.MacheteModel;
import com.telraren.forgottenvisitors.item.TheFaceMacheteItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class MacheteRenderer extends GeoItemRenderer<TheFaceMacheteItem> {

    public MacheteRenderer() {
        super(new MacheteModel());
    }
}
