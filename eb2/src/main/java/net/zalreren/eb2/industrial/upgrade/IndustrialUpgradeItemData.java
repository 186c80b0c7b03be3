/*
 * Stores a machine item's count of unlocked upgrade slots in the stack's custom data, under one
 * versioned compound. Data it cannot read is kept under a separate quarantine key instead of being
 * dropped. The two save methods and restore form a round trip with IndustrialUpgradeInventory:
 * save writes either the slot count or the inventory's unsupported data. restore hands
 * quarantined, malformed or wrong-version data back to the inventory as unsupported before it
 * falls back to a normal expansion restore. isSupportedVersion is the shared gate, and every read
 * and the numeric save refuse to interpret data it rejects.
 */
package net.zalreren.eb2.industrial.upgrade;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Reads and writes industrial upgrade slot data in an item stack's custom data.
 */
public final class IndustrialUpgradeItemData {
    private static final String NBT_KEY = "industrial_upgrades";
    private static final String VERSION_KEY = "version";
    private static final String UNLOCKED_SLOTS_KEY = "unlocked_slots";
    private static final String QUARANTINE_KEY = "industrial_upgrade_quarantine";
    /**
     * Only version 1 is accepted; isSupportedVersion also treats a compound with no version entry
     * as this version.
     */
    private static final int DATA_VERSION = 1;
    private static final int DEFAULT_SLOTS = IndustrialMachineType.DEFAULT_UPGRADE_SLOTS;
    private static final int MAX_SLOTS = IndustrialMachineType.MAX_UPGRADE_SLOTS;

    private IndustrialUpgradeItemData() {
    }

    /**
     * Returns false and writes nothing when the stack is null or empty, or when its existing data
     * fails isSupportedVersion, so unreadable data is left untouched.
     */
    public static boolean save(class_1799 item, int unlockedSlots) {
        if (item == null || item.method_7960() || !isSupportedVersion(item)) {
            return false;
        }

        // Out-of-range counts are pulled into DEFAULT_SLOTS..MAX_SLOTS instead of being rejected.
        int normalizedSlots = Math.clamp(unlockedSlots, DEFAULT_SLOTS, MAX_SLOTS);
        class_2487 root = copyCustomData(item);
        // The default count is stored as the absence of the key, so a stack with no expansions
        // carries no upgrade entry; if nothing else remains, writeCustomData removes the custom
        // data entirely.
        if (normalizedSlots == DEFAULT_SLOTS) {
            root.method_10551(NBT_KEY);
        } else {
            class_2487 data = new class_2487();
            data.method_10569(VERSION_KEY, DATA_VERSION);
            data.method_10569(UNLOCKED_SLOTS_KEY, normalizedSlots);
            root.method_10566(NBT_KEY, data);
        }
        writeCustomData(item, root);
        return true;
    }

    public static boolean save(class_1799 item, IndustrialUpgradeInventory inventory) {
        if (item == null || item.method_7960() || inventory == null) {
            return false;
        }

        // Unsupported data takes priority over the slot count: the readable entry is removed and
        // the raw data is written under the quarantine key, so a later restore hands it back
        // as-is.
        if (inventory.hasUnsupportedData()) {
            class_2487 unsupported = inventory.copyUnsupportedData();
            // A null copy counts as failure and leaves the stack unmodified.
            if (unsupported == null) {
                return false;
            }
            class_2487 root = copyCustomData(item);
            root.method_10551(NBT_KEY);
            root.method_10566(QUARANTINE_KEY, unsupported);
            writeCustomData(item, root);
            return true;
        }

        return save(item, inventory.getUnlockedSlots());
    }

