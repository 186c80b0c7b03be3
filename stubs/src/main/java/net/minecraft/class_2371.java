// Stand-in for Minecraft's DefaultedList: only the members that eb2 calls.
package net.minecraft;

public class class_2371<E> extends java.util.AbstractList<E> {
    public static class_2371 method_10212(Object p0, Object[] p1) { return null; } // copyOf
    public static class_2371 method_10213(int p0, Object p1) { return null; } // ofSize
}
