// Stand-in for Minecraft's LootContextParameters: only the members that eb2 calls.
package net.minecraft;

public class class_181 {
    public static final class_169<Object> field_1228 = null;
}
