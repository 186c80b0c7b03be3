// Stand-in for Minecraft's AbstractCriterion: only the members that eb2 calls.
package net.minecraft;

public abstract class class_4558<T extends class_4558.class_8788> implements class_179<T> {
    public void method_22510(class_3222 p0, java.util.function.Predicate p1) { } // trigger
    /** Stand-in for Minecraft's AbstractCriterion$Conditions (class_4558.class_8788). */
    public interface class_8788 {
        java.util.Optional comp_2029 = null; // player
        default java.util.Optional comp_2029() { return null; } // player
    }
}
