/*
 * Server and client both build this container for the photonic reactor: one core slot followed by
 * 27 main-inventory and 9 hotbar slots, plus 23 synced integer properties. On the server the block
 * entity is passed in as the inventory. The client gets a one-slot placeholder and an empty
 * property array that sync fills in. The getters below read the properties by fixed index, join
 * 16-bit halves for values that need more room, and derive percentages, timings and a status label
 * for the screen. Button clicks from the screen arrive as numeric ids and are applied to the
 * reactor only on the server.
 */
package net.zalreren.eb2.screen.custom;

import net.zalreren.eb2.block.entity.custom.PhotonicResonanceReactorBlockEntity;
import net.zalreren.eb2.item.ModItems;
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

public class PhotonicResonanceReactorScreenHandler extends class_1703 {
    /**
     * Must match the number of values the property source exposes; indices 0–22 are all read by
     * the getters below, with 0–1, 6–7 and 16–17 forming low/high pairs.
     */
    public static final int PROPERTY_COUNT = 23;

    public static final int CORE_X = 17;
    public static final int CRYSTAL_X = CORE_X;
    public static final int CORE_Y = 28;
    public static final int CRYSTAL_Y = CORE_Y;

    /**
     * Slot coordinates are screen-local pixels with an 18 px step, so the 9 columns span x 47 to
     * 191 and the three rows sit at y 174, 192 and 210, above the hotbar at 232.
     */
    public static final int PLAYER_INVENTORY_X = 47;
    public static final int PLAYER_INVENTORY_Y = 174;
    public static final int HOTBAR_Y = 232;

    public static final int BUTTON_AUTOMATIC = 0;
    public static final int BUTTON_MANUAL = 1;
    public static final int BUTTON_STANDBY = 2;
    public static final int BUTTON_TOGGLE_MANUAL = 3;
    public static final int BUTTON_TOGGLE_REDSTONE = 4;
    /**
     * Ids 5–25 map to reserve percentages and 26–28 to output priorities; the button handler holds
     * the arithmetic.
     */
    public static final int BUTTON_RESERVE_START = 5;
    public static final int BUTTON_PRIORITY_START = 26;

    private final class_1263 inventory;
    private final class_3913 properties;
    private final class_2338 blockPos;
    private final PhotonicResonanceReactorBlockEntity reactor;

