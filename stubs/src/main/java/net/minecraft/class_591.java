// Stand-in for Minecraft's PlayerEntityModel: the biped parts plus the outer skin layers (jacket, sleeves, pants).
package net.minecraft;

public class class_591<T extends class_1309> extends class_572<T> {
    public final class_630 field_3483; // jacket
    public final class_630 field_3486; // rightSleeve
    public final class_630 field_3484; // leftSleeve
    public final class_630 field_3479; // rightPants
    public final class_630 field_3482; // leftPants

    /**
     * The thinArms flag is ignored here, while Minecraft's player model keeps it and uses it to
     * place the arms for slim skins.
     */
    public class_591(class_630 root, boolean thinArms) {
        super(root);
        this.field_3483 = root.getChild("jacket");
        this.field_3486 = root.getChild("right_sleeve");
        this.field_3484 = root.getChild("left_sleeve");
        this.field_3479 = root.getChild("right_pants");
        this.field_3482 = root.getChild("left_pants");
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        field_3483.field_3665 = visible;
        field_3486.field_3665 = visible;
        field_3484.field_3665 = visible;
        field_3479.field_3665 = visible;
        field_3482.field_3665 = visible;
    }
}
