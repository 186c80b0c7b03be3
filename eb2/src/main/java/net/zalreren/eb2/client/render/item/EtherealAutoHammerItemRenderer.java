/*
 * GeckoLib item renderer for EtherealAutoHammerBlockItem; its geometry, texture and animation
 * resources all come from the EtherealAutoHammerItemModel handed to the superclass.
 */
package net.zalreren.eb2.client.render.item;

import net.zalreren.eb2.client.model.EtherealAutoHammerItemModel;
import net.zalreren.eb2.item.EtherealAutoHammerBlockItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class EtherealAutoHammerItemRenderer extends GeoItemRenderer<EtherealAutoHammerBlockItem> {
    public EtherealAutoHammerItemRenderer() {
        super(new EtherealAutoHammerItemModel());
    }
}
