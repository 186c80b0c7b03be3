/*
 * A block item for the accumulator block whose tooltip reads the tier from its block and the
 * stored energy from the stack's custom data. It then shows tier, charge, transfer rate and, at
 * either end of the range, a status line.
 */
package net.zalreren.eb2.item.custom;

import java.util.List;
import java.util.Locale;

import net.zalreren.eb2.block.custom.ResoniteAccumulatorBlock;
import net.zalreren.eb2.energy.ResoniteAccumulatorTier;
import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class ResoniteAccumulatorBlockItem extends class_1747 {
    /**
     * This must match the key under which ResoniteAccumulatorItemData saves the stored energy.
     */
    private static final String ENERGY_KEY = "stored_re";

    public ResoniteAccumulatorBlockItem(ResoniteAccumulatorBlock block, class_1792.class_1793 settings) {
        super(block, settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        super.method_7851(stack, context, tooltip, type);

        // The cast holds because the only constructor takes a ResoniteAccumulatorBlock.
        ResoniteAccumulatorBlock block = (ResoniteAccumulatorBlock) method_7711();
        ResoniteAccumulatorTier tier = block.getTier();
        int capacity = tier.getCapacity();
        int stored = 0;

        // ResoniteAccumulatorItemData keeps the stored energy in the custom data component
        class_9279 component = stack.method_57824(class_9334.field_49628);
        if (component != null) {
            class_2487 nbt = component.method_57461();
            // A missing key reads as 0, so a stack without saved energy shows as empty.
            stored = nbt.method_10550(ENERGY_KEY);
        }

        // Clamps to 0..capacity, so out-of-range data cannot show a negative or overfull charge;
        // for example, a stored 150,000 with a capacity of 100,000 shows as 100,000.
        stored = Math.max(0, Math.min(stored, capacity));

        // The switch expression has no default, so adding a tier constant without giving it a
        // colour here stops compilation.
        class_124 tierColor = switch (tier) {
            case ETHERION -> class_124.field_1075;
            case ARCANITE -> class_124.field_1076;
            case ULTRINIUM -> class_124.field_1061;
        };

        tooltip.add(class_2561.method_43470(tier.getTierLabel() + " - " + tier.getDisplayName())
                .method_27692(tierColor));

        // Locale.ROOT with %,d always groups digits with commas, so 1234567 prints as 1,234,567
        // whatever the player's locale.
        tooltip.add(class_2561.method_43470(String.format(Locale.ROOT,
                "Stored Energy: %,d / %,d RE",
                stored,
                capacity
        )).method_27692(class_124.field_1075));

        tooltip.add(class_2561.method_43470(String.format(Locale.ROOT,
                "Transfer Rate: %,d RE/t",
                tier.getTransferRate()
        )).method_27692(class_124.field_1080));

        // This is checked before the zero case, so a capacity of 0 reads as Fully Charged; a
        // partial charge adds no status line.
        if (stored >= capacity) {
            tooltip.add(class_2561.method_43470("Fully Charged").method_27692(class_124.field_1060));
        } else if (stored == 0) {
            tooltip.add(class_2561.method_43470("No Energy Stored").method_27692(class_124.field_1063));
        }
    }
}
