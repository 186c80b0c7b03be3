/*
 * Repairs one damaged, damageable item using stored RE, which is filled from fuel items or by
 * external insertion, and moves the item to an output slot when it is fully repaired or the energy
 * runs out. Each server tick goes through tick: it burns fuel, tracks the repair session for the
 * current input, draws a durability budget from a fixed-point speed accumulator, and pays energy
 * from stored RE plus a fractional credit. Upgrade modifiers set the speed multiplier and the cost
 * per durability point. Changes to the speed or cost modifiers clear the carried speed remainder.
 * Progress and energy reach the client through the property delegate, the energy sync helper and
 * the saved NBT, which readNbt checks against the restored input and modifiers.
 */
package net.zalreren.eb2.block.entity.custom;

import net.zalreren.eb2.block.EtherealChargingStationBlock;
import net.zalreren.eb2.block.entity.ImplementedInventory;
import net.zalreren.eb2.block.entity.ModBlockEntities;
import net.zalreren.eb2.energy.IndustrialEnergySync;
import net.zalreren.eb2.energy.ResoniteEnergy;
import net.zalreren.eb2.energy.ResoniteEnergyStorage;
import net.zalreren.eb2.industrial.upgrade.IndustrialMachineType;
import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeHolder;
import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeInventory;
import net.zalreren.eb2.industrial.upgrade.IndustrialUpgradeModifiers;
import net.zalreren.eb2.screen.custom.EtherealChargingStationScreenHandler;
import net.zalreren.eb2.sound.ModSounds;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3913;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class EtherealChargingStationBlockEntity extends class_2586 implements ImplementedInventory, class_1278,
        ExtendedScreenHandlerFactory<class_2338>, ResoniteEnergyStorage, IndustrialUpgradeHolder {
    public static final int INPUT_SLOT = 0;
    public static final int FUEL_SLOT = 1;
    public static final int OUTPUT_SLOT = 2;

    /**
     * Sided access: the top face exposes the input, the bottom face the output, and every other
     * face the fuel slot.
     */
    private static final int[] TOP_SLOTS = {INPUT_SLOT};
    private static final int[] SIDE_SLOTS = {FUEL_SLOT};
    private static final int[] BOTTOM_SLOTS = {OUTPUT_SLOT};

    private final class_2371<class_1799> inventory = class_2371.method_10213(3, class_1799.field_8037);
    public static final int BASE_MAX_RE = 1_000;
    public static final int BASE_DURABILITY_PER_TICK = 5;

    /**
     * Fixed-point base for the speed and cost modifiers, so 10 000 stands for a factor of 1.0.
     */
    private static final int SCALE = 10_000;
    // Fixed-point energy units per whole RE; fractions are kept in energyCredit
    private static final long ENERGY_SCALE = 500_000_000L;
    private final IndustrialUpgradeInventory upgradeInventory = new IndustrialUpgradeInventory(this);
    /**
     * Repair speed as a SCALE-based factor; 10 000 repairs exactly BASE_DURABILITY_PER_TICK points
     * per tick.
     */
    private int speedMultiplier = SCALE;
    /**
     * Energy units charged per durability point, with ENERGY_SCALE units per RE, built as the
     * product of two SCALE factors; the base value of 100 000 000 means one RE pays for five
     * points.
     */
    private long energyCostPerDurability = (long) SCALE * SCALE;
    private int syncedMaxRE = BASE_MAX_RE;
    private int storedRE = 0;
    private final IndustrialEnergySync energySync = new IndustrialEnergySync(this);
    /**
     * Energy units left over from the last whole RE withdrawn, kept below ENERGY_SCALE so part of
     * an RE is not lost between ticks.
     */
    private long energyCredit = 0;
    /**
     * Fractional repair progress in SCALE units, carried from one tick's budget into the next.
     */
    private int repairRemainder = 0;
    /**
     * Damage the input had when its session began, exposed through the property delegate next to
     * the current damage.
     */
    private int startingDamage = 0;
    /**
     * Copy of the input under repair; comparing it with the slot tells whether the same item is
     * still there.
     */
    private class_1799 trackedInput = class_1799.field_8037;

    public static final int PROPERTY_STORED_RE = 0;
    public static final int PROPERTY_MAX_RE = 1;
    public static final int PROPERTY_WORKING = 2;
    public static final int PROPERTY_STARTING_DAMAGE = 3;
    public static final int PROPERTY_CURRENT_DAMAGE = 4;
    public static final int PROPERTY_REPAIR_RATE = 5;
    public static final int PROPERTY_ENERGY_RATE = 6;
    public static final int PROPERTY_COUNT = 7;

    /**
     * Values the screen reads by index. Writes take effect only on the client, where they
     * overwrite the cached stored RE, starting damage and max RE, with negatives raised to zero
     * and max RE to at least one.
     */
    public final class_3913 propertyDelegate = new class_3913() {
        @Override
        public int method_17390(int index) {
            return switch (index) {
                case PROPERTY_STORED_RE -> storedRE;
                case PROPERTY_MAX_RE -> getMaxRE();
                case PROPERTY_WORKING -> method_11010().method_11654(EtherealChargingStationBlock.LIT) ? 1 : 0;
                case PROPERTY_STARTING_DAMAGE -> startingDamage;
                case PROPERTY_CURRENT_DAMAGE -> getCurrentDamage();
                case PROPERTY_REPAIR_RATE -> getRepairRate();
                case PROPERTY_ENERGY_RATE -> getEnergyRateHundredths();
                default -> 0;
            };
        }

        @Override
        public void method_17391(int index, int value) {
            if (field_11863 == null || !field_11863.field_9236) {
                return;
            }

            switch (index) {
                case PROPERTY_STORED_RE -> storedRE = Math.max(0, value);
                case PROPERTY_STARTING_DAMAGE -> startingDamage = Math.max(0, value);
                case PROPERTY_MAX_RE -> syncedMaxRE = Math.max(1, value);
            }
        }

        @Override
        public int method_17389() {
            return PROPERTY_COUNT;
        }
    };

    public EtherealChargingStationBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.ETHEREAL_CHARGING_STATION_BE, pos, state);
    }

    @Override
    public IndustrialMachineType getIndustrialMachineType() {
        return IndustrialMachineType.ETHEREAL_CHARGING_STATION;
    }

    @Override
    public IndustrialUpgradeInventory getUpgradeInventory() {
        return upgradeInventory;
    }

    @Override
    public int getBaseIndustrialEnergyCapacity() {
        return BASE_MAX_RE;
    }

    @Override
    public int getIndustrialStoredEnergy() {
        return storedRE;
    }

    @Override
    public boolean canModifyIndustrialUpgrades() {
        // Upgrades may change only on the server and only while this entity is still in the world.
        return field_11863 != null && !field_11863.field_9236 && !method_11015();
    }

    @Override
    public void onIndustrialUpgradesChanged(IndustrialUpgradeModifiers previous, IndustrialUpgradeModifiers current) {
        // Only the speed and cost fields count here, because the remainder is progress built under
        // the old speed factor; changes to other modifiers leave it intact.
        boolean processingChanged = previous.accelerationBonus() != current.accelerationBonus()
                || previous.efficiencyReduction() != current.efficiencyReduction()
                || previous.overdriveSpeedBonus() != current.overdriveSpeedBonus()
                || previous.overdriveEnergyPenalty() != current.overdriveEnergyPenalty();

        rebuildIndustrialStatistics();
        if (processingChanged) {
            repairRemainder = 0;
        }

        syncEnergyChanges();
    }

    /**
     * Derives the cached factors from the current upgrades. Example: a 2 500 acceleration bonus
     * gives speedMultiplier 12 500, and an efficiency reduction of 2 000 with no overdrive penalty
     * gives a cost of 8 000 × 10 000 = 80 000 000 units per point.
     */
    private void rebuildIndustrialStatistics() {
        IndustrialUpgradeModifiers modifiers = getIndustrialUpgradeModifiers();
        speedMultiplier = SCALE + modifiers.accelerationBonus() + modifiers.overdriveSpeedBonus();
        energyCostPerDurability = (long) (SCALE - modifiers.efficiencyReduction()) * (SCALE + modifiers.overdriveEnergyPenalty());
        syncedMaxRE = getIndustrialMaxEnergy();
    }

    public int getRepairRate() {
        // Durability per 20 ticks: at base speed 5 × 20 × 10 000 / 10 000 = 100, and at 12 500 it
        // is 125.
        return (BASE_DURABILITY_PER_TICK * 20) * speedMultiplier / SCALE;
    }

    public int getEnergyRateHundredths() {
        // RE per 20 ticks, in hundredths: at base 100 × 100 000 000 × 100 / 500 000 000 = 2 000,
        // which is 20.00 RE.
        return (int) (getRepairRate() * energyCostPerDurability * 100L / ENERGY_SCALE);
    }

    @Override
    public class_2371<class_1799> getItems() {
        return inventory;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        class_1799 previous = inventory.get(slot);
        // Only a different stack in the input counts as a change, so putting back an equal stack
        // keeps the session.
        boolean changed = slot == INPUT_SLOT && !class_1799.method_7973(previous, stack);
        inventory.set(slot, stack);
        // The stack is trimmed to the per-slot limit after it is stored, so the stored object is
        // the one that gets trimmed.
        if (!stack.method_7960() && stack.method_7947() > method_5444()) {
            stack.method_7939(method_5444());
        }
        // The session is reset only on the server, so client-side slot updates never clear
        // progress state.
        if (changed && field_11863 != null && !field_11863.field_9236) {
            resetRepairSession();
        }
        method_5431();
    }

    @Override
    public int getStoredRE() {
        return storedRE;
    }

    @Override
    public int getMaxRE() {
        // On the client the capacity comes from the value synced through the property delegate;
        // the server computes it from the upgrades.
        if (field_11863 != null && field_11863.field_9236) {
            return syncedMaxRE;
        }
        return getIndustrialMaxEnergy();
    }

    @Override
    public int getResoniteFuelSlot() {
        return FUEL_SLOT;
    }

    @Override
    public int insertRE(int amount, boolean simulate) {
        // Energy is accepted only on the server, while the entity is in the world and its upgrade
        // data is readable; in every other case 0 is accepted.
        if (amount <= 0 || field_11863 == null || field_11863.field_9236 || method_11015() || upgradeInventory.hasUnsupportedData()) {
            return 0;
        }

        // Space is clamped at zero, so a store above a lowered capacity never gives a negative
        // result. Example: max 1 000, stored 980 and an offer of 50 give 20 accepted.
        int availableSpace = Math.max(0, getMaxRE() - storedRE);
        int accepted = Math.min(amount, availableSpace);
        if (accepted > 0 && !simulate) {
            storedRE += accepted;
            energySync.queue();
            // In simulate mode the same amount is returned, but storage is unchanged and no
            // notification is sent.
            field_11863.method_8455(field_11867, method_11010().method_26204());
        }
        return accepted;
    }

    @Override
    public int extractRE(int amount, boolean simulate) {
        // The station only receives energy; any external extraction gets 0.
        return 0;
    }

    @Override
    public int[] method_5494(class_2350 side) {
        if (side == class_2350.field_11036) {
            return TOP_SLOTS;
        }

        if (side == class_2350.field_11033) {
            return BOTTOM_SLOTS;
        }

        return SIDE_SLOTS;
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 direction) {
        if (upgradeInventory.hasUnsupportedData()) {
            return false;
        }
        if (direction == class_2350.field_11036 && slot == INPUT_SLOT) {
            return canRepair(stack);
        }

        // Fuel is accepted from every face except the bottom, and also when the direction is null.
        if (direction != class_2350.field_11033 && slot == FUEL_SLOT) {
            return ResoniteEnergy.isFuel(stack);
        }

        return false;
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 direction) {
        // Only the output slot can be extracted, and only through the bottom face.
        return direction == class_2350.field_11033 && slot == OUTPUT_SLOT;
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.eb2.ethereal_charging_station");
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new EtherealChargingStationScreenHandler(syncId, playerInventory, this);
    }

    @Override
    public class_2338 getScreenOpeningData(class_3222 player) {
        return field_11867;
    }

    private boolean canRepair(class_1799 stack) {
        // A repairable input is a single damageable item that currently has damage.
        return !stack.method_7960() && stack.method_7947() == 1 && stack.method_7963() && stack.method_7986();
    }

    private int getCurrentDamage() {
        class_1799 input = inventory.get(INPUT_SLOT);
        return !input.method_7960() && input.method_7963() ? input.method_7919() : 0;
    }

    private void resetRepairSession() {
        startingDamage = 0;
        repairRemainder = 0;
        trackedInput = class_1799.field_8037;
        method_5431();
    }

    private void trackRepairSession(class_1799 input) {
        // A new or different input starts a fresh session that records its current damage, while
        // the same stack keeps its recorded starting damage.
        if (!class_1799.method_7973(trackedInput, input)) {
            resetRepairSession();
            startingDamage = input.method_7919();
            trackedInput = input.method_7972();
            method_5431();
        }
    }

    private boolean canInsertIntoOutput(class_1799 result) {
        if (result.method_7960()) {
            return false;
        }

        class_1799 output = inventory.get(OUTPUT_SLOT);
        if (output.method_7960()) {
            return result.method_7947() <= result.method_7914();
        }

        // An occupied output accepts only an item with equal components that fits in the room left
        // in the stack.
        return class_1799.method_31577(output, result)
                && result.method_7947() <= output.method_7914() - output.method_7947();
    }

    private boolean moveToOutput() {
        class_1799 input = inventory.get(INPUT_SLOT);
        if (!canInsertIntoOutput(input)) {
            return false;
        }

        class_1799 output = inventory.get(OUTPUT_SLOT);
        if (output.method_7960()) {
            inventory.set(OUTPUT_SLOT, input.method_7972());
        } else {
            output.method_7933(input.method_7947());
        }
        // Clearing the input and the session after the move stops trackRepairSession from treating
        // the moved item as still present.
        inventory.set(INPUT_SLOT, class_1799.field_8037);
        resetRepairSession();
        return true;
    }

    private long getAvailableRepairEnergy() {
        // Total spendable energy units: stored RE times ENERGY_SCALE, computed as a long, plus the
        // fractional credit.
        return storedRE * ENERGY_SCALE + energyCredit;
    }

    private int getAffordableDurability() {
        if (energyCostPerDurability <= 0L) {
            return 0;
        }
        // Example at base cost: 3 RE and a credit of 200 000 000 give 1 700 000 000 / 100 000 000
        // = 17 points. The cap keeps large totals within int range.
        return (int) Math.min(Integer.MAX_VALUE, getAvailableRepairEnergy() / energyCostPerDurability);
    }

    private int calculateRepairBudget() {
        // Adds this tick's SCALE-based progress to the carried remainder, then splits off whole
        // points from the fraction. At 12 500 the ticks yield 6, 6, 6 and 7 while the remainder
        // goes 2 500, 5 000, 7 500 and 0, which averages 6.25.
        int accumulated = repairRemainder + BASE_DURABILITY_PER_TICK * speedMultiplier;
        int budget = accumulated / SCALE;
        repairRemainder = accumulated % SCALE;
        return budget;
    }

    private void consumeRepairEnergy(int durability) {
        // Pays from the credit first; otherwise withdraws whole RE, rounded up, and keeps the
        // excess as new credit. Example at base cost: 3 points need 300 000 000, so with no credit
        // 1 RE is taken and 200 000 000 is left; the next 3 points take another RE and leave 400
        // 000 000. The caller caps durability at the affordable amount, so storedRE cannot drop
        // below zero.
        long required = durability * energyCostPerDurability;
        if (required <= energyCredit) {
            energyCredit -= required;
            return;
        }

        long remaining = required - energyCredit;
        int wholeEnergy = (int) ((remaining + ENERGY_SCALE - 1) / ENERGY_SCALE);
        storedRE -= wholeEnergy;
        energyCredit = (long) wholeEnergy * ENERGY_SCALE - remaining;
    }

    public void tick(class_1937 world, class_2338 pos, class_2680 state) {
        // All processing runs on the server, and only for entities still in the world.
        if (world.field_9236 || method_11015()) {
            return;
        }

        // The sync helper ticks before any early return, so queued energy updates are still sent
        // while the station is halted.
        energySync.tick();

        if (upgradeInventory.hasUnsupportedData()) {
            updateLitState(false);
            return;
        }

        // A redstone signal pauses the station without touching the session or burning fuel.
        if (world.method_49803(pos)) {
            updateLitState(false);
            return;
        }

        consumeFuel();
        class_1799 input = inventory.get(INPUT_SLOT);
        if (!canRepair(input)) {
            // Leftover session state is cleared only when some exists, which avoids marking the
            // entity dirty on every idle tick.
            if (startingDamage != 0 || repairRemainder != 0 || !trackedInput.method_7960()) {
                resetRepairSession();
            }
            updateLitState(false);
            return;
        }

        trackRepairSession(input);

        // Repair halts while the output slot holds anything.
        if (!inventory.get(OUTPUT_SLOT).method_7960()) {
            updateLitState(false);
            return;
        }

        int affordable = getAffordableDurability();
        // Without energy for even one point, the input is ejected in whatever state it is in,
        // partly repaired or not.
        if (affordable <= 0) {
            moveToOutput();
            updateLitState(false);
            syncEnergyChanges();
            return;
        }

        int repairBudget = calculateRepairBudget();
        int durabilityToRepair = Math.min(input.method_7919(), Math.min(repairBudget, affordable));
        // This happens only when a slow speed rounds the budget to zero. The remainder has still
        // grown, so the entity is marked dirty to save it.
        if (durabilityToRepair <= 0) {
            method_5431();
            return;
        }

        consumeRepairEnergy(durabilityToRepair);
        input.method_7974(input.method_7919() - durabilityToRepair);
        // Keeps the tracked copy's damage equal to the input's, so next tick's comparison still
        // sees the same item and keeps startingDamage.
        trackedInput.method_7974(input.method_7919());

        boolean fullyRepaired = !input.method_7986();
        boolean energyDepleted = getAffordableDurability() <= 0;
        // A finished item or an empty store ends the session by moving the item out; the sound
        // plays only when a fully repaired item actually reached the output.
        if (fullyRepaired || energyDepleted) {
            boolean transferred = moveToOutput();
            updateLitState(false);
            if (fullyRepaired && transferred) {
                playRepairCompleteSound();
            }
        } else {
            updateLitState(true);
        }

        // The end of a session is sent at once, while ongoing repair only queues a sync for the
        // helper to send later.
        if (fullyRepaired || energyDepleted) {
            syncEnergyChanges();
        } else {
            energySync.queue();
        }
    }

    private void consumeFuel() {
        class_1799 fuel = inventory.get(FUEL_SLOT);
        if (fuel.method_7960() || !ResoniteEnergy.isFuel(fuel)) {
            return;
        }

        int energy = ResoniteEnergy.getEnergy(fuel);
        // At most one fuel item is burned per tick, and only when all its energy fits; a fuel
        // worth more than the free space stays in its slot.
        if (energy <= 0 || energy > getMaxRE() - storedRE) {
            return;
        }

        storedRE += energy;
        fuel.method_7934(1);
        syncEnergyChanges();
    }

    private void playRepairCompleteSound() {
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8396(null, field_11867, ModSounds.CHARGING_STATION_COMPLETE, class_3419.field_15245, 0.7f, 1f);
        }
    }

    private void updateLitState(boolean working) {
        if (field_11863 == null || field_11863.field_9236) {
            return;
        }

        class_2680 currentState = field_11863.method_8320(field_11867);
        if (!(currentState.method_26204() instanceof EtherealChargingStationBlock)) {
            return;
        }

        if (currentState.method_11654(EtherealChargingStationBlock.LIT) != working) {
            // The block state changes only when the lit flag differs; flag 3 notifies both
            // neighbours and listeners.
            field_11863.method_8652(field_11867, currentState.method_11657(EtherealChargingStationBlock.LIT, working), 3);
        }
    }

    private void syncEnergyChanges() {
        if (field_11863 != null && !field_11863.field_9236 && !method_11015()) {
            field_11863.method_8455(field_11867, method_11010().method_26204());
        }
        energySync.synchronizeImmediately();
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        class_1262.method_5426(nbt, inventory, registryLookup);
        upgradeInventory.writeNbt(nbt, registryLookup);
        nbt.method_10569("stored_re", storedRE);
        nbt.method_10569("starting_damage", startingDamage);
        nbt.method_10544("repair_energy_credit", energyCredit);
        nbt.method_10569("repair_remainder", repairRemainder);
        // The modifiers in use are saved so loading can tell whether the remainder was built under
        // the same speed and cost.
        nbt.method_10569("repair_speed_multiplier", speedMultiplier);
        nbt.method_10544("repair_energy_cost", energyCostPerDurability);
        if (!trackedInput.method_7960()) {
            nbt.method_10566("tracked_repair_input", trackedInput.method_57358(registryLookup));
        }
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        inventory.clear();
        class_1262.method_5429(nbt, inventory, registryLookup);
        upgradeInventory.readNbt(nbt, registryLookup);
        // Statistics are rebuilt from the loaded upgrades before the saved modifiers are compared
        // with them.
        rebuildIndustrialStatistics();
        storedRE = Math.max(0, nbt.method_10550("stored_re"));
        // The credit is clamped below one whole RE, the same range that consumeRepairEnergy
        // leaves.
        energyCredit = Math.max(0, Math.min(ENERGY_SCALE - 1, nbt.method_10537("repair_energy_credit")));
        startingDamage = Math.max(0, nbt.method_10550("starting_damage"));
        trackedInput = class_1799.field_8037;
        if (nbt.method_10545("tracked_repair_input")) {
            trackedInput = class_1799.method_57360(registryLookup, nbt.method_10562("tracked_repair_input")).orElse(class_1799.field_8037);
        }
        boolean matchingInput = !trackedInput.method_7960() && class_1799.method_7973(trackedInput, inventory.get(INPUT_SLOT));
        // Session state survives loading only if the tracked copy equals the restored, still
        // repairable input. The remainder also needs the saved speed and cost to match the rebuilt
        // ones; otherwise it restarts at zero.
        boolean matchingModifiers = nbt.method_10550("repair_speed_multiplier") == speedMultiplier && nbt.method_10537("repair_energy_cost") == energyCostPerDurability;
        if (matchingInput && canRepair(inventory.get(INPUT_SLOT))) {
            int currentDamage = trackedInput.method_7919();
            int maximumDamage = trackedInput.method_7936();
            // Keeps the starting damage between the item's current and maximum damage. Example: a
            // saved value of 40 with current damage 60 and a maximum of 250 becomes 60.
            startingDamage = Math.clamp(startingDamage, currentDamage, maximumDamage);
            repairRemainder = matchingModifiers ? Math.clamp(nbt.method_10550("repair_remainder"), 0, SCALE - 1) : 0;
        } else {
            startingDamage = 0;
            repairRemainder = 0;
            trackedInput = class_1799.field_8037;
        }
    }

    @Override
    public class_2622 method_38235() {
        return class_2622.method_38585(this);
    }

    /**
     * Both the update packet and the initial chunk data carry the full saved NBT, inventory and
     * session fields included.
     */
    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return method_38244(registryLookup);
    }
}
