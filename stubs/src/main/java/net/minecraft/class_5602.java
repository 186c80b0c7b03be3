// Stand-in for Minecraft's EntityModelLayers: only the members that eb2 calls.
package net.minecraft;

public class class_5602 {
    public static final class_5601 field_27595 = null;
}
