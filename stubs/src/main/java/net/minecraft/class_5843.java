// Stand-in for Minecraft's YOffset: a world height (only fixed heights here).
package net.minecraft;

public final class class_5843 {
    private final int y;

    private class_5843(int y) {
        this.y = y;
    }

    public static class_5843 method_33841(int y) { return new class_5843(y); } // fixed

    /** Stand-in hook: the height. */
    public int y() { return y; }

    @Override
    public String toString() { return y + " absolute"; }
}
