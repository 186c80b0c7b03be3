// Stand-in for Minecraft's RegistryEntry: only the members that eb2 calls.
package net.minecraft;

public interface class_6880<T> {
    default boolean method_40225(class_5321 p0) { return false; } // matchesKey
    default java.util.Optional method_40230() { return null; } // getKey
    /** Stand-in for Minecraft's RegistryEntry$Reference (class_6880.class_6883). */
    public interface class_6883<T> extends class_6880<T> {
    }
}
