/*
 * Draws the auto-hammer's GeckoLib model and then one item stack above it. The item is turned by
 * the block's FACING and made brighter while LIT is set. getFacing hands the same FACING value to
 * the base renderer. The render method picks the stack from indices 0 and 2 of the block entity.
 */
package net.zalreren.eb2.client.render.block;

import net.zalreren.eb2.block.custom.EtherealAutoHammerBlock;
import net.zalreren.eb2.block.entity.custom.EtherealAutoHammerBlockEntity;
import net.zalreren.eb2.client.model.EtherealAutoHammerModel;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_765;
import net.minecraft.class_7833;
import net.minecraft.class_811;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class EtherealAutoHammerRenderer extends GeoBlockRenderer<EtherealAutoHammerBlockEntity> {

    public EtherealAutoHammerRenderer(class_5614.class_5615 context) {
        super(new EtherealAutoHammerModel());
    }

    @Override
    protected class_2350 getFacing(EtherealAutoHammerBlockEntity blockEntity) {
        return blockEntity.method_11010().method_11654(EtherealAutoHammerBlock.FACING);
    }

    @Override
    public void method_3569(EtherealAutoHammerBlockEntity blockEntity, float partialTick, class_4587 poseStack,
                       class_4597 bufferSource, int packedLight, int packedOverlay) {
        super.method_3569(blockEntity, partialTick, poseStack, bufferSource, packedLight, packedOverlay);

        class_1799 inputStack = blockEntity.method_5438(0);
        class_1799 outputStack = blockEntity.method_5438(2);

        // Show the input while processing, otherwise prefer the finished output
        boolean running = blockEntity.method_11010().method_11654(EtherealAutoHammerBlock.LIT);
        class_1799 stack;
        // The order of choice is: input while running and non-empty, then output if non-empty,
        // then the input. That input may itself be empty, which ends the render just below.
        if (running && !inputStack.method_7960()) {
            stack = inputStack;
        } else if (!outputStack.method_7960()) {
            stack = outputStack;
        } else {
            stack = inputStack;
        }

        if (stack.method_7960()) return;

        // The pose is saved here and restored at the end, so the item's offset and turns don't
        // leak into later rendering. The early return comes before the save, which keeps the save
        // and restore balanced.
        poseStack.method_22903();
        poseStack.method_22904(0.5, 1.02, 0.4);

        class_2350 facing = blockEntity.method_11010().method_11654(EtherealAutoHammerBlock.FACING);

        // Three facings get a 180, 90 or -90 degree turn about one axis, and any other facing
        // keeps the unrotated pose. The fixed 90 degree turn about a second axis is applied after
        // this.
        switch (facing) {
            case field_11035 -> poseStack.method_22907(class_7833.field_40716.rotationDegrees(180));
            case field_11039 -> poseStack.method_22907(class_7833.field_40716.rotationDegrees(90));
            case field_11034 -> poseStack.method_22907(class_7833.field_40716.rotationDegrees(-90));
            default          -> {}
        }

        poseStack.method_22907(class_7833.field_40714.rotationDegrees(90));

        poseStack.method_22905(1f, 1f, 1f);

        // Brighten the item while the hammer is running
        int itemLight = packedLight;
        if (blockEntity.method_11010().method_11654(EtherealAutoHammerBlock.LIT)) {
            // Keeps the sky part and raises the block part to at least 10 before repacking. For
            // example, block light 4 becomes 10, while 13 stays 13.
            int sky = class_765.method_24187(packedLight);
            int block = Math.max(class_765.method_24186(packedLight), 10);
            itemLight = class_765.method_23687(block, sky);
        }

        class_310.method_1551().method_1480().method_23178(
                stack, class_811.field_4318, itemLight, packedOverlay,
                poseStack, bufferSource, blockEntity.method_10997(), (int) blockEntity.method_11016().method_10063()
        );

        poseStack.method_22909();
    }
}
