// Stand-in for Minecraft's Inventories: helpers for a list of stacks (split/remove, save to and load from NBT under "Items").
package net.minecraft;

import java.util.List;

public class class_1262 {
    /** Takes up to amount items out of the stack in slot (Minecraft's splitStack). */
    public static class_1799 method_5430(List<class_1799> stacks, int slot, int amount) {
        if (slot < 0 || slot >= stacks.size() || stacks.get(slot).method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 stack = stacks.get(slot);
        class_1799 taken = stack.method_46651(Math.min(amount, stack.method_7947()));
        stack.method_7934(taken.method_7947());
        // Puts the shared empty stack in a drained slot; Minecraft leaves the count-zero stack in
        // place.
        if (stack.method_7960()) stacks.set(slot, class_1799.field_8037);
        return taken;
    }

    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) { // writeNbt
        class_2499 list = new class_2499();
        for (int slot = 0; slot < stacks.size(); slot++) {
            class_1799 stack = stacks.get(slot);
            if (stack.method_7960()) continue;
            class_2487 entry = (class_2487) stack.method_57358(registries);
            // Written as an int here; Minecraft writes the slot as a byte.
            entry.method_10569("Slot", slot);
            list.add(entry);
        }
        nbt.method_10566("Items", list);
        return nbt;
    }

    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) { // readNbt
        class_2499 list = nbt.method_10554("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            int slot = entry.method_10550("Slot");
            if (slot >= 0 && slot < stacks.size()) {
                stacks.set(slot, class_1799.method_57360(registries, entry).orElse(class_1799.field_8037));
            }
        }
    }
}
