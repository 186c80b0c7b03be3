// Stand-in for Minecraft's WallMountedBlock: only the members that eb2 calls.
package net.minecraft;

public class class_5492 extends class_2383 {
    public class_2754 field_11007; // FACE
}
