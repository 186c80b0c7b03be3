/*
 * Owns a machine's eight upgrade slots, of which the first unlockedSlots (4 to 8) accept
 * templates, and caches the modifiers that IndustrialUpgradeCalculator derives from them. Each
 * change builds a full copy of the slots and checks it with validateMutation. Only then does
 * commitConfiguration write the copy back and pass the old and new modifiers to the owner. Saved
 * data that cannot be read as version 1 is kept in unsupportedData; while it is set, every
 * mutation is refused and writeNbt writes it out unchanged.
 */
package net.zalreren.eb2.industrial.upgrade;

import java.util.Objects;

import net.minecraft.class_1262;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_7225;

/**
 * Transactional owner for supported industrial machine upgrade slots.
 */
public final class IndustrialUpgradeInventory {
    public static final String NBT_KEY = "industrial_upgrades";
    public static final String VERSION_KEY = "version";
    public static final String UNLOCKED_SLOTS_KEY = "unlocked_slots";
    public static final int DATA_VERSION = 1;

    private static final int DEFAULT_SLOTS = IndustrialMachineType.DEFAULT_UPGRADE_SLOTS;
    private static final int MAX_SLOTS = IndustrialMachineType.MAX_UPGRADE_SLOTS;

    private final IndustrialUpgradeHolder owner;
    /**
     * Always MAX_SLOTS long; slots at or past unlockedSlots stay in the list and may still hold
     * stacks loaded from saved data.
     */
    private final class_2371<class_1799> stacks = class_2371.method_10213(MAX_SLOTS, class_1799.field_8037);
    private int unlockedSlots = DEFAULT_SLOTS;
    private IndustrialUpgradeModifiers modifiers = IndustrialUpgradeModifiers.DEFAULT;
    /**
     * A non-null value means the saved data could not be interpreted; canMutate then returns
     * false, so nothing overwrites it.
     */
    private class_2487 unsupportedData;

    public IndustrialUpgradeInventory(IndustrialUpgradeHolder owner) {
        this.owner = Objects.requireNonNull(owner, "Industrial upgrade owner cannot be null");
    }

    /**
     * Counts locked slots too, so the result is 8 no matter how many expansions are applied.
     */
    public int size() {
        return MAX_SLOTS;
    }

    public int getUnlockedSlots() {
        return unlockedSlots;
    }

    public int getExpansionCount() {
        return unlockedSlots - DEFAULT_SLOTS;
    }

    public boolean isValidSlot(int slot) {
        return slot >= 0 && slot < MAX_SLOTS;
    }

    public boolean isUnlocked(int slot) {
        return isValidSlot(slot) && slot < unlockedSlots;
    }

    public boolean hasUnsupportedData() {
        return this.unsupportedData != null;
    }

    public boolean isOverCapacity() {
        return this.owner.getIndustrialStoredEnergy() > this.getMaxEnergy();
    }

    public int getMaxEnergy() {
        return this.modifiers.calculateMaxEnergy(this.owner.getBaseIndustrialEnergyCapacity());
    }

    public IndustrialUpgradeModifiers getModifiers() {
        return this.modifiers;
    }

    public class_1799 getStack(int slot) {
        if (!this.isValidSlot(slot)) {
            return class_1799.field_8037;
        }

        return this.stacks.get(slot).method_7972();
    }

    public boolean isEmpty() {
        for (class_1799 stack : this.stacks) {
            if (!stack.method_7960()) {
                return false;
            }
        }

        return true;
    }

    private boolean canMutate() {
        return this.unsupportedData == null && this.owner.canModifyIndustrialUpgrades();
    }

    public boolean canInstall(int slot, class_1799 source) {
        // Runs the same checks as tryInstall but changes neither source nor the slots, so a caller
        // can preview an install.
        if (!this.canMutate() || !this.isUnlocked(slot) || !this.stacks.get(slot).method_7960() || !this.isValidTemplate(source)) {
            return false;
        }

        class_2371<class_1799> proposed = this.copyConfiguration();
        proposed.set(slot, source.method_46651(1));
        return this.validateMutation(proposed) != null;
    }

