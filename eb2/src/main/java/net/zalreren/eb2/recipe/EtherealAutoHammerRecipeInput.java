/*
 * Wraps one class_1799 as a single-slot class_9695. Index 0 returns it, and any other index,
 * negatives included, returns class_1799.field_8037, while the count is always 1.
 */
package net.zalreren.eb2.recipe;

import net.minecraft.class_1799;
import net.minecraft.class_9695;

public class EtherealAutoHammerRecipeInput implements class_9695 {
    private final class_1799 input;

    public EtherealAutoHammerRecipeInput(class_1799 input) {
        this.input = input;
    }

    @Override
    public class_1799 method_59984(int slot) {
        return slot == 0 ? input : class_1799.field_8037;
    }

    @Override
    public int method_59983() {
        return 1;
    }
}
