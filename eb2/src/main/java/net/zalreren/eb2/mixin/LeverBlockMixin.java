/*
 * Replaces the particle call that method_55766 makes through method_10308 with a version that
 * branches on the block. A ResoniteSwitchBlock gets one ETHERION_BLUE particle at its block
 * center. Any other block gets placement computed here and a class_2390 built from field_28272 and
 * the redirected alpha.
 */
package net.zalreren.eb2.mixin;

import net.zalreren.eb2.block.custom.ResoniteSwitchBlock;
import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2390;
import net.minecraft.class_2401;
import net.minecraft.class_2680;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_2401.class)
public abstract class LeverBlockMixin {

    /**
     * Built once and shared by every Resonite toggle.
     */
    private static final class_2390 ETHERION_BLUE = new class_2390(new Vector3f(0.0f, 0.65f, 1.0f), 1.0f);

    @Redirect(
        method = "method_55766",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_2401;method_10308(Lnet/minecraft/class_2680;Lnet/minecraft/class_1936;Lnet/minecraft/class_2338;F)V"
        )
    )
    private void eb2$replaceToggleParticles(class_2680 state, class_1936 world, class_2338 pos, float alpha) {
        if ((Object) this instanceof ResoniteSwitchBlock) {
            world.method_8406(ETHERION_BLUE, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 0.0, 0.0, 0.0);
            return;
        }
        class_2350 direction = state.method_11654(class_2401.field_11177).method_10153();
        class_2350 secondaryDirection = switch (state.method_11654(class_2401.field_11007)) {
            case field_12475 -> class_2350.field_11036;
            case field_12473 -> class_2350.field_11033;
            case field_12471 -> state.method_11654(class_2401.field_11177).method_10153();
        };
        // The offset is 0.1 along the reversed field_11177 direction plus 0.2 along the secondary
        // one. Offsets (1,0,0) and (0,1,0) put the particle at x+0.6, y+0.7, z+0.5. In the
        // field_12471 case both directions are the same, giving 0.3 along it.
        double x = pos.method_10263() + 0.5 + 0.1 * direction.method_10148() + 0.2 * secondaryDirection.method_10148();
        double y = pos.method_10264() + 0.5 + 0.1 * direction.method_10164() + 0.2 * secondaryDirection.method_10164();
        double z = pos.method_10260() + 0.5 + 0.1 * direction.method_10165() + 0.2 * secondaryDirection.method_10165();
        world.method_8406(new class_2390(class_2390.field_28272, alpha), x, y, z, 0.0, 0.0, 0.0);
    }
}
