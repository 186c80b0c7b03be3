// Stand-in for Minecraft's PlayerInventory: 36 main slots (0-8 hotbar), 4 armour slots and the off hand, as one 41-slot inventory.
package net.minecraft;

import java.util.List;

public class class_1661 implements class_1263 {
    public final class_1657 field_7546; // player
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037); // main
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037); // armor
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037); // offHand
    public int field_7545; // selectedSlot
    private final List<class_2371<class_1799>> combined = List.of(field_7547, field_7548, field_7544);

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    public class_1799 method_7391() { // getMainHandStack
        return field_7547.get(field_7545);
    }

    /** Merges into matching stacks first, then fills empty main slots; the stack keeps what did not fit. */
    public boolean method_7394(class_1799 stack) { // insertStack
        if (stack.method_7960()) {
            return false;
        }
        int before = stack.method_7947();
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            class_1799 slot = field_7547.get(i);
            // Unlike the game, which first tops up the selected hotbar slot and the off hand, this
            // merges only into the 36 main slots, in index order.
            if (!slot.method_7960() && class_1799.method_31577(slot, stack) && slot.method_7947() < slot.method_7914()) {
                int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                slot.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack.method_7972());
                stack.method_7939(0);
            }
        }
        return stack.method_7947() < before;
    }

    @Override
    public int method_5439() { // size
        return 41;
    }

    @Override
    public class_1799 method_5438(int slot) { // getStack
        for (class_2371<class_1799> list : combined) {
            if (slot < list.size()) {
                return list.get(slot);
            }
            slot -= list.size();
        }
        return class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) { // setStack
        for (class_2371<class_1799> list : combined) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    @Override
    public class_1799 method_5434(int slot, int amount) { // removeStack
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) {
            return class_1799.field_8037;
        }
        class_1799 taken = stack.method_46651(Math.min(amount, stack.method_7947()));
        stack.method_7934(taken.method_7947());
        if (stack.method_7960()) {
            method_5447(slot, class_1799.field_8037);
        }
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) { // removeStack
        class_1799 stack = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public boolean method_5442() { // isEmpty
        for (class_2371<class_1799> list : combined) {
            for (class_1799 stack : list) {
                if (!stack.method_7960()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * This body is empty, whereas the game's player inventory counts every change made to it.
     */
    @Override
    public void method_5431() { // markDirty
    }

    @Override
    public boolean method_5443(class_1657 player) { // canPlayerUse
        // The player argument is ignored here. The game also refuses a player who is more than 8
        // blocks from the inventory's owner.
        return !field_7546.method_31481();
    }

    @Override
    public void method_5448() { // clear
        for (class_2371<class_1799> list : combined) {
            for (int i = 0; i < list.size(); i++) {
                list.set(i, class_1799.field_8037);
            }
        }
    }
}
