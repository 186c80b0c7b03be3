// Stand-in for Minecraft's ParticleTypes: only the members that eb2 calls.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11205 = null;
    public static final class_2400 field_11207 = null;
    public static final class_2400 field_11217 = null;
    public static final class_2400 field_29644 = null;
}
