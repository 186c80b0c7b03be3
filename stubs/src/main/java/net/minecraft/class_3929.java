// Stand-in for Minecraft's HandledScreens: only the members that eb2 calls.
package net.minecraft;

public class class_3929 {
    public static void method_17542(class_3917 p0, class_3929.class_3930 p1) { } // register
    /** Stand-in for Minecraft's HandledScreens$Provider (class_3929.class_3930). */
    public interface class_3930<M extends class_1703, U> {
    }
}
