package net.zalreren.eb2.mixin.client;

import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1007;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_591;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public abstract class PlayerArmorVisibilityMixin {
    /**
     * Injected at RETURN, so the flags set here replace whatever method_4218 assigned to these
     * parts on the same call. method_4218 sets every part's flag again on each call, from the skin
     * layer options and spectator mode, so only the covered parts are changed here.
     */
    @Inject(
            method = "method_4218(Lnet/minecraft/class_742;)V",
            at = @At("RETURN")
    )
    private void eb2$hideMarksmanCoveredPlayerParts(class_742 player, CallbackInfo ci) {
        class_1007 renderer = (class_1007) (Object) this;
        class_591<class_742> model = renderer.method_4038();

        // Each slot is checked on its own, and only the exact listed item hides its parts, so any
        // other helmet, chestplate or leggings leaves them visible.
        class_1799 helmet = player.method_6118(class_1304.field_6169);
        if (helmet.method_31574(ModItems.ETHERION_MARKSMAN_HELMET)) {
            model.field_3398.field_3665 = false;   // HEAD and hat are covered
            model.field_3394.field_3665 = false;
        }

        class_1799 chestplate = player.method_6118(class_1304.field_6174);
        if (chestplate.method_31574(ModItems.ETHERION_CHESTPLATE)) {
            model.field_3391.field_3665 = false;  // BODY, arms and their layers are covered
            model.field_3483.field_3665 = false;
            model.field_3401.field_3665 = false;
            model.field_27433.field_3665 = false;
            model.field_3486.field_3665 = false;
            model.field_3484.field_3665 = false;
        }

        class_1799 leggings = player.method_6118(class_1304.field_6172);
        if (leggings.method_31574(ModItems.ETHERION_LEGGINGS)) {
            model.field_3392.field_3665 = false;  // LEGS and pants are covered
            model.field_3397.field_3665 = false;
            model.field_3479.field_3665 = false;
            model.field_3482.field_3665 = false;
        }
    }
}
