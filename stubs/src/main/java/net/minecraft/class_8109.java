// Stand-in for Minecraft's DamageSources: only the members that eb2 calls.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48802(class_1657 p0) { return null; } // playerAttack
    public class_1282 method_48812(class_1309 p0) { return null; } // mobAttack
    public class_1282 method_48831() { return null; } // magic
}