    public boolean tryInstall(int slot, class_1799 source) {
        if (!this.canMutate() || !this.isUnlocked(slot) || !this.stacks.get(slot).method_7960() || !this.isValidTemplate(source)) {
            return false;
        }

        class_2371<class_1799> proposed = this.copyConfiguration();
        proposed.set(slot, source.method_46651(1));
        IndustrialUpgradeModifiers next = this.validateMutation(proposed);
        if (next == null) {
            return false;
        }

        // This runs only after validation passes, so a rejected install leaves source as it was.
        source.method_7934(1);
        this.commitConfiguration(proposed, next);
        return true;
    }

    public boolean tryInstallFirstAvailable(class_1799 source) {
        if (!this.canMutate() || !this.isValidTemplate(source)) {
            return false;
        }

        // Only the lowest-index empty unlocked slot is tried; if that one is rejected, the method
        // returns false without trying later slots.
        for (int i = 0; i < this.unlockedSlots; i++) {
            if (this.stacks.get(i).method_7960()) {
                return this.tryInstall(i, source);
            }
        }

        return false;
    }

    public boolean canRemove(int slot) {
        // Uses isValidSlot rather than isUnlocked, so a stack left in a locked slot can still be
        // taken out. That removal lowers the violation count, so validateMutation accepts it.
        if (!this.canMutate() || !this.isValidSlot(slot) || this.stacks.get(slot).method_7960()) {
            return false;
        }

        class_2371<class_1799> proposed = this.copyConfiguration();
        proposed.set(slot, class_1799.field_8037);
        return this.validateMutation(proposed) != null;
    }

    public class_1799 tryRemove(int slot) {
        if (!this.canMutate() || !this.isValidSlot(slot) || this.stacks.get(slot).method_7960()) {
            return class_1799.field_8037;
        }

        class_2371<class_1799> proposed = this.copyConfiguration();
        // The returned stack is the one in the proposed copy, which is cleared before commit, so
        // the caller never shares it with the live slots.
        class_1799 removed = proposed.get(slot);
        proposed.set(slot, class_1799.field_8037);
        IndustrialUpgradeModifiers next = this.validateMutation(proposed);
        if (next == null) {
            return class_1799.field_8037;
        }

        this.commitConfiguration(proposed, next);
        return removed;
    }

    public class_1799 tryReplace(int slot, class_1799 source) {
        // Needs an occupied unlocked slot. On success the old stack is returned and one item of
        // source takes its place; on failure field_8037 is returned and nothing changes.
        if (!this.canMutate() || !this.isUnlocked(slot) || this.stacks.get(slot).method_7960() || !this.isValidTemplate(source)) {
            return class_1799.field_8037;
        }

        class_2371<class_1799> proposed = this.copyConfiguration();
        class_1799 previous = proposed.get(slot);
        proposed.set(slot, source.method_46651(1));
        IndustrialUpgradeModifiers next = this.validateMutation(proposed);
        if (next == null) {
            return class_1799.field_8037;
        }

        source.method_7934(1);
        this.commitConfiguration(proposed, next);
        return previous;
    }

    public boolean trySwap(int firstSlot, int secondSlot) {
        if (!this.canMutate() || !this.isUnlocked(firstSlot) || !this.isUnlocked(secondSlot)) {
            return false;
        }

        // Swapping a slot with itself succeeds without validation and without notifying the owner.
        if (firstSlot == secondSlot) {
            return true;
        }

        // Either slot may be empty, so this also moves a template into a free unlocked slot.
        class_2371<class_1799> proposed = this.copyConfiguration();
        class_1799 first = proposed.get(firstSlot);
        class_1799 second = proposed.get(secondSlot);
        proposed.set(firstSlot, second);
        proposed.set(secondSlot, first);
        IndustrialUpgradeModifiers next = this.validateMutation(proposed);
        if (next == null) {
            return false;
        }

        this.commitConfiguration(proposed, next);
        return true;
    }

