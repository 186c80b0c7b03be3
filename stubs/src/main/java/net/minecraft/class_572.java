// Stand-in for Minecraft's BipedEntityModel: only the members that eb2 calls.
package net.minecraft;

public class class_572<T extends class_1309> extends class_583 {
    public class_630 field_27433; // leftArm
    public class_630 field_3391; // body
    public class_630 field_3392; // rightLeg
    public class_630 field_3394; // hat
    public class_630 field_3397; // leftLeg
    public class_630 field_3398; // head
    public class_630 field_3401; // rightArm
}
