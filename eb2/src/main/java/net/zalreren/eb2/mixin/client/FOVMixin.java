/*
 * Injects at the head of two class_757 methods and drives both from static state shared in
 * ZoomHandler. modifyFov eases currentFov toward targetFov and returns it in place of the method's
 * own result. applyCameraRecoil advances a damped recoil spring and rotates the given matrix stack
 * by the resulting offset.
 */
package net.zalreren.eb2.mixin.client;

import net.zalreren.eb2.client.ZoomHandler;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
public class FOVMixin {

    /**
     * cancellable is required because setReturnValue cancels the target method. Each call moves
     * currentFov 12% of the remaining gap; for example, current 70 and target 30 give 65.2.
     */
    @Inject(method = "method_3196", at = @At("HEAD"), cancellable = true)
    private void modifyFov(
            class_4184 camera,
            float tickDelta,
            boolean changingFov,
            CallbackInfoReturnable<Double> cir
    ) {
        // Smooth animation
        float diff = ZoomHandler.targetFov - ZoomHandler.currentFov;
        ZoomHandler.currentFov += diff * 0.12f;

        // Snap-to-target protection
        if (Math.abs(diff) < 0.01f) {
            // diff is measured before the step, so once the gap was already under 0.01, the eased
            // value is overwritten with the exact target.
            ZoomHandler.currentFov = ZoomHandler.targetFov;
        }

        // IMPORTANT: return Double, not Float
        cir.setReturnValue((double) ZoomHandler.currentFov);
    }

    /**
     * Traced from offset 0 with velocity 4: offset becomes 4 and velocity 3, then the spring pulls
     * the offset to 3.28, and the matrix is rotated by -3.28 degrees.
     */
    @Inject(method = "method_3186", at = @At("HEAD"))
    private void applyCameraRecoil(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        float returnSpeed = 0.18f; // higher = faster return to center
        float damping = 0.75f;     // higher = less slow-down

        // Apply velocity to offset
        ZoomHandler.recoilOffset += ZoomHandler.recoilVelocity;

        // Apply damping to velocity
        ZoomHandler.recoilVelocity *= damping;

        // Spring return to center (multiply-based spring)
        ZoomHandler.recoilOffset -= ZoomHandler.recoilOffset * returnSpeed;

        // Apply rotation to camera
        matrices.method_22907(
                class_7833.field_40714.rotationDegrees(-ZoomHandler.recoilOffset)
        );

    }


}
