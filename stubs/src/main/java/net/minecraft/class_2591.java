// Stand-in for Minecraft's BlockEntityType: a factory for one kind of block entity plus the blocks it belongs to.
package net.minecraft;

import java.util.Set;

public class class_2591<T extends class_2586> {
    private final class_2591.class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    public class_2591(class_2591.class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = Set.copyOf(blocks);
    }

    public T method_11032(class_2338 pos, class_2680 state) { return factory.create(pos, state); } // instantiate

    /** Stand-in hook: the blocks this type belongs to. */
    public Set<class_2248> blocks() { return blocks; }

    @Override
    public String toString() { return "BlockEntityType{" + class_7923.field_41181.method_10221(this) + "}"; }

    /** Stand-in for Minecraft's BlockEntityType$BlockEntityFactory (class_2591.class_5559). */
    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
