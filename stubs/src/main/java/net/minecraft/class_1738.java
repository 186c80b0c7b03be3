// Stand-in for Minecraft's ArmorItem: a wearable piece of an armour material for one slot type (durability from the settings).
package net.minecraft;

public class class_1738 extends class_1792 {
    private final class_6880<class_1741> material;
    private final class_1738.class_8051 type;

    /**
     * This stub builds no armour or toughness attribute modifiers and registers no dispenser
     * behaviour, both of which Minecraft's constructor does.
     */
    public class_1738(class_6880<class_1741> material, class_1738.class_8051 type, class_1792.class_1793 settings) {
        super(settings);
        this.material = material;
        this.type = type;
    }

    /** Stand-in accessor. */
    public class_6880<class_1741> getMaterial() {
        return material;
    }

    /** Stand-in accessor. */
    public class_1738.class_8051 getType() {
        return type;
    }

    /** Stand-in accessor: the slot this piece is worn in. */
    public class_1304 getSlotType() {
        return type.slot;
    }

    /** Stand-in accessor: armour points from the material for this type. */
    public int getProtection() {
        return material.comp_349().getProtection(type);
    }

    /** Stand-in accessor. */
    public float getToughness() {
        return material.comp_349().toughness();
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) { // canRepair
        return material.comp_349().repairIngredient().get().method_8093(ingredient);
    }

    /** Stand-in for Minecraft's ArmorItem$Type (class_1738.class_8051): helmet, chestplate, leggings, boots or body (animals). */
    public enum class_8051 {
        field_41934(class_1304.field_6169), // HELMET
        field_41935(class_1304.field_6174), // CHESTPLATE
        field_41936(class_1304.field_6172), // LEGGINGS
        field_41937(class_1304.field_6166), // BOOTS
        field_48838(class_1304.field_48824); // BODY

        private final class_1304 slot;

        class_8051(class_1304 slot) {
            this.slot = slot;
        }
    }
}
