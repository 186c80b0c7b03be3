/*
 * Rewrites a block position given to the world renderer so that it points from a forging station
 * extension to its main station block, reading the client world. The first position parameter of
 * method_8569 is replaced before the method body runs, and every case that does not match returns
 * it unchanged.
 */
package net.zalreren.eb2.mixin.client;

import net.zalreren.eb2.block.ModBlocks;
import net.zalreren.eb2.block.custom.ForgingStationExtensionBlock;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_761.class)
public class WorldRendererMixin {

    @ModifyVariable(
            method = "method_8569",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0
    )
    private class_2338 eb2$redirectForgingStationBreakingPos(class_2338 pos) {
        class_310 client = class_310.method_1551();
        // With no client world loaded there is nothing to inspect, so the position passes through.
        if (client.field_1687 == null) return pos;

        class_2680 state = client.field_1687.method_8320(pos);
        if (!state.method_27852(ModBlocks.FORGING_STATION_EXTENSION)) return pos;

        class_2350 facing = state.method_11654(ForgingStationExtensionBlock.FACING);
        // The extension sits clockwise of its facing, and the default covers up and down. Example:
        // an extension at x=10 facing north extends east, so the station is looked for one block
        // west, at x=9.
        class_2350 extensionDirection = switch (facing) {
            case field_11043 -> class_2350.field_11034; // North -> East
            case field_11034 -> class_2350.field_11035; // East -> South
            case field_11035 -> class_2350.field_11039; // South -> West
            case field_11039 -> class_2350.field_11043; // West -> North
            default -> class_2350.field_11034;
        };

        class_2338 forgingStationPos = pos.method_10093(extensionDirection.method_10153());
        // The position is redirected only when a forging station is actually there, so a lone
        // extension keeps its own position.
        if (client.field_1687.method_8320(forgingStationPos).method_27852(ModBlocks.FORGING_STATION)) {
            return forgingStationPos;
        }

        return pos;
    }
}
