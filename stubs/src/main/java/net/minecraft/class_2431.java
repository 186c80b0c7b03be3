// Stand-in for Minecraft's ExperienceDroppingBlock: a block (ores) that drops some experience when mined.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2431 extends class_2248 {
    /**
     * Only stored; vanilla also drops it when mined without Silk Touch.
     */
    private final class_6019 experienceDropped;

    public class_2431(class_6019 experienceDropped, class_4970.class_2251 settings) {
        super(settings);
        this.experienceDropped = experienceDropped;
    }

    @Override
    protected MapCodec<? extends class_2431> method_53969() { // getCodec
        return method_54094(settings -> new class_2431(experienceDropped, settings));
    }

    /** Stand-in hook: the experience range this block drops. */
    public class_6019 experienceDropped() { return experienceDropped; }
}
