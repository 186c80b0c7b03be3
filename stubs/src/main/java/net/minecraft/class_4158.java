// Stand-in for Minecraft's PointOfInterestType: only the members that eb2 calls.
package net.minecraft;

public class class_4158 {
}
