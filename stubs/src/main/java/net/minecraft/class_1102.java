// Stand-in for Minecraft's AbstractSoundInstance: only the members that eb2 calls.
package net.minecraft;

public abstract class class_1102 {
    public double field_5439; // x
    public class_1113.class_1114 field_5440; // attenuationType
    public float field_5441; // pitch
    public float field_5442; // volume
    public boolean field_5446; // repeat
    public double field_5449; // z
    public double field_5450; // y
    public int field_5451; // repeatDelay
    public void method_16896() { } // tick
}
