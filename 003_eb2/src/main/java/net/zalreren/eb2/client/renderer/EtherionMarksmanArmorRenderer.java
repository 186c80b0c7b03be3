/*
 * Supplies the GeckoLib armor renderer for the Etherion marksman armor item, drawing it with that
 * armor's model.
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
