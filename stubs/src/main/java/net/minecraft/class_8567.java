// Stand-in for Minecraft's LootContextParameterSet: only the members that eb2 calls.
package net.minecraft;

public class class_8567 {
    /** Stand-in for Minecraft's LootContextParameterSet$Builder (class_8567.class_8568). */
    public static class class_8568 {
        public Object method_51876(class_169 p0) { return null; } // getOptional
    }
}
