// Stand-in for Minecraft's NbtComponent: an immutable NBT compound stored as a stack's custom data.
package net.minecraft;

public final class class_9279 {
    public static final class_9279 field_49302 = new class_9279(new class_2487()); // DEFAULT

    private final class_2487 nbt;

    private class_9279(class_2487 nbt) {
        this.nbt = nbt;
    }

    public static class_9279 method_57456(class_2487 nbt) { // of
        return new class_9279(nbt.method_10553());
    }

    public class_2487 method_57461() { // copyNbt
        return nbt.method_10553();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9279 other && nbt.equals(other.nbt);
    }

    @Override
    public int hashCode() {
        return nbt.hashCode();
    }

    @Override
    public String toString() {
        return "NbtComponent" + nbt;
    }
}
