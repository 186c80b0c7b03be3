// Stand-in for Minecraft's NbtList: only the members that eb2 calls.
package net.minecraft;

public class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {
    public class_2487 method_10602(int p0) { return null; } // getCompound
}
