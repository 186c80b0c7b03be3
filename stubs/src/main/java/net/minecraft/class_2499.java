// Stand-in for Minecraft's NbtList: an ordered list of NBT elements.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();

    /** The type of its elements (0 while empty). */
    public byte elementType() {
        return elements.isEmpty() ? 0 : elements.get(0).typeId();
    }

    @Override
    public byte typeId() {
        return LIST_TYPE;
    }

    /** The compound at index, or an empty one when it is not a compound. */
    public class_2487 method_10602(int index) { // getCompound
        return index >= 0 && index < elements.size() && elements.get(index) instanceof class_2487 compound ? compound : new class_2487();
    }

    @Override
    public class_2520 get(int index) {
        return elements.get(index);
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        return elements.set(index, element);
    }

    @Override
    public void add(int index, class_2520 element) {
        // Neither this nor set checks the element type; vanilla throws
        // UnsupportedOperationException when it differs from the list's.
        elements.add(index, element);
    }

    @Override
    public class_2520 remove(int index) {
        return elements.remove(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public class_2499 method_10707() { // copy
        class_2499 copy = new class_2499();
        for (class_2520 element : elements) copy.add(element.method_10707());
        return copy;
    }
}
