// Stand-in for Minecraft's ScreenHandler: the slots and properties of an open screen, the cursor stack, clicks and shift-click moves (insertItem).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211(); // slots
    public final int field_7763; // syncId
    private final class_3917<?> type;
    private final List<class_3913> properties = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;
    private class_1703 mirror;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    /** Stand-in accessor (Minecraft's getType). */
    public class_3917<?> getType() {
        return type;
    }

    public abstract class_1799 method_7601(class_1657 player, int slot); // quickMove

    public abstract boolean method_7597(class_1657 player); // canUse

    public static void method_17359(class_1263 inventory, int expectedSize) { // checkSize
        if (inventory.method_5439() < expectedSize) {
            throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + expectedSize);
        }
    }

    public static void method_17361(class_3913 data, int expectedCount) { // checkDataCount
        if (data.method_17389() < expectedCount) {
            throw new IllegalArgumentException("Container data count " + data.method_17389() + " is smaller than expected " + expectedCount);
        }
    }

    public void method_17360(class_3913 data) { // addProperties
        properties.add(data);
    }

    /** Stand-in accessor: the property value at a flat index over every added PropertyDelegate, in the order added. */
    public int getProperty(int flatIndex) {
        for (class_3913 data : properties) {
            if (flatIndex < data.method_17389()) return data.method_17390(flatIndex);
            flatIndex -= data.method_17389();
        }
        throw new IndexOutOfBoundsException();
    }

    /** Stand-in (Minecraft's setProperty): sets the property at a flat index, as the client does when synced. */
    public void setProperty(int flatIndex, int value) {
        for (class_3913 data : properties) {
            if (flatIndex < data.method_17389()) {
                data.method_17391(flatIndex, value);
                return;
            }
            flatIndex -= data.method_17389();
        }
        throw new IndexOutOfBoundsException();
    }

    private int propertyCount() {
        return properties.stream().mapToInt(class_3913::method_17389).sum();
    }

    public void method_34254(class_1799 stack) { // setCursorStack
        cursorStack = stack;
    }

    public class_1799 method_34255() { // getCursorStack
        return cursorStack;
    }

    public class_1735 method_7621(class_1735 slot) { // addSlot
        slot.id = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) { // getSlot
        return field_7761.get(index);
    }

    public boolean method_7604(class_1657 player, int id) { // onButtonClick
        return false;
    }

    public boolean method_7613(class_1799 stack, class_1735 slot) { // canInsertIntoSlot
        return true;
    }

    /** A click: PICKUP (button 0 = all, 1 = half / one), QUICK_MOVE (shift-click), PICKUP_ALL (double-click); -999 = outside (drops the cursor). */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) { // onSlotClick
        // Only PICKUP, QUICK_MOVE and PICKUP_ALL clicks are handled here. SWAP, CLONE, THROW and
        // QUICK_CRAFT clicks do nothing, unlike in the game.
        if (actionType == class_1713.field_7790) {
            if (slotIndex == -999) {
                if (!cursorStack.method_7960()) {
                    class_1799 dropped = button == 0 ? cursorStack : cursorStack.method_46651(1);
                    if (button != 0) cursorStack.method_7934(1);
                    else cursorStack = class_1799.field_8037;
                    player.method_7328(dropped, true);
                }
                return;
            }
            if (slotIndex < 0) return;
            class_1735 slot = method_7611(slotIndex);
            class_1799 inSlot = slot.method_7677();
            if (inSlot.method_7960()) {
                if (!cursorStack.method_7960() && slot.method_7680(cursorStack)) {
                    int amount = Math.min(button == 0 ? cursorStack.method_7947() : 1, slot.method_7676(cursorStack));
                    slot.method_53512(cursorStack.method_46651(amount));
                    cursorStack.method_7934(amount);
                    if (cursorStack.method_7960()) cursorStack = class_1799.field_8037;
                }
            } else if (slot.method_7674(player)) {
                if (cursorStack.method_7960()) {
                    int amount = button == 0 ? inSlot.method_7947() : (inSlot.method_7947() + 1) / 2;
                    class_1799 taken = slot.takeStack(amount);
                    cursorStack = taken;
                    slot.method_7667(player, taken);
                } else if (slot.method_7680(cursorStack)) {
                    if (class_1799.method_31577(inSlot, cursorStack)) {
                        int amount = Math.min(button == 0 ? cursorStack.method_7947() : 1, slot.method_7676(cursorStack) - inSlot.method_7947());
                        if (amount > 0) {
                            inSlot.method_7933(amount);
                            cursorStack.method_7934(amount);
                            if (cursorStack.method_7960()) cursorStack = class_1799.field_8037;
                            slot.method_7668();
                        }
                    } else if (cursorStack.method_7947() <= slot.method_7676(cursorStack)) {
                        slot.method_53512(cursorStack);
                        cursorStack = inSlot;
                    }
                } else if (class_1799.method_31577(inSlot, cursorStack)) {
                    int amount = Math.min(inSlot.method_7947(), cursorStack.method_7914() - cursorStack.method_7947());
                    if (amount > 0) {
                        class_1799 taken = slot.takeStack(amount);
                        cursorStack.method_7933(taken.method_7947());
                        slot.method_7667(player, taken);
                    }
                }
            }
        } else if (actionType == class_1713.field_7794) {
            if (slotIndex < 0) return;
            class_1735 slot = method_7611(slotIndex);
            if (!slot.method_7674(player)) return;
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && class_1799.method_7984(slot.method_7677(), moved)) {
                moved = method_7601(player, slotIndex);
            }
        } else if (actionType == class_1713.field_7793) {
            if (slotIndex < 0 || cursorStack.method_7960()) return;
            for (class_1735 slot : field_7761) {
                if (cursorStack.method_7947() >= cursorStack.method_7914()) break;
                class_1799 inSlot = slot.method_7677();
                if (slot.method_7681() && class_1799.method_31577(inSlot, cursorStack) && slot.method_7674(player) && method_7613(cursorStack, slot)) {
                    class_1799 taken = slot.takeStack(Math.min(inSlot.method_7947(), cursorStack.method_7914() - cursorStack.method_7947()));
                    cursorStack.method_7933(taken.method_7947());
                    slot.method_7667(player, taken);
                }
            }
        }
    }

    public void method_7595(class_1657 player) { // onClosed
        if (!cursorStack.method_7960()) {
            // The cursor stack is offered back to the inventory on either side and whatever the
            // player's state. The game does this only on the server, and it drops the stack for a
            // dead or removed player.
            giveOrDrop(player, cursorStack);
            cursorStack = class_1799.field_8037;
        }
    }

    public void method_7607(class_1657 player, class_1263 inventory) { // dropInventory
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5441(slot);
            // Every stack is offered back to the player's inventory here. The game instead drops
            // all of them when the player is removed or has disconnected.
            if (!stack.method_7960()) giveOrDrop(player, stack);
        }
    }

    private static void giveOrDrop(class_1657 player, class_1799 stack) {
        player.method_31548().method_7394(stack);
        if (!stack.method_7960()) player.method_7328(stack, false);
    }

    /**
     * Moves the stack into slots start (inclusive) to end (exclusive), backwards when fromLast: first tops up stacks of the same item
     * and components, then fills empty slots that accept it. The stack shrinks by what moved; true when anything moved.
     */
    public boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) { // insertItem
        boolean moved = false;
        if (stack.method_7914() > 1) {
            for (int i = fromLast ? end - 1 : start; !stack.method_7960() && (fromLast ? i >= start : i < end); i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                class_1799 inSlot = slot.method_7677();
                if (!inSlot.method_7960() && class_1799.method_31577(stack, inSlot)) {
                    int room = slot.method_7676(inSlot) - inSlot.method_7947();
                    if (room > 0) {
                        int amount = Math.min(room, stack.method_7947());
                        inSlot.method_7933(amount);
                        stack.method_7934(amount);
                        slot.method_7668();
                        moved = true;
                    }
                }
            }
        }
        for (int i = fromLast ? end - 1 : start; !stack.method_7960() && (fromLast ? i >= start : i < end); i += fromLast ? -1 : 1) {
            class_1735 slot = field_7761.get(i);
            if (!slot.method_7681() && slot.method_7680(stack)) {
                int amount = Math.min(stack.method_7947(), slot.method_7676(stack));
                slot.method_53512(stack.method_46651(amount));
                stack.method_7934(amount);
                moved = true;
                break;
            }
        }
        return moved;
    }

    public static int method_7618(class_1263 inventory) { // calculateComparatorOutput
        if (inventory == null) return 0;
        float fullness = 0.0F;
        boolean anything = false;
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960()) {
                fullness += (float) stack.method_7947() / Math.min(inventory.method_5444(), stack.method_7914());
                anything = true;
            }
        }
        fullness /= inventory.method_5439();
        return (int) Math.floor(fullness * 14.0F) + (anything ? 1 : 0);
    }

    /** Stand-in hook: the client-side copy of this handler that sendContentUpdates keeps in step (in-process sync). */
    public void setMirror(class_1703 mirror) {
        this.mirror = mirror;
    }

    /** Copies every slot's stack, the cursor and every property into the mirror handler, if one is set. */
    public void method_7623() { // sendContentUpdates
        if (mirror == null) return;
        for (int i = 0; i < field_7761.size() && i < mirror.field_7761.size(); i++) {
            mirror.field_7761.get(i).setStackNoCallbacks(field_7761.get(i).method_7677().method_7972());
        }
        mirror.cursorStack = cursorStack.method_7972();
        for (int i = 0; i < propertyCount() && i < mirror.propertyCount(); i++) {
            mirror.setProperty(i, getProperty(i));
        }
    }
}
