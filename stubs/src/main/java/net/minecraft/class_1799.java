// Stand-in for Minecraft's ItemStack: only the members that eb2 calls.
package net.minecraft;

public class class_1799 {
    public static com.mojang.serialization.Codec field_24671; // CODEC
    public static class_9139 field_48349; // PACKET_CODEC
    public static class_1799 field_8037; // EMPTY
    public boolean method_31574(class_1792 p0) { return false; } // isOf
    public static boolean method_31577(class_1799 p0, class_1799 p1) { return false; } // areItemsAndComponentsEqual
    public class_1799 method_46651(int p0) { return null; } // copyWithCount
    public class_2520 method_57358(class_7225.class_7874 p0) { return null; } // encode
    public static java.util.Optional method_57360(class_7225.class_7874 p0, class_2520 p1) { return null; } // fromNbt
    public Object method_57379(class_9331 p0, Object p1) { return null; } // set
    public Object method_57381(class_9331 p0) { return null; } // remove
    public Object method_57824(class_9331 p0) { return null; } // get
    public Object method_57825(class_9331 p0, Object p1) { return null; } // getOrDefault
    public class_1792 method_7909() { return null; } // getItem
    public int method_7914() { return 0; } // getMaxCount
    public int method_7919() { return 0; } // getDamage
    public void method_7933(int p0) { } // increment
    public void method_7934(int p0) { } // decrement
    public int method_7936() { return 0; } // getMaxDamage
    public void method_7939(int p0) { } // setCount
    public int method_7947() { return 0; } // getCount
    public void method_7956(int p0, class_3218 p1, class_3222 p2, java.util.function.Consumer p3) { } // damage
    public boolean method_7960() { return false; } // isEmpty
    public boolean method_7963() { return false; } // isDamageable
    public class_2561 method_7964() { return null; } // getName
    public void method_7970(int p0, class_1309 p1, class_1304 p2) { } // damage
    public class_1799 method_7972() { return null; } // copy
    public static boolean method_7973(class_1799 p0, class_1799 p1) { return false; } // areEqual
    public void method_7974(int p0) { } // setDamage
    public static boolean method_7984(class_1799 p0, class_1799 p1) { return false; } // areItemsEqual
    public boolean method_7986() { return false; } // isDamaged
}
