/*
 * Supplies GeckoLib's armor renderer with a new EtherionMarksmanArmorModel for
 * EtherionMarksmanArmorItem, and adds no drawing logic of its own.
 */
package net.zalreren.eb2.client.renderer;

import net.zalreren.eb2.client.model.EtherionMarksmanArmorModel;
import net.zalreren.eb2.item.EtherionMarksmanArmorItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class EtherionMarksmanArmorRenderer extends GeoArmorRenderer<EtherionMarksmanArmorItem> {
    public EtherionMarksmanArmorRenderer() {
        super(new EtherionMarksmanArmorModel());
    }
}
