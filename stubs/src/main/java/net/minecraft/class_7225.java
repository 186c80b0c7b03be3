// Stand-in for Minecraft's RegistryWrapper: only the members that eb2 calls.
package net.minecraft;

public interface class_7225<T> {
    /** Stand-in for Minecraft's RegistryWrapper$WrapperLookup (class_7225.class_7874). */
    public interface class_7874 {
    }
}
