// Stand-in for Minecraft's BlockEntity: extra data at one block position, saved to and loaded from NBT.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected class_1937 field_11863; // world
    protected final class_2338 field_11867; // pos
    private class_2680 cachedState;
    protected boolean field_11865; // removed

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    public class_2591<?> method_11017() { return type; } // getType

    public class_1937 method_10997() { return field_11863; } // getWorld

    public class_2338 method_11016() { return field_11867; } // getPos

    public class_2680 method_11010() { return cachedState; } // getCachedState

    public void method_31664(class_2680 state) { this.cachedState = state; } // setCachedState

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) { } // readNbt

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) { } // writeNbt

    /** Loads this block entity from NBT (what the world and the client update packet call). */
    public final void method_58690(class_2487 nbt, class_7225.class_7874 registries) { // read
        method_11014(nbt, registries);
    }

    public final class_2487 method_38244(class_7225.class_7874 registries) { // createNbt
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        return nbt;
    }

    public class_2487 method_16887(class_7225.class_7874 registries) { return new class_2487(); } // toInitialChunkDataNbt

    public class_2596 method_38235() { return null; } // toUpdatePacket

    public void method_5431() { // markDirty
        if (field_11863 != null) method_31663(field_11863, field_11867, cachedState);
    }

    /** Tells the comparators next to the block that its contents changed. */
    protected static void method_31663(class_1937 world, class_2338 pos, class_2680 state) { // markDirty
        // Only the comparator update happens here, whereas Minecraft's BlockEntity first calls
        // world.markDirty(pos) so the chunk gets saved.
        if (!state.method_26215()) world.method_8455(pos, state.method_26204());
    }

    public boolean method_11015() { return field_11865; } // isRemoved

    public void method_11012() { this.field_11865 = true; } // markRemoved

}
