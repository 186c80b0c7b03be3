// Stand-in for Minecraft's PlayerEntityModel: only the members that eb2 calls.
package net.minecraft;

public class class_591<T extends class_1309> extends class_572 {
    public class_630 field_3479; // rightPants
    public class_630 field_3482; // leftPants
    public class_630 field_3483; // jacket
    public class_630 field_3484; // leftSleeve
    public class_630 field_3486; // rightSleeve
}
