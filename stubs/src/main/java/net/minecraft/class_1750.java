// Stand-in for Minecraft's ItemPlacementContext: an ItemUsageContext whose block position is where the block is placed (the clicked block's neighbour on the clicked face).
package net.minecraft;

public class class_1750 extends class_1838 {
    private final class_2338 placementPos;

    public class_1750(class_1838 context) {
        super(context.method_8045(), context.getPlayer(), context.getHand(), context.getStack(), context.getHit());
        class_2338 clicked = context.method_8037();
        // This stub reuses the clicked position only when that block is air. Minecraft also reuses
        // it when the clicked block is replaceable.
        this.placementPos = context.method_8045().method_8320(clicked).method_26215() ? clicked : clicked.method_10093(context.method_8038());
    }

    @Override
    public class_2338 method_8037() { return placementPos; } // getBlockPos
}
