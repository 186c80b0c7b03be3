// Stand-in for Minecraft's SquarePlacementModifier: spreads each attempt over the chunk's square.
package net.minecraft;

/**
 * Defines no placement logic, while Minecraft's adds random 0 to 15 offsets to x and z.
 */
public class class_5450 extends class_6797 {
    private static final class_5450 INSTANCE = new class_5450();

    public static class_5450 method_39639() { return INSTANCE; } // of
}
