// Stand-in for Minecraft's Text: only the members that eb2 calls.
package net.minecraft;

public interface class_2561 {
    default class_5250 method_27661() { return null; } // copy
    default class_5481 method_30937() { return null; } // asOrderedText
    static class_5250 method_43469(String p0, Object[] p1) { return null; } // translatable
    static class_5250 method_43470(String p0) { return null; } // literal
    static class_5250 method_43471(String p0) { return null; } // translatable
    static class_5250 method_43473() { return null; } // empty
}
