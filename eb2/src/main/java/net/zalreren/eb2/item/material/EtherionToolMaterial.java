/*
 * A singleton enum tool material whose methods return fixed values: durability 3072, speed 12.5,
 * attack bonus 5.0 and enchantability 22, with the etherion sheet as the repair item and the same
 * inverse tag as the arcanite material.
 */
package net.zalreren.eb2.item.material;

import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1832;
import net.minecraft.class_1856;
import net.minecraft.class_2248;
import net.minecraft.class_3481;
import net.minecraft.class_6862;
import net.minecraft.class_9424;

public enum EtherionToolMaterial implements class_1832 {
    INSTANCE;

    @Override
    public int method_8025() {
        return 3072;
    }

    @Override
    public float method_8027() {
        return 12.5f;
    }

    @Override
    public float method_8028() {
        return 5.0f;
    }

    // Blocks this tier cannot mine
    @Override
    public class_6862<class_2248> method_58419() {
        return class_3481.field_49925;
    }

    @Override
    public int method_8026() {
        return 22;
    }

    @Override
    public class_1856 method_8023() {
        // A new ingredient is built on each call, reading ModItems.ETHERION_SHEET at that moment
        // rather than when the enum loads.
        return class_1856.method_8091(ModItems.ETHERION_SHEET);
    }

    @Override
    public class_9424 method_58418(class_6862<class_2248> tag) {
        // Delegates to the interface default, passing the tag through unchanged.
        return class_1832.super.method_58418(tag);
    }
}
