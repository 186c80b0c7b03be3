// Stand-in for Minecraft's ArmorMaterial: only the members that eb2 calls.
package net.minecraft;

public class class_1741 {
    /** Stand-in for Minecraft's ArmorMaterial$Layer (class_1741.class_9196). */
    public static class class_9196 {
    }
}
