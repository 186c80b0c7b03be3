/*
 * Appends Resonite-related lines to item tooltips on the client. The single callback classifies
 * the stack in a fixed order: accumulator block item, reactor block item, photonic core, the
 * crystal, one specific vanilla item, then any other fuel. It hands the stack to one builder and
 * returns early, so a stack never gets two sections. The builders read tier data from the enums,
 * stored energy from the stack's block entity data component and core charge from the reactor
 * block entity helper, and they format every number through the shared locale-fixed formatter.
 */
package net.zalreren.eb2.event;

import java.util.List;
import java.util.Locale;

import net.zalreren.eb2.block.custom.PhotonicResonanceReactorBlock;
import net.zalreren.eb2.block.custom.ResoniteAccumulatorBlock;
import net.zalreren.eb2.block.entity.custom.PhotonicResonanceReactorBlockEntity;
import net.zalreren.eb2.energy.ResonanceReactorTier;
import net.zalreren.eb2.energy.ResoniteAccumulatorTier;
import net.zalreren.eb2.energy.ResoniteEnergy;
import net.zalreren.eb2.item.ModItems;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class ResoniteEnergyTooltipHandler {

    private ResoniteEnergyTooltipHandler() {
    }

    public static void register() {
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            if (stack.method_7909() instanceof class_1747 blockItem
                    && blockItem.method_7711() instanceof ResoniteAccumulatorBlock accumulatorBlock) {
                addAccumulatorTooltip(stack, lines, accumulatorBlock.getTier());
                return;
            }

            if (stack.method_7909() instanceof class_1747 blockItem
                    && blockItem.method_7711() instanceof PhotonicResonanceReactorBlock reactorBlock) {
                addReactorTooltip(lines, reactorBlock.getTier());
                return;
            }

            // Cores are matched before any fuel check, so they get the core section even if isFuel
            // would also accept them.
            ResonanceReactorTier coreTier = getCoreTier(stack);
            if (coreTier != null) {
                addCoreTooltip(stack, lines, coreTier);
                return;
            }

            // The crystal and the vanilla item come before the generic isFuel test so that each
            // gets its own description instead of the generic one.
            if (stack.method_31574(ModItems.RESONITE_CRYSTAL)) {
                addFuelTooltip(stack, lines, "Photonic Core Recharge Material", class_124.field_1075);
                return;
            }

            if (stack.method_31574(class_1802.field_8725)) {
                addFuelTooltip(stack, lines, "Basic Resonite Energy Source", class_124.field_1061);
                return;
            }

            if (ResoniteEnergy.isFuel(stack)) {
                addFuelTooltip(stack, lines, "Concentrated Resonite Energy Source", class_124.field_1075);
            }
        });
    }

    /**
     * Shows stored energy out of the tier capacity; an item without saved block entity data reads
     * as 0 stored.
     */
    private static void addAccumulatorTooltip(class_1799 stack, List<class_2561> lines, ResoniteAccumulatorTier tier) {
        int capacity = tier.getCapacity();
        int storedRE = getStoredAccumulatorEnergy(stack, capacity);
        class_124 tierColor = getAccumulatorTierColor(tier);

        lines.add(class_2561.method_43473());
        lines.add(class_2561.method_43470(tier.name() + " TIER")
                .method_27695(tierColor, class_124.field_1067));
        lines.add(class_2561.method_43470("Stored Energy: " + format(storedRE) + " / " + format(capacity) + " RE")
                .method_27692(class_124.field_1080));
        lines.add(class_2561.method_43470("Transfer Rate: " + format(tier.getTransferRate()) + " RE/t")
                .method_27692(class_124.field_1080));
        lines.add(class_2561.method_43473());
        lines.add(class_2561.method_43470("Stores and distributes Resonite Energy")
                .method_27692(class_124.field_1063));
    }

    private static void addReactorTooltip(List<class_2561> lines, ResonanceReactorTier tier) {
        class_124 tierColor = getReactorTierColor(tier);

        lines.add(class_2561.method_43473());
        lines.add(class_2561.method_43470("PHOTONIC RESONANCE REACTOR")
                .method_27695(tierColor, class_124.field_1067));
        lines.add(class_2561.method_43470("Tier: " + tier.getDisplayName())
                .method_27692(tierColor));
        lines.add(class_2561.method_43470("Generation: " + format(tier.getGenerationRate()) + " RE/t")
                .method_27692(class_124.field_1060));
        lines.add(class_2561.method_43470("Energy Capacity: " + format(tier.getCapacity()) + " RE")
                .method_27692(class_124.field_1080));
        lines.add(class_2561.method_43470("Wireless Range: " + tier.getWirelessRange() + " blocks")
                .method_27692(class_124.field_1080));
        lines.add(class_2561.method_43470("Maximum Connections: " + tier.getMaxConnections())
                .method_27692(class_124.field_1080));
        lines.add(class_2561.method_43473());
        lines.add(class_2561.method_43470("Requires direct sunlight")
                .method_27692(class_124.field_1054));
        lines.add(class_2561.method_43470("Requires a matching rechargeable Photonic Core")
                .method_27692(class_124.field_1063));
    }

    private static void addFuelTooltip(class_1799 stack, List<class_2561> lines, String description, class_124 color) {
        int energy = ResoniteEnergy.getEnergy(stack);
        // Stacks that yield no energy get no section at all, so the generic fuel branch adds
        // nothing for them.
        if (energy <= 0) {
            return;
        }

        lines.add(class_2561.method_43473());
        lines.add(class_2561.method_43470(description).method_27692(color));
        lines.add(class_2561.method_43470("Resonite Energy: " + format(energy) + " RE").method_27692(class_124.field_1060));

        if (stack.method_7947() > 1) {
            // The product is taken as a long so that a large per-item energy times the count
            // cannot overflow int; 1,000 RE in a stack of 64 prints 64,000 RE, and a single item
            // skips this line.
            long stackEnergy = (long) energy * stack.method_7947();
            lines.add(class_2561.method_43470("Stack Energy: " + format(stackEnergy) + " RE").method_27692(class_124.field_1080));
        }

        lines.add(class_2561.method_43470(stack.method_31574(ModItems.RESONITE_CRYSTAL)
                ? "Fuel for machines; recharges Photonic Cores"
                : "Usable as Resonite Energy fuel").method_27692(class_124.field_1063));
    }

    private static ResonanceReactorTier getCoreTier(class_1799 stack) {
        if (stack.method_31574(ModItems.ETHERION_PHOTONIC_CORE)) {
            return ResonanceReactorTier.ETHERION;
        }
        if (stack.method_31574(ModItems.ARCANITE_PHOTONIC_CORE)) {
            return ResonanceReactorTier.ARCANITE;
        }
        if (stack.method_31574(ModItems.ULTRINIUM_PHOTONIC_CORE)) {
            return ResonanceReactorTier.ULTRINIUM;
        }
        return null;
    }

    private static void addCoreTooltip(class_1799 stack, List<class_2561> lines, ResonanceReactorTier tier) {
        // Full charge is fixed at 96,000 ticks for every tier.
        int maximum = 24_000 * 4;
        int remaining = PhotonicResonanceReactorBlockEntity.getCoreTicksFromStack(stack);
        double percent = maximum <= 0 ? 0 : (100.0 * remaining / maximum);
        class_124 tierColor = getReactorTierColor(tier);
        class_124 chargeColor;

        // The thresholds are inclusive: 24,000 remaining ticks is exactly 25.0% and uses the
        // depleted color, 48,000 is 50.0% and uses the middle color, and anything above 50% takes
        // the tier color.
        if (remaining == 0) {
            chargeColor = class_124.field_1061;
        } else if (percent <= 25.0) {
            chargeColor = class_124.field_1061;
        } else if (percent <= 50.0) {
            chargeColor = class_124.field_1054;
        } else {
            chargeColor = tierColor;
        }

        lines.add(class_2561.method_43473());
        lines.add(class_2561.method_43470(tier.getDisplayName().toUpperCase(Locale.ROOT) + " PHOTONIC CORE")
                .method_27695(tierColor, class_124.field_1067));
        lines.add(class_2561.method_43470(String.format(Locale.ROOT, "Core Resonance: %.1f%%", percent))
                .method_27692(chargeColor));

        // Ticks become seconds at 20 per second with integer division, so 24,000 ticks is 1,200 s,
        // shown as 20m 0s.
        int totalSeconds = remaining / 20;
        lines.add(class_2561.method_43470("Active Runtime: " + (totalSeconds / 60) + "m " + (totalSeconds % 60) + "s")
                .method_27692(class_124.field_1080));

        // Multiplies the remaining ticks by the tier's per-tick rate in long arithmetic, giving
        // what the core would yield if every remaining tick generated.
        long potentialRE = (long) remaining * tier.getGenerationRate();
        lines.add(class_2561.method_43470("Potential Generation: " + format(potentialRE) + " RE")
                .method_27692(class_124.field_1060));
        lines.add(class_2561.method_43470("Compatible Reactor: " + tier.getDisplayName())
                .method_27692(tierColor));
        lines.add(class_2561.method_43473());

        // A remaining count at or above the maximum falls through to the fully charged line.
        if (remaining == 0) {
            lines.add(class_2561.method_43470("DEPLETED - RECHARGE REQUIRED")
                    .method_27692(class_124.field_1061));
        } else if (remaining < maximum) {
            lines.add(class_2561.method_43470("Partially charged - rechargeable")
                    .method_27692(class_124.field_1054));
        } else {
            lines.add(class_2561.method_43470("Fully charged")
                    .method_27692(class_124.field_1060));
        }

        lines.add(class_2561.method_43470("Recharge in an Elemental Infuser")
                .method_27692(class_124.field_1063));
        lines.add(class_2561.method_43470("Resonance drains only during generation")
                .method_27692(class_124.field_1063));
        lines.add(class_2561.method_43470("Permanent reusable catalyst")
                .method_27692(class_124.field_1063));
    }

    /**
     * Clamps the saved value into 0..capacity, so a stored 150 with capacity 100 shows 100 and a
     * negative value shows 0; a missing key reads as 0 through the NBT int getter.
     */
    private static int getStoredAccumulatorEnergy(class_1799 stack, int capacity) {
        class_2487 root = getBlockEntityStoredNbt(stack);
        if (root == null) {
            return 0;
        }

        int stored = root.method_10550("stored_re");
        return Math.max(0, Math.min(stored, capacity));
    }

    /**
     * The switch expression has no default, so adding a tier constant without a case here stops
     * compilation.
     */
    private static class_124 getAccumulatorTierColor(ResoniteAccumulatorTier tier) {
        return switch (tier) {
            case ETHERION -> class_124.field_1075;
            case ARCANITE -> class_124.field_1076;
            case ULTRINIUM -> class_124.field_1061;
        };
    }

    /**
     * Uses the same colors as the accumulator mapping; keep the two in step when tiers change.
     */
    private static class_124 getReactorTierColor(ResonanceReactorTier tier) {
        return switch (tier) {
            case ETHERION -> class_124.field_1075;
            case ARCANITE -> class_124.field_1076;
            case ULTRINIUM -> class_124.field_1061;
        };
    }

    /**
     * Returns null when the stack has no block entity data component, which the caller treats as
     * nothing stored.
     */
    private static class_2487 getBlockEntityStoredNbt(class_1799 stack) {
        class_9279 component = stack.method_57824(class_9334.field_49628);
        if (component == null) {
            return null;
        }

        return component.method_57461();
    }

    /**
     * Locale.ROOT keeps comma grouping the same for every player, so 1234567 prints as 1,234,567;
     * int arguments widen to long here.
     */
    private static String format(long value) {
        return String.format(Locale.ROOT, "%,d", value);
    }
}
