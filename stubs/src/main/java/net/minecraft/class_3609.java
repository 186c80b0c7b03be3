// Stand-in for Minecraft's FlowableFluid: water or lava; its still form has level 8, the flowing form lower levels.
package net.minecraft;

public class class_3609 extends class_3611 {
    private final class_3609 still;

    /** Makes the still fluid (still == null) or the flowing fluid that belongs to a still one. */
    protected class_3609(int tickRate, class_3609 still) {
        super(tickRate);
        this.still = still == null ? this : still;
    }

    public class_3610 method_15729(boolean falling) { return new class_3610(still, 8, falling); } // getStill

}
