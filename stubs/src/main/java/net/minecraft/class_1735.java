// Stand-in for Minecraft's Slot: only the members that eb2 calls.
package net.minecraft;

public class class_1735 {
    public class_1263 field_7871; // inventory
    public void method_53512(class_1799 p0) { } // setStack
    public void method_7667(class_1657 p0, class_1799 p1) { } // onTakeItem
    public void method_7668() { } // markDirty
    public void method_7670(class_1799 p0, class_1799 p1) { } // onQuickTransfer
    public boolean method_7674(class_1657 p0) { return false; } // canTakeItems
    public int method_7675() { return 0; } // getMaxItemCount
    public int method_7676(class_1799 p0) { return 0; } // getMaxItemCount
    public class_1799 method_7677() { return null; } // getStack
    public boolean method_7680(class_1799 p0) { return false; } // canInsert
    public boolean method_7681() { return false; } // hasStack
    public boolean method_7682() { return false; } // isEnabled
}
