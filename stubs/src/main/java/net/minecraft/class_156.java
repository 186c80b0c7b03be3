// Stand-in for Minecraft's Util: make(object, initializer) and a millisecond clock.
package net.minecraft;

public class class_156 {
    public static <T> T method_654(T object, java.util.function.Consumer<? super T> initializer) { // make
        initializer.accept(object);
        return object;
    }

}
