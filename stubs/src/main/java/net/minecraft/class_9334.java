// Stand-in for Minecraft's DataComponentTypes: only the members that eb2 calls.
package net.minecraft;

public class class_9334 {
    public static final class_9331<Object> field_49628 = null;
}
