// Stand-in for Minecraft's CustomPayload: a mod network message, identified by its Id.
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479(); // getId

    /** Stand-in for Minecraft's CustomPayload$Id (class_8710.class_9154): the payload type's identifier. */
    record class_9154<T extends class_8710>(class_2960 id) {
    }
}
