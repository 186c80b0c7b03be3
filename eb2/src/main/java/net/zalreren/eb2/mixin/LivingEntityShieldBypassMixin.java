/*
 * Lets BlasterShieldBypassHandler force class_1309's method_6061 check to answer false before the
 * method body runs, using the entity and the source passed to that method.
 */
package net.zalreren.eb2.mixin;

import net.zalreren.eb2.ammunition.BlasterShieldBypassHandler;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityShieldBypassMixin {
    @Inject(method = "method_6061(Lnet/minecraft/class_1282;)Z", at = @At("HEAD"), cancellable = true)
    private void eb2$bypassDisruptedShield(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object is needed because the mixin class is not a subtype of class_1309
        // at compile time.
        class_1309 target = (class_1309)(Object)this;
        boolean bypass = BlasterShieldBypassHandler.shouldBypassShield(target, source);
        // When bypass is false no return value is set, so the original method runs and decides as
        // usual.
        if (bypass) cir.setReturnValue(false);
    }
}