    /**
     * Client-side constructor: the placeholder inventory is not the block entity, so reactor stays
     * null and reactor-backed paths fall back to property data.
     */
    public PhotonicResonanceReactorScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        this(syncId, playerInventory, new class_1277(1), new class_3919(PROPERTY_COUNT), pos);
    }

    /**
     * Takes the block entity itself, which then serves as the slot inventory and makes reactor
     * non-null.
     */
    public PhotonicResonanceReactorScreenHandler(
            int syncId,
            class_1661 playerInventory,
            PhotonicResonanceReactorBlockEntity reactor,
            class_3913 properties,
            class_2338 pos
    ) {
        this(syncId, playerInventory, (class_1263) reactor, properties, pos);
    }

    private PhotonicResonanceReactorScreenHandler(
            int syncId,
            class_1661 playerInventory,
            class_1263 inventory,
            class_3913 properties,
            class_2338 pos
    ) {
        super(ModScreenHandlers.PHOTONIC_RESONANCE_REACTOR_SCREEN_HANDLER, syncId);
        // Size checks run before any field is stored, so an inventory or property source that is
        // too small fails here rather than on a later slot or property read.
        method_17359(inventory, 1);
        method_17361(properties, PROPERTY_COUNT);
        this.inventory = inventory;
        this.properties = properties;
        this.blockPos = pos;
        this.reactor = inventory instanceof PhotonicResonanceReactorBlockEntity photonicReactor ? photonicReactor : null;
        // Open hook for this player; paired with the close call in the close override.
        inventory.method_5435(playerInventory.field_7546);

        // Core slot at handler index 0: accepts only a compatible core and holds at most one item.
        method_7621(new class_1735(inventory, 0, CORE_X, CORE_Y) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return isCompatibleCore(stack);
            }

            @Override
            public int method_7675() {
                return 1;
            }
        });

        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                // Player inventory indices 9–35 are the main grid; e.g. row 1, column 2 is index
                // 20, drawn at (83, 192).
                this.method_7621(new class_1735(
                        playerInventory,
                        column + row * 9 + 9,
                        PLAYER_INVENTORY_X + column * 18,
                        PLAYER_INVENTORY_Y + row * 18
                ));
            }
        }

        for (int column = 0; column < 9; ++column) {
            this.method_7621(new class_1735(playerInventory, column, PLAYER_INVENTORY_X + column * 18, HOTBAR_Y));
        }

        // Registers the properties so their values are synced to the client as they change.
        method_17360(properties);
    }

    /**
     * With a block entity, its own validity check for slot 0 decides; on the client the synced
     * tier index picks the single allowed core item, and unknown tiers accept nothing.
     */
    private boolean isCompatibleCore(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        if (reactor != null) {
            return reactor.method_5437(0, stack);
        }

        return switch (getTierIndex()) {
            case 0 -> stack.method_31574(ModItems.ETHERION_PHOTONIC_CORE);
            case 1 -> stack.method_31574(ModItems.ARCANITE_PHOTONIC_CORE);
            case 2 -> stack.method_31574(ModItems.ULTRINIUM_PHOTONIC_CORE);
            default -> false;
        };
    }

    @Override
    public boolean method_7597(class_1657 player) {
        if (reactor != null) {
            return reactor.method_5443(player);
        }
        return inventory.method_5443(player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        // Handler slot 0 is the core; 1–27 map to the main inventory and 28–36 to the hotbar.
        if (slot < 0 || slot >= field_7761.size()) {
            return class_1799.field_8037;
        }

        class_1735 sourceSlot = field_7761.get(slot);
        if (!sourceSlot.method_7681()) {
            return class_1799.field_8037;
        }

        class_1799 sourceStack = sourceSlot.method_7677();
        // Copy taken before moving so the caller gets what the slot held; the merge calls below
        // shrink sourceStack in place.
        class_1799 result = sourceStack.method_7972();

        if (slot == 0) {
            // The core goes to player slots 1–36 (end exclusive), searched from the hotbar end
            // first.
            if (!method_7616(sourceStack, 1, 37, true)) {
                return class_1799.field_8037;
            }
        } else if (!isCompatibleCore(sourceStack) || !method_7616(sourceStack, 0, 1, false)) {
            return class_1799.field_8037;
        }

        if (sourceStack.method_7960()) {
            sourceSlot.method_53512(class_1799.field_8037);
        } else {
            sourceSlot.method_7668();
        }

        return result;
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        // Only the server applies clicks, and only for a reactor-backed handler the player can
        // still use; the client-side call returns false without touching state.
        if (player.method_37908().field_9236 || reactor == null || !method_7597(player)) {
            return false;
        }

        switch (id) {
            case BUTTON_AUTOMATIC -> reactor.setOperatingMode(PhotonicResonanceReactorBlockEntity.MODE_AUTOMATIC);
            case BUTTON_MANUAL -> reactor.setOperatingMode(PhotonicResonanceReactorBlockEntity.MODE_MANUAL);
            case BUTTON_STANDBY -> reactor.setOperatingMode(PhotonicResonanceReactorBlockEntity.MODE_STANDBY);
            case BUTTON_TOGGLE_MANUAL -> reactor.setManualGenerationEnabled(!reactor.isManualGenerationEnabled());
            case BUTTON_TOGGLE_REDSTONE -> reactor.setRedstoneControlEnabled(!reactor.isRedstoneControlEnabled());
            default -> {
                // Reserve ids step by 5%: id 12 gives (12 - 5) * 5 = 35, and id 25 gives 100.
                if (id >= BUTTON_RESERVE_START && id <= 25) {
                    reactor.setEnergyReservePercent((id - BUTTON_RESERVE_START) * 5);
                } else if (id >= BUTTON_PRIORITY_START && id <= 28) {
                    reactor.setOutputPriority(id - BUTTON_PRIORITY_START);
                } else {
                    return false;
                }
            }
        }

        // Sends the changed state to the client straight away.
        method_7623();
        return true;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // Close hook for the inventory, the counterpart of the open call in the constructor.
        inventory.method_5432(player);
    }

    public class_2338 getBlockPos() {
        return blockPos;
    }

    public class_1263 getInventory() {
        return inventory;
    }

    public PhotonicResonanceReactorBlockEntity getReactor() {
        return reactor;
    }

    private int property(int index) {
        return properties.method_17390(index);
    }

    // Combines two synced 16-bit properties into one unsigned 32-bit value.
    private long unsigned32(int index) {
        // Each half is masked to 16 bits so sign bits don't spread; e.g. low 34464 and high 1 give
        // 34464 + 65536 = 100000.
        return ((long) property(index) & 0xFFFFL) | (((long) property(index + 1) & 0xFFFFL) << 16);
    }

    public int getStoredRE() {
        return (int) unsigned32(0);
    }

    public int getMaxRE() {
        return property(2);
    }

    public int getEnergyPercent() {
        if (getMaxRE() <= 0) {
            return 0;
        }
        // Multiplies in long so stored * 100 cannot overflow int; e.g. 750 of 1000 gives 75,
        // capped at 100.
        return Math.min(100, (int) ((long) getStoredRE() * 100L / getMaxRE()));
    }

    public int getAvailableOutputRE() {
        // Energy under the reserve is held back: max 10000 with a 20% reserve keeps 2000, so 5000
        // stored leaves 3000, and storage below the reserve gives 0.
        int reserve = getMaxRE() * getEnergyReservePercent() / 100;
        return Math.max(0, getStoredRE() - reserve);
    }

    public int getTierIndex() {
         return property(3);
    }

    public int getWirelessRange() {
        return property(10);
    }

    public int getMaxConnections() {
        return property(11);
    }

    public int getGenerationRate() {
        return property(4);
    }

    public int getMaxGenerationRate() {
        return property(5);
    }

    public boolean isGenerating() {
        return property(9) != 0;
    }

    public int getGenerationEfficiencyPercent() {
        // Integer ratio capped at 100, and 0 when the max rate is zero or less.
        return getMaxGenerationRate() <= 0 ? 0 : Math.min(100, getGenerationRate() * 100 / getMaxGenerationRate());
    }

    public int getTicksUntilFull() {
        int rate = getGenerationRate();
        if (rate <= 0) {
            // -1 means the buffer is not filling at all.
            return -1;
        }
        int missing = Math.max(0, getMaxRE() - getStoredRE());
        // Ceiling division: 1000 missing at rate 30 gives (1000 + 29) / 30 = 34, so a partial last
        // step still counts.
        return (missing + rate - 1) / rate;
    }

    /**
     * The core accessors here and below forward to the crystal ones, so both names read the same
     * properties.
     */
    public int getCoreTicksRemaining() {
        return getCrystalTicksRemaining();
    }

    public int getCrystalTicksRemaining() {
        return (int) unsigned32(6);
    }

    public boolean hasCore() {
        return hasCrystal();
    }

    public boolean hasCrystal() {
        return property(8) != 0;
    }

    public int getCoreResonancePercent() {
        return getCrystalIntegrityPercent();
    }

    public int getCrystalIntegrityPercent() {
        if (!hasCrystal()) {
            return 0;
        }

        // Rounded up, so any remaining tick shows at least 1% until the crystal runs out.
        return Math.min(100, (int) Math.ceil(getCrystalTicksRemaining() * 100.0D
                / PhotonicResonanceReactorBlockEntity.MAX_CRYSTAL_TICKS));
    }

    public int getCoreRemainingSeconds() {
        return getCrystalRemainingSeconds();
    }

    public int getCrystalRemainingSeconds() {
        // 20 ticks per second with truncation, so 39 ticks show as 1 second.
        return getCrystalTicksRemaining() / 20;
    }

    public int getCrystalRemainingMinutes() {
        return getCrystalRemainingSeconds() / 60;
    }

    public int getCrystalDegradationRate() {
        // Derived from the generating flag, not from a synced rate.
        return isGenerating() ? 1 : 0;
    }

    public boolean isCrystalLow() {
        // Low at or below 25% integrity, and never when no crystal is present.
        return hasCrystal() && getCrystalIntegrityPercent() <= 25;
    }

    public int getActualTransferRate() {
        return property(12);
    }

    public int getConnectedDevices() {
        return property(20);
    }

    public int getOutputPriority() {
        return property(21);
    }

    public int getOperatingMode() {
        return property(13);
    }

    public int getEnergyReservePercent() {
        return property(14);
    }

    public boolean isRedstoneControlEnabled() {
        return property(15) != 0;
    }

    public boolean isManualGenerationEnabled() {
        return property(22) != 0;
    }

    public long getLifetimeREGenerated() {
        return unsigned32(16);
    }

    public boolean isSkyVisible() {
        return property(18) != 0;
    }

    public boolean isSunlightSufficient() {
        return property(19) != 0;
    }

    public String getReactorStatus() {
        // Checks run in priority order and the first match wins, so e.g. an obstructed sky under
        // standby still reads STANDBY, and BUFFER FULL shows only when every earlier condition
        // passes.
        if (!hasCore()) {
            return "NO CORE";
        }
        if (getCoreTicksRemaining() <= 0) {
            return "CORE DEPLETED";
        }
        if (getOperatingMode() == PhotonicResonanceReactorBlockEntity.MODE_STANDBY) {
            return "STANDBY";
        }
        if (getOperatingMode() == PhotonicResonanceReactorBlockEntity.MODE_MANUAL && !isManualGenerationEnabled()) {
            return "MANUAL PAUSE";
        }
        if (!isSkyVisible()) {
            return "SKY OBSTRUCTED";
        }
        if (!isSunlightSufficient()) {
            return "NO SUNLIGHT";
        }
        if (getStoredRE() >= getMaxRE()) {
            return "BUFFER FULL";
        }
        return isGenerating() ? "GENERATING" : "IDLE";
    }
}
