// Stand-in for Minecraft's BlockItem: the item of a block; using it on a block places the block's placement state next to the clicked face.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        BLOCK_ITEMS.put(block, this);
    }

    public class_2248 method_7711() { // getBlock
        return block;
    }

    @Override
    public class_1269 method_7884(class_1838 context) { // useOnBlock
        class_1750 placement = new class_1750(context);
        class_2680 state = block.method_9605(placement);
        if (state == null) return class_1269.field_5814;
        class_1937 world = placement.method_8045();
        class_2338 pos = placement.method_8037();
        // This stub does not check canPlace or entity collisions first, plays no placement sound
        // and copies no block-entity data from the stack, all of which Minecraft does.
        if (!world.method_8652(pos, state, 11)) return class_1269.field_5814;
        class_1799 stack = placement.getStack();
        block.method_9567(world, pos, world.method_8320(pos), placement.getPlayer(), stack);
        if (placement.getPlayer() == null || !placement.getPlayer().method_7337()) stack.method_7934(1);
        return class_1269.field_5812;
    }

    @Override
    protected String getTranslationKey() {
        class_2960 id = class_7923.field_41175.method_10221(block);
        return "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }
}