    public static boolean restore(class_1799 item, IndustrialUpgradeInventory inventory) {
        if (item == null || item.method_7960() || inventory == null) {
            return false;
        }

        class_2487 root = copyCustomData(item);
        // Quarantine is checked first because isSupportedVersion would reject the stack anyway,
        // and the quarantined compound must be passed back directly rather than re-wrapped.
        if (root.method_10545(QUARANTINE_KEY)) {
            // 10 = compound tag type
            if (!root.method_10573(QUARANTINE_KEY, 10)) {
                // Wrap quarantine data that is not a compound so it is still kept as unsupported data.
                class_2487 normalized = new class_2487();
                normalized.method_10569(VERSION_KEY, -1);
                class_2520 original = root.method_10580(QUARANTINE_KEY);
                if (original != null) {
                    normalized.method_10566("malformed_original_data", original.method_10707());
                }
                return inventory.restoreUnsupportedData(normalized);
            }
            return inventory.restoreUnsupportedData(root.method_10562(QUARANTINE_KEY));
        }
        if (!isSupportedVersion(item)) {
            // A compound with a wrong version or a non-int slot entry is handed over whole.
            if (root.method_10573(NBT_KEY, 10)) {
                return inventory.restoreUnsupportedData(root.method_10562(NBT_KEY));
            }
            // Any other value under the key is wrapped like malformed quarantine data, with
            // version -1 marking it unreadable.
            class_2487 normalized = new class_2487();
            normalized.method_10569(VERSION_KEY, -1);
            class_2520 original = root.method_10580(NBT_KEY);
            if (original != null) {
                normalized.method_10566("malformed_original_data", original.method_10707());
            }
            return inventory.restoreUnsupportedData(normalized);
        }
        return inventory.restoreExpansionFromItem(item);
    }

    public static int getUnlockedSlots(class_1799 item) {
        // Data that isSupportedVersion rejects reads as the default, and so does a missing or
        // non-int slot entry below.
        if (!isSupportedVersion(item)) {
            return DEFAULT_SLOTS;
        }

        class_2487 root = copyCustomData(item);
        if (!root.method_10573(NBT_KEY, 10)) {
            return DEFAULT_SLOTS;
        }

        class_2487 data = root.method_10562(NBT_KEY);
        // 3 = int tag type
        if (!data.method_10573(UNLOCKED_SLOTS_KEY, 3)) {
            return DEFAULT_SLOTS;
        }
        // A stored value above MAX_SLOTS reads as MAX_SLOTS, and one below DEFAULT_SLOTS reads as
        // DEFAULT_SLOTS.
        return Math.clamp(data.method_10550(UNLOCKED_SLOTS_KEY), DEFAULT_SLOTS, MAX_SLOTS);
    }

    /**
     * getUnlockedSlots never returns less than DEFAULT_SLOTS, so this is never negative.
     */
    public static int getExpansionCount(class_1799 item) {
        return getUnlockedSlots(item) - DEFAULT_SLOTS;
    }

    public static boolean hasPermanentExpansion(class_1799 item) {
        return getUnlockedSlots(item) > DEFAULT_SLOTS;
    }

    /**
     * Accepts a stack with no upgrade entry. Rejects a quarantine entry, a non-compound entry, a
     * version that is not an int equal to DATA_VERSION, or a slot entry that is not an int. A null
     * or empty stack counts as supported because it yields empty data.
     */
    public static boolean isSupportedVersion(class_1799 item) {
        class_2487 root = copyCustomData(item);
        if (root.method_10545(QUARANTINE_KEY)) {
            return false;
        }
        if (!root.method_10545(NBT_KEY)) {
            return true;
        }
        if (!root.method_10573(NBT_KEY, 10)) {
            return false;
        }
        class_2487 data = root.method_10562(NBT_KEY);
        if (data.method_10545(VERSION_KEY)) {
            if (!data.method_10573(VERSION_KEY, 3)) {
                return false;
            }
            int version = data.method_10550(VERSION_KEY);
            if (version != DATA_VERSION) {
                return false;
            }
        }
        return !data.method_10545(UNLOCKED_SLOTS_KEY) || data.method_10573(UNLOCKED_SLOTS_KEY, 3);
    }

    /**
     * Null, empty and component-less stacks all give a fresh empty compound, so callers never
     * handle null.
     */
    private static class_2487 copyCustomData(class_1799 item) {
        if (item == null || item.method_7960()) {
            return new class_2487();
        }
        class_9279 component = item.method_57824(class_9334.field_49628);
        return component == null ? new class_2487() : component.method_57461();
    }

    private static void writeCustomData(class_1799 item, class_2487 root) {
        // An empty compound removes the custom data component instead of storing an empty one.
        if (root.method_33133()) {
            item.method_57381(class_9334.field_49628);
        } else {
            item.method_57379(class_9334.field_49628, class_9279.method_57456(root));
        }
    }
}
