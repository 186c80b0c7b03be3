// Stand-in for Minecraft's StateManager: only the members that eb2 calls.
package net.minecraft;

public class class_2689<O, S> {
    public Object method_11664() { return null; } // getDefaultState
    /** Stand-in for Minecraft's StateManager$Builder (class_2689.class_2690). */
    public static class class_2690<O, S> {
        public class_2689.class_2690 method_11667(class_2769[] p0) { return null; } // add
    }
}
