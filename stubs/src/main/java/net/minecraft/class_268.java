// Stand-in for Minecraft's Team: only the members that eb2 calls.
package net.minecraft;

public class class_268 {
    public void method_1141(class_124 p0) { } // setColor
    public void method_1143(boolean p0) { } // setShowFriendlyInvisibles
}
