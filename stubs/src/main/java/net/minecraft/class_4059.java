// Stand-in for Minecraft's AnimalArmorItem: body armour of an armour material for horses (equestrian) or wolves.
package net.minecraft;

public class class_4059 extends class_1738 {
    private final class_4059.class_9076 animalType;
    private final boolean hasOverlay;

    public class_4059(class_6880<class_1741> material, class_4059.class_9076 type, boolean hasOverlay, class_1792.class_1793 settings) {
        super(material, class_1738.class_8051.field_48838, settings);
        this.animalType = type;
        this.hasOverlay = hasOverlay;
    }

    /** Stand-in accessor. */
    public class_4059.class_9076 getAnimalType() {
        return animalType;
    }

    /** Stand-in accessor. */
    public boolean hasOverlay() {
        return hasOverlay;
    }

    /** Stand-in for Minecraft's AnimalArmorItem$Type (class_4059.class_9076). */
    public enum class_9076 {
        field_47825 // EQUESTRIAN
    }
}
