/*
 * INSTANCE is the only constant of this class_1832 enum, so every caller shares it. It returns the
 * fixed values 5104, 17.5f, 5.0f and 28, and the tag class_3481.field_49925. method_8023 builds a
 * new ULTRINIUM_SHEET ingredient on each call.
 */
package net.zalreren.eb2.item.material;

import net.zalreren.eb2.item.ModItems;
import net.minecraft.class_1832;
import net.minecraft.class_1856;
import net.minecraft.class_2248;
import net.minecraft.class_3481;
import net.minecraft.class_6862;

public enum UltriniumToolMaterial implements class_1832 {
    INSTANCE;

    @Override
    public int method_8025() {
        return 5104;
    }

    @Override
    public float method_8027() {
        return 17.5f;
    }

    @Override
    public float method_8028() {
        return 5.0f;
    }

    @Override
    public class_6862<class_2248> method_58419() {
        return class_3481.field_49925;
    }

    @Override
    public int method_8026() {
        return 28;
    }

    @Override
    public class_1856 method_8023() {
        return class_1856.method_8091(ModItems.ULTRINIUM_SHEET);
    }
}
