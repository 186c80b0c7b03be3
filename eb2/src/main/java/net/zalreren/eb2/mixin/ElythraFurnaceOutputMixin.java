/*
 * Hooks the head of class_1719's method_7667 and passes its player and stack to the vanilla
 * research handler's onSmelted, then the Etherion one's. Only class_3222 players are forwarded;
 * any other player type is ignored.
 */
package net.zalreren.eb2.mixin;

import net.zalreren.eb2.client.epda.database.ElythraEtherionResearchHandler;
import net.zalreren.eb2.client.epda.database.ElythraVanillaResearchHandler;
import net.minecraft.class_1657;
import net.minecraft.class_1719;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1719.class)
public abstract class ElythraFurnaceOutputMixin {

    @Inject(method = "method_7667", at = @At("HEAD"))
    private void etherion$onFurnaceOutputTaken(class_1657 player, class_1799 stack, CallbackInfo ci) {
        // Nothing is cancelled, so the original method always runs after both handlers, and they
        // see the stack before its own logic touches it.
        if (player instanceof class_3222 serverPlayer) {
            ElythraVanillaResearchHandler.onSmelted(serverPlayer, stack);
            ElythraEtherionResearchHandler.onSmelted(serverPlayer, stack);
        }
    }
}
