// Stand-in for Minecraft's Slot: one slot of a screen handler, showing one slot of an inventory at a screen position.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871; // inventory
    private final int index;
    /** Stand-in: screen position (readable names; eb2 does not read them). */
    public final int x;
    public final int y;
    /** Stand-in: this slot's number in its screen handler (set by addSlot). */
    public int id;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    /** Stand-in accessor: the slot number in the inventory. */
    public int getIndex() {
        return index;
    }

    public void method_7667(class_1657 player, class_1799 stack) { // onTakeItem
        method_7668();
    }

    public void method_7668() { // markDirty
        field_7871.method_5431();
    }

    /**
     * The body is empty in this stub. Minecraft passes the count difference between the two stacks
     * to onCrafted here.
     */
    public void method_7670(class_1799 newItem, class_1799 original) { // onQuickTransfer
    }

    public boolean method_7674(class_1657 player) { // canTakeItems
        return true;
    }

    public int method_7675() { // getMaxItemCount
        return field_7871.method_5444();
    }

    public int method_7676(class_1799 stack) { // getMaxItemCount
        return Math.min(method_7675(), stack.method_7914());
    }

    public class_1799 method_7677() { // getStack
        return field_7871.method_5438(index);
    }

    public boolean method_7680(class_1799 stack) { // canInsert
        return true;
    }

    public boolean method_7681() { // hasStack
        return !method_7677().method_7960();
    }

    public boolean method_7682() { // isEnabled
        return true;
    }

    public void method_53512(class_1799 stack) { // setStack
        setStackNoCallbacks(stack);
    }

    /** Stand-in (Minecraft's setStackNoCallbacks): puts the stack into the inventory and marks it dirty. */
    public void setStackNoCallbacks(class_1799 stack) {
        field_7871.method_5447(index, stack);
        method_7668();
    }

    /** Stand-in (Minecraft's takeStack): removes up to amount items from the inventory slot. */
    public class_1799 takeStack(int amount) {
        return field_7871.method_5434(index, amount);
    }
}
