// Stand-in for Minecraft's RecipeEntry: only the members that eb2 calls.
package net.minecraft;

public class class_8786<T extends class_1860<?>> {
    public class_2960 comp_1932; // id
    public class_1860 comp_1933; // value
    public class_2960 comp_1932() { return null; } // id
    public class_1860 comp_1933() { return null; } // value
}
