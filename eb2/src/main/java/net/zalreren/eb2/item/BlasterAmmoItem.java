/*
 * An ammunition item whose caliber and specialization are fixed at construction and used to build
 * its display name and tooltip. Both texts use the specialization's color, and the tooltip ends
 * with whatever lines the specialization adds itself.
 */
package net.zalreren.eb2.item;

import java.util.List;

import net.zalreren.eb2.ammunition.AmmoCaliber;
import net.zalreren.eb2.ammunition.AmmoSpecialization;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class BlasterAmmoItem extends class_1792 {
    private final AmmoCaliber caliber;
    private final AmmoSpecialization specialization;

    public BlasterAmmoItem(AmmoCaliber caliber, AmmoSpecialization specialization, class_1792.class_1793 settings) {
        super(settings);
        this.caliber = caliber;
        this.specialization = specialization;
    }

    public AmmoCaliber getCaliber() {
        return caliber;
    }

    public AmmoSpecialization getSpecialization() {
        return specialization;
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // The name is the specialization's display name, a space, the caliber's display name and
        // the word Ammunition. With display names X and Y it reads "X Y Ammunition", tinted in the
        // specialization color.
        return class_2561.method_43470(specialization.getDisplayName() + " " + caliber.getDisplayName() + " Ammunition").method_27694(style -> style.method_36139(specialization.getColor()));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("Caliber: ").method_27692(class_124.field_1080).method_10852(class_2561.method_43470(caliber.getDisplayName()).method_27692(class_124.field_1068)));
        tooltip.add(class_2561.method_43470("Specialization: ").method_27692(class_124.field_1080).method_10852(class_2561.method_43470(specialization.getDisplayName()).method_27694(style -> style.method_36139(specialization.getColor()))));
        // This runs after the two labelled lines, so lines specific to the specialization always
        // appear below the caliber and specialization entries.
        specialization.appendTooltip(tooltip);
    }
}
