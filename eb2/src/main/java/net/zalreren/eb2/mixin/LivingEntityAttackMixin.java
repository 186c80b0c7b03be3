/*
 * Hooks the start of method_6121 on every living entity: when method_6059 is true for
 * ModEffects.MIDAS_CURSE, the call is cut short with false, and otherwise the original code runs.
 */
package net.zalreren.eb2.mixin;

import net.zalreren.eb2.effect.ModEffects;
import net.minecraft.class_1297;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityAttackMixin {

    @Inject(method = "method_6121", at = @At("HEAD"), cancellable = true)
    private void midas_preventAttack(class_1297 target, CallbackInfoReturnable<Boolean> cir) {

        class_1309 self = (class_1309) (Object) this;

        if (self.method_6059(ModEffects.MIDAS_CURSE)) {
            // On a cancellable callback, setting the return value ends method_6121 at once, so
            // none of its own body runs.
            cir.setReturnValue(false);
        }
    }
}
