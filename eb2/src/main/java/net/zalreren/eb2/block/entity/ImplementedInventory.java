/*
 * Gives a block entity a whole inventory from one list. The implementer supplies only getItems(),
 * and every default here reads or writes that same list. The list's length is therefore the slot
 * count, and every slot index must fall inside it. The defaults that change the contents call
 * method_5431 afterwards so the owner records the change. method_5441 swaps the slot without that
 * call.
 */
package net.zalreren.eb2.block.entity;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2586;

/**
 * An inventory backed by the list that getItems() returns. The machine block entities implement
 * only getItems(); every other inventory operation works on that list through the defaults below.
 * method_5431 (markDirty) comes from class_2586.
 */
public interface ImplementedInventory extends class_1263 {
    /**
     * The live slot list. Its size is the inventory size, and changes to it are the inventory's
     * changes.
     */
    class_2371<class_1799> getItems();

    @Override
    default int method_5439() {
        return getItems().size();
    }

    @Override
    default boolean method_5442() {
        // The inventory counts as empty only when every stack in it reports empty. A list with no
        // slots gives true.
        for (class_1799 stack : getItems()) {
            if (!stack.method_7960()) {
                return false;
            }
        }
        return true;
    }

    @Override
    default class_1799 method_5438(int slot) {
        // Returns the stored stack itself, so a caller that changes it changes the slot. An index
        // outside the list throws, as the list does.
        return getItems().get(slot);
    }

    /**
     * Takes up to count items off the slot and returns them as a new stack; the slot keeps the
     * rest. An empty slot or a count of 0 returns an empty stack and changes nothing.
     */
    @Override
    default class_1799 method_5434(int slot, int count) {
        class_1799 stack = getItems().get(slot);
        if (stack.method_7960() || count <= 0) {
            return class_1799.field_8037;
        }

        // Example: with 10 in the slot, a count of 16 takes 10 and leaves the slot empty, while a
        // count of 3 takes 3 and leaves 7.
        int taken = Math.min(count, stack.method_7947());
        // The result is built from the slot's stack before that stack is reduced on the next line,
        // so it holds the removed items and the slot keeps the rest.
        class_1799 result = stack.method_46651(taken);
        stack.method_7934(taken);
        method_5431();
        return result;
    }

    /**
     * Empties the slot and returns what it held.
     */
    @Override
    default class_1799 method_5441(int slot) {
        class_1799 stack = getItems().get(slot);
        getItems().set(slot, class_1799.field_8037);
        return stack;
    }

    /**
     * The stored stack itself is trimmed to method_5444, so the slot never holds more than the
     * inventory allows.
     */
    @Override
    default void method_5447(int slot, class_1799 stack) {
        getItems().set(slot, stack);
        // The list now holds the caller's own stack object, so it is the caller's stack that gets
        // trimmed. Example: with a limit of 64, a stack of 80 is stored and cut to 64.
        if (stack.method_7947() > method_5444()) {
            stack.method_7939(method_5444());
        }
        method_5431();
    }

    @Override
    default void method_5448() {
        // Each slot is set to the empty stack rather than the list being cleared, so the size, and
        // with it the slot count, stays the same.
        for (int slot = 0; slot < getItems().size(); slot++) {
            getItems().set(slot, class_1799.field_8037);
        }
        method_5431();
    }

    /**
     * A block entity is usable while it is still the one at its position and the player is within
     * 8 blocks (64 squared) of the block centre. Anything else is always usable.
     */
    @Override
    default boolean method_5443(class_1657 player) {
        if (!(this instanceof class_2586 blockEntity)) {
            return true;
        }

        class_1937 world = blockEntity.method_10997();
        class_2338 pos = blockEntity.method_11016();
        // With no world the check fails. The identity comparison rejects a block entity that no
        // longer occupies its position, for instance after the block was replaced.
        return world != null
                && world.method_8321(pos) == blockEntity
                && player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0;
    }
}
