/*
 * Two hooks at the start of method_6091 on every living entity strip horizontal motion while
 * method_6059 is true for ModEffects.MIDAS_CURSE. One zeroes the x and z of the current velocity
 * through method_18800 and keeps its y, and the other swaps the movementInput argument for a
 * vector with x and z set to 0. Neither hook cancels, so method_6091 still runs with that input.
 */
package net.zalreren.eb2.mixin;

import net.zalreren.eb2.effect.ModEffects;
import net.minecraft.class_1309;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingEntityMovementMixin {

    @Inject(method = "method_6091", at = @At("HEAD"), cancellable = true)
    private void midas_freeze(class_243 movementInput, CallbackInfo ci) {

        class_1309 entity = (class_1309)(Object)this;

        // Horizontal movement is cancelled, vertical velocity is kept
        if (entity.method_6059(ModEffects.MIDAS_CURSE)) {

            entity.method_18800(
                    0,
                    entity.method_18798().field_1351,
                    0
            );
        }
    }

    // Horizontal movement input is dropped while the curse is active
    @ModifyVariable(method = "method_6091", at = @At("HEAD"), argsOnly = true)
    private class_243 midas_freezeInput(class_243 movementInput) {
        class_1309 entity = (class_1309)(Object)this;
        if (entity.method_6059(ModEffects.MIDAS_CURSE)) {
            // A new vector is built here and the y component of the original input is kept.
            return new class_243(0, movementInput.field_1351, 0);
        }
        return movementInput;
    }
}
