/*
 * Creates a particle that lasts 20 ticks and on each tick before the end picks a sprite and sets
 * field_17867 and field_3841 from the ratio field_3866 / field_3847. Its size grows at half the
 * rate used by the other formulas here. Velocity goes to the super constructor, field_28786 and
 * field_3844 start at 0, and the nested Factory gives each particle the same class_4002.
 */
package net.zalreren.eb2.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

import org.jetbrains.annotations.Nullable;

public class SonorousBoomParticle extends class_4003 {
	private final class_4002 spriteProvider;
	
	public SonorousBoomParticle(class_638 clientWorld, double x, double y, double z, class_4002 spriteProvider, double velocityX, double velocityY, double velocityZ) {
		super(clientWorld, x, y, z, velocityX, velocityY, velocityZ);
		this.spriteProvider = spriteProvider;
		this.field_28786 = 0;
		this.field_3844 = 0;
		this.field_3847 = 20;
		// 0.25 is what the tick formula gives at field_3866 = 0, so there is no jump on the first
		// tick.
		this.field_17867 = 0.25F;
		this.field_3841 = 1;
		this.method_18142(spriteProvider);
	}
	
	@Override
	public void method_3070() {
		super.method_3070();
		if (this.field_3866 >= this.field_3847) {
			this.method_3085();
		} else {
			this.method_18141(spriteProvider.method_18138(this.field_3866, this.field_3847));
			// At field_3866 = 10 the ratio is 0.5, so field_17867 is 0.25 + 0.25 = 0.5 and
			// field_3841 is 0.5; just before the end it approaches 0.75.
			this.field_17867 = (0.25F + (0.5F*((float)this.field_3866/this.field_3847))); //Linearly grow larger quads
			this.field_3841 = 1-((float)this.field_3866/this.field_3847); //Linearly increase transparency
		}
	}
	
	@Override
	public class_3999 method_18122() {
		return class_3999.field_17829;
	}
	
	public static class Factory implements class_707<class_2400> {
		private final class_4002 spriteProvider;
		
		public Factory(class_4002 spriteProvider) {
			this.spriteProvider = spriteProvider;
		}
		
		@Nullable
		@Override
		public class_703 method_3090(class_2400 parameters, class_638 level, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
			return new SonorousBoomParticle(level, x, y, z, this.spriteProvider, velocityX, velocityY, velocityZ);
		}
	}
}
