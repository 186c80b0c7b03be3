// Stand-in for Minecraft's DamageSource: only the members that eb2 calls.
package net.minecraft;

public class class_1282 {
    public boolean method_48789(class_6862 p0) { return false; } // isIn
    public class_1297 method_5526() { return null; } // getSource
    public class_1297 method_5529() { return null; } // getAttacker
}
