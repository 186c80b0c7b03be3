// Stand-in for Minecraft's RegistryWrapper: read access to a registry's entries.
package net.minecraft;

public interface class_7225<T> extends class_7871<T> {
    /** Stand-in for Minecraft's RegistryWrapper$WrapperLookup (class_7225.class_7874): the registries handed to NBT reads and writes. */
    interface class_7874 {
    }
}
