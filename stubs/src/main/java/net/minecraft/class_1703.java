// Stand-in for Minecraft's ScreenHandler: only the members that eb2 calls.
package net.minecraft;

public abstract class class_1703 {
    public class_2371 field_7761; // slots
    public int field_7763; // syncId
    public void method_17359(class_1263 p0, int p1) { } // checkSize
    public void method_17360(class_3913 p0) { } // addProperties
    public void method_17361(class_3913 p0, int p1) { } // checkDataCount
    public void method_34254(class_1799 p0) { } // setCursorStack
    public class_1799 method_34255() { return null; } // getCursorStack
    public void method_7593(int p0, int p1, class_1713 p2, class_1657 p3) { } // onSlotClick
    public void method_7595(class_1657 p0) { } // onClosed
    public boolean method_7597(class_1657 p0) { return false; } // canUse
    public class_1799 method_7601(class_1657 p0, int p1) { return null; } // quickMove
    public boolean method_7604(class_1657 p0, int p1) { return false; } // onButtonClick
    public void method_7607(class_1657 p0, class_1263 p1) { } // dropInventory
    public class_1735 method_7611(int p0) { return null; } // getSlot
    public boolean method_7613(class_1799 p0, class_1735 p1) { return false; } // canInsertIntoSlot
    public boolean method_7616(class_1799 p0, int p1, int p2, boolean p3) { return false; } // insertItem
    public static int method_7618(class_1263 p0) { return 0; } // calculateComparatorOutput
    public class_1735 method_7621(class_1735 p0) { return null; } // addSlot
    public void method_7623() { } // sendContentUpdates
}
