// Stand-in for Minecraft's PlayerEntity: only the members that eb2 calls.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    public java.util.OptionalInt method_17355(class_3908 p0) { return null; } // openHandledScreen
    public class_1661 method_31548() { return null; } // getInventory
    public class_1656 method_31549() { return null; } // getAbilities
    public void method_7324(class_1297 p0) { } // attack
    public class_1542 method_7328(class_1799 p0, boolean p1) { return null; } // dropItem
    public boolean method_7337() { return false; } // isCreative
    public class_1702 method_7344() { return null; } // getHungerManager
    public void method_7353(class_2561 p0, boolean p1) { } // sendMessage
    public class_1796 method_7357() { return null; } // getItemCooldownManager
}
