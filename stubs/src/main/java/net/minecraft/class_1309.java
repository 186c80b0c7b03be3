// Stand-in for Minecraft's LivingEntity: only the members that eb2 calls.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    public void method_20235(class_1792 p0, class_1304 p1) { } // sendEquipmentBreakStatus
    public boolean method_29504() { return false; } // isDead
    public double method_45325(class_6880 p0) { return 0.0D; } // getAttributeValue
    public Iterable method_5661() { return null; } // getArmorItems
    public class_1324 method_5996(class_6880 p0) { return null; } // getAttributeInstance
    public class_1799 method_5998(class_1268 p0) { return null; } // getStackInHand
    public void method_6005(double p0, double p1, double p2) { } // takeKnockback
    public class_1799 method_6030() { return null; } // getActiveItem
    public float method_6032() { return 0.0F; } // getHealth
    public class_1799 method_6047() { return null; } // getMainHandStack
    public int method_6048() { return 0; } // getItemUseTime
    public void method_6056(float p0) { } // damageShield
    public boolean method_6057(class_1297 p0) { return false; } // canSee
    public class_1268 method_6058() { return null; } // getActiveHand
    public boolean method_6059(class_6880 p0) { return false; } // hasStatusEffect
    public boolean method_6061(class_1282 p0) { return false; } // blockedByShield
    public float method_6063() { return 0.0F; } // getMaxHealth
    public float method_6067() { return 0.0F; } // getAbsorptionAmount
    public class_1799 method_6079() { return null; } // getOffHandStack
    public class_1282 method_6081() { return null; } // getRecentDamageSource
    public void method_6091(class_243 p0) { } // travel
    public boolean method_6092(class_1293 p0) { return false; } // addStatusEffect
    public int method_6096() { return 0; } // getArmor
    public class_1293 method_6112(class_6880 p0) { return null; } // getStatusEffect
    public boolean method_6115() { return false; } // isUsingItem
    public class_1799 method_6118(class_1304 p0) { return null; } // getEquippedStack
    public boolean method_6121(class_1297 p0) { return false; } // tryAttack
    public boolean method_6128() { return false; } // isFallFlying
}
