// Stand-in for Minecraft's SimpleInventory: a fixed number of slots kept in a list.
package net.minecraft;

public class class_1277 implements class_1263 {
    private final int size;
    private final class_2371<class_1799> heldStacks;

    public class_1277(int size) {
        this.size = size;
        this.heldStacks = class_2371.method_10213(size, class_1799.field_8037);
    }

    @Override
    public int method_5439() { return size; } // size

    @Override
    public boolean method_5442() { // isEmpty
        for (class_1799 stack : heldStacks) {
            if (!stack.method_7960()) return false;
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) { // getStack
        return slot >= 0 && slot < size ? heldStacks.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) { // removeStack
        class_1799 removed = class_1262.method_5430(heldStacks, slot, amount);
        if (!removed.method_7960()) method_5431();
        return removed;
    }

    @Override
    public class_1799 method_5441(int slot) { // removeStack
        class_1799 stack = heldStacks.get(slot);
        if (stack.method_7960()) return class_1799.field_8037;
        heldStacks.set(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) { // setStack
        heldStacks.set(slot, stack);
        // Caps at 99 only; Minecraft also caps at the item's own maximum stack size.
        if (!stack.method_7960() && stack.method_7947() > method_5444()) stack.method_7939(method_5444());
        method_5431();
    }

    @Override
    public void method_5431() { } // markDirty

    @Override
    public boolean method_5443(class_1657 player) { return true; } // canPlayerUse

    @Override
    public void method_5448() { // clear
        for (int i = 0; i < size; i++) heldStacks.set(i, class_1799.field_8037);
        method_5431();
    }

    @Override
    public String toString() {
        return heldStacks.toString();
    }
}
