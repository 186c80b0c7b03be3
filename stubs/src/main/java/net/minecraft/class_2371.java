// Stand-in for Minecraft's DefaultedList: a fixed-size list whose empty slots hold a default value (e.g. the empty stack).
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E initialElement;

    protected class_2371(List<E> delegate, E initialElement) {
        this.delegate = delegate;
        this.initialElement = initialElement;
    }

    public static <E> class_2371<E> method_10211() { return new class_2371<>(new ArrayList<>(), null); } // of

    public static <E> class_2371<E> method_10213(int size, E defaultValue) { // ofSize
        // There is no null check on the default here; vanilla's ofSize rejects a null default.
        E[] values = (E[]) new Object[size];
        Arrays.fill(values, defaultValue);
        return new class_2371<>(Arrays.asList(values), defaultValue);
    }

    @SafeVarargs
    public static <E> class_2371<E> method_10212(E defaultValue, E... values) { // copyOf
        return new class_2371<>(Arrays.asList(values), defaultValue);
    }

    @Override
    public E get(int index) { return delegate.get(index); }

    /**
     * set and add accept null elements here; vanilla's DefaultedList rejects them.
     */
    @Override
    public E set(int index, E element) { return delegate.set(index, element); }

    @Override
    public void add(int index, E element) { delegate.add(index, element); }

    @Override
    public E remove(int index) { return delegate.remove(index); }

    @Override
    public int size() { return delegate.size(); }

    /** Puts the default value back in every slot (or empties a growable list). */
    @Override
    public void clear() {
        if (initialElement == null) {
            delegate.clear();
        } else {
            Collections.fill(delegate, initialElement);
        }
    }
}
