// Stand-in for Minecraft's ComponentType: a typed key for a data component on an item stack, with how its value is saved to NBT.
package net.minecraft;

import java.util.function.Function;

public final class class_9331<T> {
    private final String id;
    private final Function<T, class_2520> toNbt;
    private final Function<class_2520, T> fromNbt;

    /** Stand-in constructor: the component's id ("minecraft:custom_data") and its NBT form. */
    public class_9331(String id, Function<T, class_2520> toNbt, Function<class_2520, T> fromNbt) {
        this.id = id;
        this.toNbt = toNbt;
        this.fromNbt = fromNbt;
    }

    /** Stand-in accessor: the component id. */
    public String id() {
        return id;
    }

    /** Stand-in helper: the value as NBT. */
    public class_2520 toNbt(T value) {
        return toNbt.apply(value);
    }

    /** Stand-in helper: the value read back from NBT. */
    public T fromNbt(class_2520 nbt) {
        return fromNbt.apply(nbt);
    }

    @Override
    public String toString() {
        return id;
    }
}
