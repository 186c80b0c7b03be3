// Stand-in for Minecraft's CustomPayload: only the members that eb2 calls.
package net.minecraft;

public interface class_8710 {
    default class_8710.class_9154 method_56479() { return null; } // getId
    /** Stand-in for Minecraft's CustomPayload$Id (class_8710.class_9154). */
    public static class class_9154<T extends class_8710> {
    }
}
