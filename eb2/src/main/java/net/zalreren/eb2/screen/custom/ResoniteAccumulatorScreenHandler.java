/*
 * Container for the accumulator: one fuel slot followed by 27 main-inventory and 9 hotbar slots,
 * plus seven synced properties. The three-argument constructor builds a one-slot placeholder and
 * an empty property array that sync fills in; the other takes the inventory and property source to
 * use. Getters decode stored energy, tier, transfer rate, wireless mode and connection count from
 * fixed property indices, and capacity is looked up from the tier rather than synced. Shift-clicks
 * move fuel into slot 0, or a stack from slot 0 back to the player.
 */
package net.zalreren.eb2.screen.custom;

import net.zalreren.eb2.energy.ResoniteAccumulatorTier;
import net.zalreren.eb2.energy.ResoniteEnergy;
import net.zalreren.eb2.energy.WirelessEnergyMode;
import net.zalreren.eb2.screen.ModScreenHandlers;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public class ResoniteAccumulatorScreenHandler extends class_1703 {
    /**
     * Handler slot indices: 0 is fuel, 1–36 are the player's slots, and PLAYER_END is exclusive.
     */
    private static final int FUEL_SLOT = 0;
    private static final int PLAYER_START = 1;
    private static final int PLAYER_END = 37;
    private static final int PROPERTY_COUNT = 7;

    private static final int FUEL_X = 80;
    private static final int FUEL_Y = 43;
    private static final int INVENTORY_X = 8;
    private static final int INVENTORY_Y = 128;
    private static final int HOTBAR_Y = 186;

    /**
     * Property indices; stored energy spans 0 and 1 as low and high 16-bit halves.
     */
    private static final int STORED_RE_LOW = 0;
    private static final int STORED_RE_HIGH = 1;
    private static final int TIER_INDEX = 3;
    private static final int TRANSFER_RATE = 4;
    private static final int WIRELESS_MODE = 5;
    private static final int CONNECTION_COUNT = 6;

    private final class_1263 inventory;
    private final class_3913 properties;
    private final class_2338 blockPos;

    public ResoniteAccumulatorScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        this(syncId, playerInventory, new class_1277(1), new class_3919(PROPERTY_COUNT), pos);
    }

    public ResoniteAccumulatorScreenHandler(
            int syncId,
            class_1661 playerInventory,
            class_1263 inventory,
            class_3913 properties,
            class_2338 pos
    ) {
        super(ModScreenHandlers.RESONITE_ACCUMULATOR_SCREEN_HANDLER, syncId);
        method_17359(inventory, 1);
        method_17361(properties, PROPERTY_COUNT);
        this.inventory = inventory;
        this.properties = properties;
        this.blockPos = pos;
        // Open hook for the player; paired with the close call in the close override.
        inventory.method_5435(playerInventory.field_7546);

        // Accepts only stacks that ResoniteEnergy reports as fuel; the shift-click path applies
        // the same test.
        method_7621(new class_1735(inventory, FUEL_SLOT, FUEL_X, FUEL_Y) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return ResoniteEnergy.isFuel(stack);
            }
        });

        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.method_7621(new class_1735(
                        playerInventory,
                        column + row * 9 + 9,
                        INVENTORY_X + column * 18,
                        INVENTORY_Y + row * 18
                ));
            }
        }

        for (int column = 0; column < 9; ++column) {
            this.method_7621(new class_1735(playerInventory, column, INVENTORY_X + column * 18, HOTBAR_Y));
        }

        method_17360(properties);
    }

    public class_2338 getBlockPos() {
        return blockPos;
    }

    public int getStoredRE() {
        // Each half is masked to 16 bits before joining; e.g. high 2 and low 5 give 2 * 65536 + 5
        // = 131077.
        int low = properties.method_17390(STORED_RE_LOW) & 0xFFFF;
        int high = properties.method_17390(STORED_RE_HIGH) & 0xFFFF;
        return (high << 16) | low;
    }

    public int getMaxRE() {
        // Capacity is not synced; it comes from the tier picked by the synced index.
        return getTier().getCapacity();
    }

    public int getTierIndex() {
        return properties.method_17390(TIER_INDEX);
    }

    public ResoniteAccumulatorTier getTier() {
        // Any other index, including the 0 present before sync arrives, resolves to ETHERION.
        return switch (getTierIndex()) {
            case 1 -> ResoniteAccumulatorTier.ARCANITE;
            case 2 -> ResoniteAccumulatorTier.ULTRINIUM;
            default -> ResoniteAccumulatorTier.ETHERION;
        };
    }

    public int getTransferRate() {
        return properties.method_17390(TRANSFER_RATE);
    }

    public WirelessEnergyMode getWirelessMode() {
        int index = properties.method_17390(WIRELESS_MODE);
        WirelessEnergyMode[] modes = WirelessEnergyMode.values();
        // Out-of-range indices fall back to RECEIVE_ONLY instead of throwing.
        if (index < 0 || index >= modes.length) {
            return WirelessEnergyMode.RECEIVE_ONLY;
        }
        return modes[index];
    }

    public int getWirelessConnectionCount() {
        // Negative synced values read as zero connections.
        return Math.max(0, properties.method_17390(CONNECTION_COUNT));
    }

    public boolean canReceiveWirelessly() {
        return getWirelessMode().canReceive();
    }

    public boolean canTransmitWirelessly() {
        return getWirelessMode().canTransmit();
    }

    public float getEnergyFraction() {
        int maximum = getMaxRE();
        if (maximum <= 0) {
            return 0.0F;
        }
        // Clamped to 0–1; e.g. 2500 of 10000 gives 0.25, which the percentage method rounds to 25.
        return Math.min(1.0F, Math.max(0.0F, (float) getStoredRE() / (float) maximum));
    }

    public int getEnergyPercentageInt() {
        return Math.round(getEnergyFraction() * 100.0F);
    }

    public boolean isFull() {
        return getStoredRE() >= getMaxRE();
    }

    public boolean isEmpty() {
        return getStoredRE() <= 0;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return inventory.method_5443(player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        if (slot < 0 || slot >= field_7761.size()) {
            return class_1799.field_8037;
        }

        class_1735 sourceSlot = field_7761.get(slot);
        if (!sourceSlot.method_7681()) {
            return class_1799.field_8037;
        }

        class_1799 sourceStack = sourceSlot.method_7677();
        class_1799 originalCopy = sourceStack.method_7972();

        // Fuel goes back to the player's slots, hotbar end first; player stacks go only into the
        // fuel slot, so anything that is not fuel stays where it is.
        if (slot == FUEL_SLOT) {
            if (!method_7616(sourceStack, PLAYER_START, PLAYER_END, true)) {
                return class_1799.field_8037;
            }
        } else {
            if (!ResoniteEnergy.isFuel(sourceStack)) {
                return class_1799.field_8037;
            }
            if (!method_7616(sourceStack, FUEL_SLOT, FUEL_SLOT + 1, false)) {
                return class_1799.field_8037;
            }
        }

        if (sourceStack.method_7960()) {
            sourceSlot.method_53512(class_1799.field_8037);
        } else {
            sourceSlot.method_7668();
        }

        // An unchanged count means nothing was transferred, so empty is returned.
        if (sourceStack.method_7947() == originalCopy.method_7947()) {
            return class_1799.field_8037;
        }

        // Runs the slot's take hook for the moved stack, then returns the copy made before the
        // move.
        sourceSlot.method_7667(player, sourceStack);
        return originalCopy;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // Close hook for the inventory, the counterpart of the open call in the constructor.
        inventory.method_5432(player);
    }
}
