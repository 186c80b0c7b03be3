/*
 * Creates a particle that removes itself through method_3085 once field_3866 reaches field_3847,
 * set to 20 at construction. On earlier ticks it picks a sprite from the kept class_4002 and sets
 * field_17867 to 0.5 plus the ratio and field_3841 to 1 minus it. field_28786 and field_3844 are
 * zeroed, velocity goes to the super constructor, and the nested Factory reuses one class_4002 for
 * all its particles.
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

public class VerdantBoomParticle extends class_4003 {
	private final class_4002 spriteProvider;
	
	public VerdantBoomParticle(class_638 clientWorld, double x, double y, double z, class_4002 spriteProvider, double velocityX, double velocityY, double velocityZ) {
		super(clientWorld, x, y, z, velocityX, velocityY, velocityZ);
		this.spriteProvider = spriteProvider;
		this.field_28786 = 0;
		this.field_3844 = 0;
		this.field_3847 = 20;
		// 0.5 equals the formula's value at field_3866 = 0, so the size is continuous into the
		// first tick.
		this.field_17867 = 0.5F;
		this.field_3841 = 1;
		this.method_18142(spriteProvider);
	}
	
	@Override
	public void method_3070() {
		super.method_3070();
		// The >= comparison also covers a field_3866 beyond 20, so the ratio computed below stays
		// below 1.
		if (this.field_3866 >= this.field_3847) {
			this.method_3085();
		} else {
			// The sprite index comes from field_3866 and field_3847; at 4 it is 4 of 20.
			this.method_18141(spriteProvider.method_18138(this.field_3866, this.field_3847));
			// Without the float cast, integer division would give 0 on every earlier tick. With
			// field_3847 = 20, at 16 the ratio is 0.8, field_17867 is 1.3 and field_3841 is 0.2.
			this.field_17867 = (0.5F + (1*((float)this.field_3866/this.field_3847))); //Linearly grow larger quads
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
			return new VerdantBoomParticle(level, x, y, z, this.spriteProvider, velocityX, velocityY, velocityZ);
		}
	}
}
