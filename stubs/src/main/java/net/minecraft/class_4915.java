// Stand-in for Minecraft's ItemModelGenerator: data generation of item models; records which armour items asked for models (no files written).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4915 {
    /** Stand-in: the armour items registered so far, in order. */
    public final List<class_1738> armorItems = new ArrayList<>();

    public void method_48523(class_1738 armor) { // registerArmor
        armorItems.add(armor);
    }
}
