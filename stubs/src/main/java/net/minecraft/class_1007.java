// Stand-in for Minecraft's PlayerEntityRenderer: only the members that eb2 calls.
package net.minecraft;

public class class_1007 {
    public void method_4218(class_742 p0) { } // setModelPose
}
