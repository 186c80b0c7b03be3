// Stand-in for Minecraft's StructureAccessor: only the members that eb2 calls.
package net.minecraft;

public class class_5138 {
    public class_3449 method_38854(class_2338 p0, class_3195 p1) { return null; } // getStructureContaining
}
