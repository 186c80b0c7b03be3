// Stand-in for Minecraft's BlockEntityUpdateS2CPacket: a block entity's position and its initial-chunk NBT.
package net.minecraft;

public class class_2622 implements class_2596 {
    private final class_2338 pos;
    private final class_2487 nbt;

    private class_2622(class_2338 pos, class_2487 nbt) {
        this.pos = pos;
        this.nbt = nbt;
    }

    /** Takes the block entity's toInitialChunkDataNbt now, with the stand-in registries. */
    public static class_2622 method_38585(class_2586 blockEntity) { // create
        // Minecraft's packet also stores the type and uses the world's registries.
        return new class_2622(blockEntity.method_11016(), blockEntity.method_16887(class_5455.STAND_IN));
    }

    /** Stand-in hook: where the block entity is. */
    public class_2338 pos() {
        return pos;
    }

    /** Stand-in hook: the NBT the client reads the block entity from. */
    public class_2487 nbt() {
        return nbt;
    }
}