    public boolean canExpand() {
        return this.canMutate() && this.unlockedSlots < MAX_SLOTS;
    }

    public boolean tryExpand(class_1799 source) {
        if (!this.canExpand() || source == null || source.method_7960()) {
            return false;
        }

        if (!(source.method_7909() instanceof IndustrialUpgradeTemplateItem template)
                || !template.isPermanentUpgrade()
                || template.getUpgradeType() != IndustrialUpgradeType.SLOT_EXPANSION
                || !template.isCompatibleWith(this.owner.getIndustrialMachineType())) {
            return false;
        }

        // The slot that becomes unlocked, at index unlockedSlots, must be empty; canExpand
        // guarantees that this index is below 8.
        if (!this.stacks.get(this.unlockedSlots).method_7960()) {
            return false;
        }

        IndustrialUpgradeModifiers previous = this.modifiers;
        source.method_7934(1);
        this.unlockedSlots++;
        // The newly unlocked slot is empty, so the modifiers do not change and the owner receives
        // the same object as both previous and current.
        this.owner.onIndustrialUpgradesChanged(previous, this.modifiers);
        return true;
    }

    /**
     * Stack size is not checked here; countConfigurationViolations checks it separately.
     */
    private boolean isValidTemplate(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return false;
        }

        return stack.method_7909() instanceof IndustrialUpgradeTemplateItem template
                && template.isFunctionalUpgrade()
                && template.isCompatibleWith(this.owner.getIndustrialMachineType());
    }

    /**
     * Counts one violation for each stack that sits in a locked slot, has a size other than 1, or
     * is not a valid template. It adds one more for each template past its type's getMaxInstalled;
     * for example, four ACCELERATION templates with a limit of 3 give one violation. Locked slots
     * are judged against the current unlockedSlots.
     */
    private int countConfigurationViolations(class_2371<class_1799> configuration) {
        int[] familyCounts = new int[IndustrialUpgradeType.values().length];
        int violations = 0;

        for (int slot = 0; slot < MAX_SLOTS; slot++) {
            class_1799 stack = configuration.get(slot);
            if (stack.method_7960()) {
                continue;
            }

            if (!this.isUnlocked(slot)
                    || stack.method_7947() != 1
                    || !this.isValidTemplate(stack)) {
                violations++;
                continue;
            }

            IndustrialUpgradeTemplateItem template = (IndustrialUpgradeTemplateItem) stack.method_7909();
            IndustrialUpgradeType type = template.getUpgradeType();
            int count = ++familyCounts[type.ordinal()];
            if (count > type.getMaxInstalled()) {
                violations++;
            }
        }

        return violations;
    }

    private IndustrialUpgradeModifiers validateMutation(class_2371<class_1799> proposed) {
        int currentViolations = this.countConfigurationViolations(this.stacks);
        int proposedViolations = this.countConfigurationViolations(proposed);
        // A proposal passes when it has no violations or strictly fewer than the current slots, so
        // a broken saved layout can be repaired one step at a time. For example, 2 current and 1
        // proposed passes, while 2 current and 2 proposed fails.
        if (proposedViolations > 0 && proposedViolations >= currentViolations) {
            return null;
        }

        IndustrialUpgradeModifiers next = IndustrialUpgradeCalculator.calculate(
                this.owner.getIndustrialMachineType(),
                proposed,
                this.unlockedSlots);
        int baseCapacity = this.owner.getBaseIndustrialEnergyCapacity();
        int currentCapacity = this.modifiers.calculateMaxEnergy(baseCapacity);
        int nextCapacity = next.calculateMaxEnergy(baseCapacity);
        int storedEnergy = this.owner.getIndustrialStoredEnergy();

        // Reject changes that leave stored energy above capacity, unless the machine is already
        // over capacity and the change does not shrink the capacity further.
        if (storedEnergy > nextCapacity) {
            // For example, with 5000 stored and a current capacity of 4000, a change to 4000
            // passes and a change to 3000 fails. With a current capacity of 6000, a change to 4000
            // fails because the machine was not over capacity before.
            boolean alreadyOverCapacity = storedEnergy > currentCapacity;
            if (!alreadyOverCapacity || nextCapacity < currentCapacity) {
                return null;
            }
        }

        return next;
    }

    private class_2371<class_1799> copyConfiguration() {
        // Each stack is copied so that edits to a proposal never reach the live slots before
        // commit.
        class_2371<class_1799> copy = class_2371.method_10213(MAX_SLOTS, class_1799.field_8037);
        for (int i = 0; i < MAX_SLOTS; i++) {
            copy.set(i, this.stacks.get(i).method_7972());
        }
        return copy;
    }

    private void commitConfiguration(class_2371<class_1799> proposed, IndustrialUpgradeModifiers next) {
        IndustrialUpgradeModifiers previous = this.modifiers;
        for (int i = 0; i < MAX_SLOTS; i++) {
            this.stacks.set(i, proposed.get(i));
        }
        // The previous instance is kept when the two are equal, preserving object identity for the
        // owner; the owner is notified even when nothing changed.
        this.modifiers = previous.equals(next) ? previous : next;
        this.owner.onIndustrialUpgradesChanged(previous, this.modifiers);
    }

    public void writeNbt(class_2487 root, class_7225.class_7874 wrapperLookup) {
        if (this.unsupportedData != null) {
            // A copy of the unsupported data is written back so that saving never drops it.
            root.method_10566(NBT_KEY, this.unsupportedData.method_10553());
            return;
        }

        class_2487 data = new class_2487();
        data.method_10569(VERSION_KEY, DATA_VERSION);
        data.method_10569(UNLOCKED_SLOTS_KEY, this.unlockedSlots);
        class_1262.method_5426(data, this.stacks, wrapperLookup);
        root.method_10566(NBT_KEY, data);
    }

    public void readNbt(class_2487 root, class_7225.class_7874 wrapperLookup) {
        // Clearing first means a missing key leaves an empty inventory with four slots and default
        // modifiers.
        this.resetInternalState();

        if (!root.method_10545(NBT_KEY)) {
            return;
        }

        // A value of the wrong type under NBT_KEY is stored with version -1 and a copy of itself
        // under malformed_original_data, which also blocks mutations.
        if (!root.method_10573(NBT_KEY, 10)) {
            this.unsupportedData = new class_2487();
            this.unsupportedData.method_10569(VERSION_KEY, -1);
            var malformed = root.method_10580(NBT_KEY);
            if (malformed != null) {
                this.unsupportedData.method_10566("malformed_original_data", malformed.method_10707());
            }
            return;
        }

        class_2487 data = root.method_10562(NBT_KEY);
        if (data.method_10545(VERSION_KEY) && !data.method_10573(VERSION_KEY, 3)) {
            this.unsupportedData = data.method_10553();
            return;
        }

        // A compound with no version is read as version 1.
        int version = data.method_10545(VERSION_KEY) ? data.method_10550(VERSION_KEY) : 1;
        if (version != 1) {
            this.unsupportedData = data.method_10553();
            return;
        }

        // A field of the wrong type blocks mutations by keeping a copy of the whole compound,
        // instead of loading part of it.
        if (data.method_10545(UNLOCKED_SLOTS_KEY) && !data.method_10573(UNLOCKED_SLOTS_KEY, 3)) {
            this.unsupportedData = data.method_10553();
            return;
        }

        if (data.method_10545("Items") && !data.method_10573("Items", 9)) {
            this.unsupportedData = data.method_10553();
            return;
        }

        if (data.method_10573(UNLOCKED_SLOTS_KEY, 3)) {
            // Out-of-range slot counts are clamped to 4..8.
            this.unlockedSlots = Math.clamp(data.method_10550(UNLOCKED_SLOTS_KEY), DEFAULT_SLOTS, MAX_SLOTS);
        }

        // Loaded stacks are not validated here. The calculator skips unusable ones, and
        // validateMutation lets later changes only reduce the violation count.
        class_1262.method_5429(data, this.stacks, wrapperLookup);
        this.modifiers = IndustrialUpgradeCalculator.calculate(
                this.owner.getIndustrialMachineType(),
                this.stacks,
                this.unlockedSlots);
    }

    /**
     * Returns a copy of the unsupported data, or null if there is none.
     */
    public class_2487 copyUnsupportedData() {
        return this.unsupportedData == null ? null : this.unsupportedData.method_10553();
    }

    /**
     * Restores persisted but unsupported upgrade data into an otherwise empty, default inventory.
     */
    public boolean restoreUnsupportedData(class_2487 data) {
        // Requires an untouched default inventory so that no installed template or expansion is
        // hidden; once set, the data blocks all further mutations.
        if (data == null || !this.canMutate() || !this.isEmpty() || this.unlockedSlots != DEFAULT_SLOTS) {
            return false;
        }

        IndustrialUpgradeModifiers previous = this.modifiers;
        this.unsupportedData = data.method_10553();
        this.modifiers = IndustrialUpgradeModifiers.DEFAULT;
        this.owner.onIndustrialUpgradesChanged(previous, this.modifiers);
        return true;
    }

    /**
     * Restores only the slot-expansion state stored on the machine item into an otherwise empty inventory.
     */
    public boolean restoreExpansionFromItem(class_1799 machineStack) {
        if (!this.canMutate() || !this.isEmpty() || this.unlockedSlots != DEFAULT_SLOTS) {
            return false;
        }

        if (!IndustrialUpgradeItemData.isSupportedVersion(machineStack)) {
            return false;
        }

        int restoredSlots = IndustrialUpgradeItemData.getUnlockedSlots(machineStack);
        // Returns true without notifying the owner when the slot count already matches.
        if (restoredSlots == this.unlockedSlots) {
            return true;
        }

        this.unlockedSlots = restoredSlots;
        // Only the slot count changes, so the same modifiers object is passed as both previous and
        // current.
        this.owner.onIndustrialUpgradesChanged(this.modifiers, this.modifiers);
        return true;
    }

    /**
     * Moves the live stacks, not copies, into a new list and empties every slot, locked ones
     * included. unlockedSlots is kept and the owner is not notified. Throws IllegalStateException
     * when unsupported data is present or the owner forbids changes.
     */
    public class_2371<class_1799> drainForMachineRemoval() {
        if (!this.canMutate()) {
            throw new IllegalStateException("Cannot drain industrial upgrade inventory");
        }

        class_2371<class_1799> removed = class_2371.method_10213(MAX_SLOTS, class_1799.field_8037);
        for (int i = 0; i < MAX_SLOTS; i++) {
            removed.set(i, this.stacks.get(i));
            this.stacks.set(i, class_1799.field_8037);
        }

        this.modifiers = IndustrialUpgradeModifiers.DEFAULT;
        return removed;
    }

    /**
     * Used by readNbt so that a load never mixes with earlier state; no owner notification is
     * sent.
     */
    private void resetInternalState() {
        for (int i = 0; i < MAX_SLOTS; i++) {
            this.stacks.set(i, class_1799.field_8037);
        }

        this.unlockedSlots = DEFAULT_SLOTS;
        this.modifiers = IndustrialUpgradeModifiers.DEFAULT;
        this.unsupportedData = null;
    }
}
