// Stand-in for Minecraft's RecipeManager: only the members that eb2 calls.
package net.minecraft;

public class class_1863 {
    public java.util.List method_17877(class_3956 p0, class_9695 p1, class_1937 p2) { return null; } // getAllMatches
    public java.util.Optional method_8132(class_3956 p0, class_9695 p1, class_1937 p2) { return null; } // getFirstMatch
}
