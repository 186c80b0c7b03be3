/*
 * Renders the photonic resonance reactor block entity through GeckoLib using the reactor model.
 * The draw is gated on the block's ACTIVE state property, so an inactive reactor shows no model
 * from this renderer.
 */
package net.zalreren.eb2.client.renderer;

import net.zalreren.eb2.block.custom.PhotonicResonanceReactorBlock;
import net.zalreren.eb2.block.entity.custom.PhotonicResonanceReactorBlockEntity;
import net.zalreren.eb2.client.model.PhotonicResonanceReactorModel;
import net.minecraft.class_2680;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class PhotonicResonanceReactorRenderer extends GeoBlockRenderer<PhotonicResonanceReactorBlockEntity> {
	public PhotonicResonanceReactorRenderer(class_5614.class_5615 context) {

		super(new PhotonicResonanceReactorModel());
	}

	@Override
	public void method_3569(PhotonicResonanceReactorBlockEntity reactor, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
		class_2680 state = reactor.method_11010();

		// Only render the model while the reactor is active
		if (!state.method_28498(PhotonicResonanceReactorBlock.ACTIVE) || !state.method_11654(PhotonicResonanceReactorBlock.ACTIVE)) {
			// The presence check comes first, so a state that lacks ACTIVE is skipped before its
			// value is read.
			return;
		}

		super.method_3569(reactor, tickDelta, matrices, vertexConsumers, light, overlay);
	}
}
