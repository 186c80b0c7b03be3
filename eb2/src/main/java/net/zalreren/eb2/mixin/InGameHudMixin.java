/*
 * When the client player has the RESONANT_THORNS effect, binds the amethyst hearts texture to
 * shader slot 0 at the start of method_1760 on class_329.
 */
package net.zalreren.eb2.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import net.zalreren.eb2.effect.ModEffects;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudMixin {

    /**
     * HEAD runs this before the target method's body, and the callback is never cancelled, so the
     * original method still runs afterwards.
     */
    @Inject(method = "method_1760", at = @At("HEAD"))
    private void renderCustomHearts(class_332 context, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // field_1724 may be null, which the next check guards before calling method_6059.
        class_1657 playerEntity = client.field_1724;
        if (playerEntity != null && playerEntity.method_6059(ModEffects.RESONANT_THORNS)) {
            // Binds the amethyst heart texture to shader texture slot 0
            class_2960 customHeartTexture = class_2960.method_60655("eb2", "textures/gui/amethyst_hearts.png");

            RenderSystem.setShaderTexture(0, customHeartTexture);
        }
    }
}
