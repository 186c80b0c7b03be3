// Stand-in for Minecraft's ItemModelGenerator: only the members that eb2 calls.
package net.minecraft;

public class class_4915 {
    public void method_48523(class_1738 p0) { } // registerArmor
}
