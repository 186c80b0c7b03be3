// Stand-in for Minecraft's BipedEntityModel: head, hat, body, arms and legs taken from a root part.
package net.minecraft;

public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3398; // head
    public final class_630 field_3394; // hat
    public final class_630 field_3391; // body
    public final class_630 field_3401; // rightArm
    public final class_630 field_27433; // leftArm
    public final class_630 field_3392; // rightLeg
    public final class_630 field_3397; // leftLeg

    public class_572(class_630 root) {
        this.field_3398 = root.getChild("head");
        this.field_3394 = root.getChild("hat");
        this.field_3391 = root.getChild("body");
        this.field_3401 = root.getChild("right_arm");
        this.field_27433 = root.getChild("left_arm");
        this.field_3392 = root.getChild("right_leg");
        this.field_3397 = root.getChild("left_leg");
    }

    /** Stand-in helper: shows or hides every part. */
    public void setVisible(boolean visible) {
        field_3398.field_3665 = visible;
        field_3394.field_3665 = visible;
        field_3391.field_3665 = visible;
        field_3401.field_3665 = visible;
        field_27433.field_3665 = visible;
        field_3392.field_3665 = visible;
        field_3397.field_3665 = visible;
    }
}
